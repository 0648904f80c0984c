package net.minecraft;

import java.util.EnumMap;
import java.util.Map;

import org.jspecify.annotations.Nullable;

/** Stand-in for the game's MobEntity: equipment slots, a lead, and falling under gravity. */
public abstract class class_1308 extends class_1309 implements class_9817 {
    private final Map<class_1304, class_1799> equipment = new EnumMap<>(class_1304.class);
    private @Nullable class_9818 leashData;

    protected class_1308(class_1299<? extends class_1308> type, class_1937 world) {
        super(type, world);
    }

    @Override
    public class_1799 method_6118(class_1304 slot) {
        return equipment.getOrDefault(slot, class_1799.field_8037);
    }

    @Override
    public void method_5673(class_1304 slot, class_1799 stack) {
        equipment.put(slot, stack);
    }

    @Override
    public @Nullable class_9818 method_60955() { return leashData; }

    @Override
    public void method_60960(@Nullable class_9818 data) { leashData = data; }

    @Override
    public void method_5773() {
        super.method_5773();
        // The server moves mobs: gravity, the move, then drag.
        if (method_37908().method_8608() || method_29504()) return;
        method_56990();
        method_5784(class_1313.field_6308, method_18798());
        // Horizontal drag stays 0.91 even on the ground, unlike the game, which multiplies by the
        // block's slipperiness there (0.6 × 0.91 on most blocks).
        method_18799(method_18798().method_18805(0.91, 0.98, 0.91));
    }
}
