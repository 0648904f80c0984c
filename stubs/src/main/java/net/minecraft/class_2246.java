package net.minecraft;

/**
 * Stand-in for the game's Blocks: the vanilla blocks the mod names, registered under their vanilla
 * ids, plus the few a job needs to exist (a fence and a wall to tie balloons to, a stone pressure
 * plate, wheat and short grass for fertilizer, stone for the agent to place, a crafting table and
 * a brewing stand).
 */
public class class_2246 {
    public static final class_2248 field_10124 = register("air", new class_2248(settings().air()));
    public static final class_2248 field_10382 = register("water",
            new class_2404(class_3612.field_15910, settings().replaceable().method_9634().method_9632(100.0F).method_42327()));
    public static final class_2248 field_10566 = register("dirt", new class_2248(settings().method_9632(0.5F)));
    public static final class_2248 field_10219 = register("grass_block", new GrassBlock(settings().method_9632(0.6F)));
    public static final class_2248 field_10253 = register("coarse_dirt", new class_2248(settings().method_9632(0.5F)));
    public static final class_2248 field_28685 = register("rooted_dirt", new class_2248(settings().method_9632(0.5F)));
    /**
     * Farmland, snow, ice, frosted ice and slime are plain blocks here. They have none of the
     * game's moisture, snow layers, melting or bouncing.
     */
    public static final class_2248 field_10362 = register("farmland", new class_2248(settings().method_9632(0.6F)));
    public static final class_2248 field_10194 = register("dirt_path", new class_2248(settings().method_9632(0.65F)));
    public static final class_2248 field_28681 = register("moss_block", new class_2248(settings().method_9632(0.1F)));
    public static final class_2248 field_10477 = register("snow", new class_2248(settings().replaceable().method_9632(0.1F)));
    public static final class_2248 field_10295 = register("ice", new class_2248(settings().method_9632(0.5F)));
    public static final class_2248 field_10110 = register("frosted_ice", new class_2248(settings().method_9632(0.5F)));
    public static final class_2248 field_10030 = register("slime_block", new class_2248(settings()));
    public static final class_2248 field_9973 = register("iron_door", new class_2323(settings().method_9632(5.0F)));
    public static final class_2248 field_10453 = register("iron_trapdoor", new class_2533(settings().method_9632(5.0F)));

    public static final class_2248 OAK_FENCE = register("oak_fence", new class_2354(settings().method_9629(2.0F, 3.0F)));
    public static final class_2248 COBBLESTONE_WALL = register("cobblestone_wall", new class_2544(settings().method_9629(2.0F, 6.0F)));
    public static final class_2248 STONE_PRESSURE_PLATE = register("stone_pressure_plate",
            new class_2440(class_1309.class, settings().method_9632(0.5F)));
    public static final class_2248 WHEAT = register("wheat", new class_2302(settings().method_9634().method_9618()));
    public static final class_2248 STONE = register("stone", new class_2248(settings().method_9632(1.5F)));
    public static final class_2248 SHORT_GRASS = register("short_grass", new class_2248(settings().replaceable().method_9634().method_9618()));
    public static final class_2248 field_9980 = register("crafting_table", new class_2304(settings().method_9632(2.5F)));
    public static final class_2248 field_10333 = register("brewing_stand", new class_2260(settings().method_9632(0.5F).method_22488()));

    private static class_4970.class_2251 settings() {
        return class_4970.class_2251.method_9637();
    }

    private static class_2248 register(String id, class_2248 block) {
        return class_2378.method_10230(class_7923.field_41175, class_2960.method_60656(id), block);
    }

    /** The game's GrassBlock: bone meal sows short grass on grass blocks around it. */
    static final class GrassBlock extends class_2248 implements class_2256 {
        GrassBlock(class_4970.class_2251 settings) {
            super(settings);
        }

        @Override
        public boolean method_9651(class_1922 world, class_2338 pos, class_2680 state) {
            return world.method_8320(pos.method_10084()).method_26215();
        }

        /** 128 short random walks from above this block; each ends on air over grass and sows short grass there. */
        @Override
        public void method_9652(class_3218 world, class_5819 random, class_2338 pos, class_2680 state) {
            class_2338 start = pos.method_10084();
            tries:
            for (int i = 0; i < 128; i++) {
                class_2338 p = start;
                for (int step = 0; step < i / 16; step++) {
                    p = p.method_10069(random.method_43048(3) - 1, (random.method_43048(3) - 1) * random.method_43048(3) / 2, random.method_43048(3) - 1);
                    // A walk stops at any spot that is not air here, unlike the game's, which goes
                    // on through any spot that is not a full cube.
                    if (!world.method_8320(p.method_10074()).method_27852(this) || !world.method_8320(p).method_26215()) continue tries;
                }
                if (world.method_8320(p).method_26215() && world.method_8320(p.method_10074()).method_27852(this)) {
                    // Only short grass is sown here, unlike the game, which can also place the
                    // biome's flowers and grow existing short grass into tall grass.
                    world.method_8652(p, SHORT_GRASS.method_9564(), 3);
                }
            }
        }
    }
}
