package net.minecraft;

import java.util.List;

/** Stand-in for the game's LeashKnotEntity: the knot a lead makes on a fence. */
public class class_1532 extends class_1297 {
    private class_2338 attachedPos;

    public class_1532(class_1299<? extends class_1532> type, class_1937 world) {
        super(type, world);
    }

    public class_1532(class_1937 world, class_2338 pos) {
        this(class_1299.field_6138, world);
        method_5814(pos.method_10263(), pos.method_10264(), pos.method_10260());
    }

    /** setPosition: the knot hangs centred on the block the position is in. */
    @Override
    public void method_5814(double x, double y, double z) {
        attachedPos = class_2338.method_49637(x, y, z);
        super.method_5814(attachedPos.method_10263() + 0.5, attachedPos.method_10264() + 0.375, attachedPos.method_10260() + 0.5);
    }

    /** getOrCreate: the knot on the fence at {@code pos}, spawned when there is none. */
    public static class_1532 method_6932(class_1937 world, class_2338 pos) {
        for (class_1532 knot : world.method_8390(class_1532.class, new class_238(pos).method_1014(1.0), k -> k.method_59940().equals(pos))) {
            return knot;
        }
        class_1532 knot = new class_1532(world, pos);
        world.method_8649(knot);
        return knot;
    }

    /** getAttachedBlockPos */
    public class_2338 method_59940() {
        return attachedPos;
    }

    @Override
    protected void method_5693(class_2945.class_9222 builder) {
    }

    @Override
    public void method_5773() {
        super.method_5773();
        // A knot stays only while its fence does.
        if (!method_37908().method_8608() && !method_31481()
                && !method_37908().method_8320(attachedPos).method_26164(class_3481.field_16584)) {
            // The fence is checked every tick here, unlike the game, which checks whether a
            // decoration can stay attached only once every 100 ticks.
            method_31472();
        }
    }

    /** interact: ties the leads the player holds to this knot, else takes the knot down. */
    @Override
    public class_1269 method_5688(class_1657 player, class_1268 hand) {
        if (method_37908().method_8608()) return class_1269.field_5812;
        List<class_9817> held = class_1804.method_61166(method_37908(), attachedPos, l -> l.method_60952() == player);
        for (class_9817 leashable : held) leashable.method_60964(this, true);
        if (held.isEmpty()) {
            method_31472();
            if (player.method_31549().field_7477) {
                for (class_9817 leashable : class_1804.method_61166(method_37908(), attachedPos, l -> l.method_60952() == this)) {
                    leashable.method_5932(true, false);
                }
            }
        }
        return class_1269.field_5812;
    }

    @Override
    protected void method_5749(class_2487 nbt) {
        class_2512.method_10691(nbt, "block_pos").ifPresent(pos -> method_5814(pos.method_10263(), pos.method_10264(), pos.method_10260()));
    }

    @Override
    protected void method_5652(class_2487 nbt) {
        nbt.method_10566("block_pos", class_2512.method_10692(attachedPos));
    }
}
