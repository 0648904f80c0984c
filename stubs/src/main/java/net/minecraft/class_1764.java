package net.minecraft;

import java.util.List;

/** Stand-in for the game's CrossbowItem. */
public class class_1764 extends class_1792 {

    /**
     * No use override, so this crossbow never loads.
     */
    public class_1764(class_1792.class_1793 settings) {
        super(settings);
    }

    /** isCharged: the stack holds loaded projectiles. */
    public static boolean method_7781(class_1799 stack) {
        List<class_1799> loaded = stack.method_57824(class_9334.CHARGED_PROJECTILES);
        return loaded != null && !loaded.isEmpty();
    }
}
