package net.minecraft;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

/** Stand-in for the game's PointOfInterestTypes: which point of interest each block state is. */
public class class_7477 {
    private static final Map<class_2680, class_6880<class_4158>> BY_STATE = new HashMap<>();

    public static void method_43990(class_6880<class_4158> type, Set<class_2680> states) {
        for (class_2680 state : states) {
            // A repeated state takes the later type here; the game throws instead.
            BY_STATE.put(state, type);
        }
    }

    public static Optional<class_6880<class_4158>> typeForState(class_2680 state) {
        return Optional.ofNullable(BY_STATE.get(state));
    }
}
