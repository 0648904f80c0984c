package net.minecraft;

/** Stand-in for the game's BoatEntity: a vehicle a player boards by using it. */
public class class_1690 extends class_1297 {
    public class_1690(class_1299<? extends class_1690> type, class_1937 world) {
        super(type, world);
    }

    @Override
    protected void method_5693(class_2945.class_9222 builder) {
    }

    @Override
    public boolean method_5863() {
        return !method_31481();
    }

    /** interact: a player who is not sneaking gets in. */
    @Override
    public class_1269 method_5688(class_1657 player, class_1268 hand) {
        // Unlike the game, a boat that has stayed underwater for a while still takes riders.
        if (player.method_21823()) return class_1269.field_5811;
        if (method_37908().method_8608()) return class_1269.field_5812;
        return player.method_5873(this, false) ? class_1269.field_21466 : class_1269.field_5811;
    }

    @Override
    protected void method_5749(class_2487 nbt) {
    }

    @Override
    protected void method_5652(class_2487 nbt) {
    }
}
