package net.minecraft;

/** Stand-in for the game's Block. */
public class class_2248 extends class_4970 implements class_1935 {
    protected final class_2689<class_2248, class_2680> field_10647;
    private class_2680 defaultState;
    private class_1792 cachedItem;

    public class_2248(class_4970.class_2251 settings) {
        super(settings);
        class_2689.class_2690<class_2248, class_2680> builder = new class_2689.class_2690<>(this);
        method_9515(builder);
        field_10647 = builder.build(class_2680::new);
        method_9590(field_10647.method_11664());
    }

    protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
    }

    protected final void method_9590(class_2680 state) {
        defaultState = state;
    }

    public final class_2680 method_9564() {
        return defaultState;
    }

    public class_2689<class_2248, class_2680> method_9595() {
        return field_10647;
    }

    public class_2680 method_9605(class_1750 context) {
        return method_9564();
    }

    public void method_9567(class_1937 world, class_2338 pos, class_2680 state, class_1309 placer, class_1799 stack) {
    }

    /** Called before the block is removed by a player; the game's particles and game event are not modelled. */
    public class_2680 method_9576(class_1937 world, class_2338 pos, class_2680 state, class_1657 player) {
        return state;
    }

    /** After a player broke the block: drops as the loot would. */
    public void method_9556(class_1937 world, class_1657 player, class_2338 pos, class_2680 state, class_2586 blockEntity, class_1799 tool) {
        // The game also counts the mined-block statistic and adds exhaustion to the player before
        // dropping. Here only the drop happens.
        method_9511(state, world, pos, blockEntity, player, tool);
    }

    public void method_9496(class_2680 state, class_1937 world, class_2338 pos, class_5819 random) {
    }

    public void method_9586(class_1937 world, class_2338 pos, class_1927 explosion) {
    }

    public boolean method_9533(class_1927 explosion) {
        return true;
    }

    public float method_9520() {
        return settings.resistance;
    }

    @Override
    public class_1792 method_8389() {
        if (cachedItem == null) cachedItem = class_1792.method_7867(this);
        return cachedItem;
    }

    public static class_265 method_9541(double x1, double y1, double z1, double x2, double y2, double z2) {
        return class_259.method_1081(x1 / 16.0, y1 / 16.0, z1 / 16.0, x2 / 16.0, y2 / 16.0, z2 / 16.0);
    }

    /**
     * Drops what the block's loot would give. The stand-in has no loot tables: a block drops one of
     * its item (or of its dropsLike block's item) unless its settings drop nothing.
     */
    public static void method_9511(class_2680 state, class_1936 world, class_2338 pos, class_2586 blockEntity, class_1297 entity, class_1799 tool) {
        if (!(world instanceof class_3218 server)) return;
        class_4970.class_2251 s = state.method_26204().settings;
        if (s.dropsNothing) return;
        class_1799 stack = new class_1799((s.dropsLike != null ? s.dropsLike : state.method_26204()).method_8389());
        if (!stack.method_7960()) method_9577(server, pos, stack);
    }

    public static void method_9577(class_1937 world, class_2338 pos, class_1799 stack) {
        spawnItem(world, pos.method_10263() + 0.5, pos.method_10264() + 0.5, pos.method_10260() + 0.5, stack);
    }

    public static void method_36992(class_1937 world, class_2338 pos, class_2350 side, class_1799 stack) {
        spawnItem(world, pos.method_10263() + 0.5 + side.method_10148() * 0.5, pos.method_10264() + 0.5 + side.method_10164() * 0.5,
                pos.method_10260() + 0.5 + side.method_10165() * 0.5, stack);
    }

    private static void spawnItem(class_1937 world, double x, double y, double z, class_1799 stack) {
        // The item appears at the exact point given here, unlike the game, which offsets it at
        // random and drops nothing while the doTileDrops rule is off.
        if (world.method_8608() || stack.method_7960()) return;
        class_1542 item = new class_1542(world, x, y, z, stack);
        item.method_6988();
        world.method_8649(item);
    }

    @Override
    public String toString() {
        return "Block{" + class_7923.field_41175.method_10221(this) + "}";
    }
}
