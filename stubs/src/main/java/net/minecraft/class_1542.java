package net.minecraft;

/** Stand-in for the game's ItemEntity: a dropped stack that falls, is picked up by players after its delay, and despawns. */
public class class_1542 extends class_1297 {
    private static final class_2940<class_1799> STACK = class_2945.method_12791(class_1542.class, class_2943.field_13322);

    private int itemAge;
    private int pickupDelay;

    public class_1542(class_1299<? extends class_1542> type, class_1937 world) {
        super(type, world);
    }

    /** A stack at x, y, z with a small random push, as the game's drops. */
    public class_1542(class_1937 world, double x, double y, double z, class_1799 stack) {
        this(world, x, y, z, stack, world.method_8409().method_43058() * 0.2 - 0.1, 0.2, world.method_8409().method_43058() * 0.2 - 0.1);
    }

    public class_1542(class_1937 world, double x, double y, double z, class_1799 stack, double vx, double vy, double vz) {
        this(class_1299.field_6052, world);
        method_5814(x, y, z);
        method_18800(vx, vy, vz);
        method_6979(stack);
    }

    @Override
    protected void method_5693(class_2945.class_9222 builder) {
        builder.method_56912(STACK, class_1799.field_8037);
    }

    /** getStack */
    public class_1799 method_6983() { return field_6011.method_12789(STACK); }

    /** setStack */
    public void method_6979(class_1799 stack) { field_6011.method_12778(STACK, stack); }

    /** setToDefaultPickupDelay */
    public void method_6988() { pickupDelay = 10; }

    /** setPickupDelay */
    public void method_6982(int delay) { pickupDelay = delay; }

    /** onPlayerCollision: a player touching it after the pickup delay takes what fits. */
    public void method_5694(class_1657 player) {
        class_1799 stack = method_6983();
        if (pickupDelay > 0 || !player.method_31548().method_7394(stack)) return;
        if (stack.method_7960()) method_31472();
        else method_6979(stack.method_7972());
    }

    @Override
    protected double method_7490() { return 0.04; }

    @Override
    public void method_5773() {
        if (method_6983().method_7960()) {
            method_31472();
            return;
        }
        super.method_5773();
        if (pickupDelay > 0) pickupDelay--;
        method_56990();
        method_5784(class_1313.field_6308, method_18798());
        // Ground drag always uses 0.6, unlike the game, which takes the slipperiness of the block
        // below, so items slide further on ice.
        double drag = method_24828() ? 0.6 * 0.98 : 0.98;
        method_18799(method_18798().method_18805(drag, 0.98, drag));
        if (method_37908().method_8608()) return;
        for (class_1657 player : method_37908().method_8390(class_1657.class, method_5829().method_1009(1.0, 0.5, 1.0), p -> !p.method_7325())) {
            method_5694(player);
        }
        // Nearby stacks never merge here, unlike the game's dropped items, which join matching
        // stacks close by.
        if (++itemAge >= 6000) method_31472();
    }

    @Override
    protected void method_5749(class_2487 nbt) {
        itemAge = nbt.method_10550("Age");
        pickupDelay = nbt.method_10550("PickupDelay");
        if (nbt.method_10545("Item")) method_6979(class_1799.standin$fromNbt(nbt.method_10562("Item")));
    }

    @Override
    protected void method_5652(class_2487 nbt) {
        nbt.method_10569("Age", itemAge);
        nbt.method_10569("PickupDelay", pickupDelay);
        if (!method_6983().method_7960()) nbt.method_10566("Item", method_6983().standin$toNbt());
    }
}
