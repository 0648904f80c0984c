package net.minecraft;

/** Stand-in for the game's ItemFrameEntity: a held stack and its rotation (eighths of a turn), on a block face. */
public class class_1533 extends class_1297 {
    private static final class_2940<class_1799> ITEM_STACK = class_2945.method_12791(class_1533.class, class_2943.field_13322);
    private static final class_2940<Integer> ROTATION = class_2945.method_12791(class_1533.class, class_2943.field_13327);

    private class_2350 facing = class_2350.field_11035;

    public class_1533(class_1299<? extends class_1533> type, class_1937 world) {
        super(type, world);
    }

    /** A frame on the {@code facing} side of the block behind {@code pos}. */
    public class_1533(class_1299<? extends class_1533> type, class_1937 world, class_2338 pos, class_2350 facing) {
        this(type, world);
        this.facing = facing;
        method_5814(pos.method_10263() + 0.5 - facing.method_10148() * 0.46875, pos.method_10264() + 0.5 - facing.method_10164() * 0.46875,
                pos.method_10260() + 0.5 - facing.method_10165() * 0.46875);
    }

    @Override
    protected void method_5693(class_2945.class_9222 builder) {
        builder.method_56912(ITEM_STACK, class_1799.field_8037);
        builder.method_56912(ROTATION, 0);
    }

    @Override
    public void method_5674(class_2940<?> data) {
        if (data == ITEM_STACK) method_6940().method_27320(this);
    }

    /** getHeldItemStack */
    public class_1799 method_6940() { return field_6011.method_12789(ITEM_STACK); }

    /** setHeldItemStack: the frame holds one of {@code stack}. */
    public void method_6935(class_1799 stack) {
        // No sound here; the game's frame plays its add-item sound for a non-empty stack.
        class_1799 held = stack.method_46651(1);
        field_6011.method_12778(ITEM_STACK, held);
        held.method_27320(this);
    }

    /** getRotation */
    public int method_6934() { return field_6011.method_12789(ROTATION); }

    /** setRotation */
    public void method_6939(int rotation) { field_6011.method_12778(ROTATION, rotation % 8); }

    @Override
    public class_2350 method_5735() { return facing; }

    @Override
    public int standin$spawnData() { return facing.ordinal(); }

    @Override
    public void standin$onSpawnData(int data) { facing = class_2350.values()[data]; }

    @Override
    public boolean method_5863() { return true; }

    /** interact: an empty frame takes the held item, a full one turns it. */
    @Override
    public class_1269 method_5688(class_1657 player, class_1268 hand) {
        class_1799 stack = player.method_5998(hand);
        if (method_37908().method_8608()) return method_6940().method_7960() && stack.method_7960() ? class_1269.field_5811 : class_1269.field_5812;
        if (method_6940().method_7960()) {
            // On the server an empty hand on an empty frame passes; the game's frame returns
            // CONSUME.
            if (stack.method_7960()) return class_1269.field_5811;
            method_6935(stack);
            if (!player.method_31549().field_7477) stack.method_7934(1);
        } else {
            // Turns the item silently; the game's frame also plays its rotate sound.
            method_6939(method_6934() + 1);
        }
        return class_1269.field_21466;
    }

    @Override
    protected void method_5749(class_2487 nbt) {
        if (nbt.method_10545("Item")) method_6935(class_1799.standin$fromNbt(nbt.method_10562("Item")));
        method_6939(nbt.method_10550("ItemRotation"));
        facing = class_2350.values()[nbt.method_10550("Facing")];
    }

    @Override
    protected void method_5652(class_2487 nbt) {
        if (!method_6940().method_7960()) nbt.method_10566("Item", method_6940().standin$toNbt());
        // Writes ItemRotation and Facing as ints; the game writes both as bytes.
        nbt.method_10569("ItemRotation", method_6934());
        nbt.method_10569("Facing", facing.ordinal());
    }
}
