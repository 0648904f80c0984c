package net.minecraft;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for the game's ItemCooldownManager: per-item cooldowns counted in player ticks. */
public class class_1796 {
    /**
     * No cooldown progress or removal here, unlike the game's manager.
     */
    private final Map<class_1792, Integer> endTicks = new HashMap<>();
    private int tick;

    /** isCoolingDown */
    public boolean method_7904(class_1792 item) {
        Integer end = endTicks.get(item);
        return end != null && end > tick;
    }

    /** set */
    public void method_7906(class_1792 item, int duration) {
        endTicks.put(item, tick + duration);
    }

    void update() {
        tick++;
        endTicks.values().removeIf(end -> end <= tick);
    }
}
