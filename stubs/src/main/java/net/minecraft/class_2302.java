package net.minecraft;

/** Stand-in for the game's CropBlock: grows through ages 0..7. */
public class class_2302 extends class_2248 implements class_2256 {
    /**
     * Nothing here ages the crop on random ticks or checks its soil, unlike the game's crop.
     */
    public class_2302(class_4970.class_2251 settings) {
        super(settings);
    }

    @Override
    protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
        builder.method_11667(class_2741.AGE_7);
    }

    @Override
    public boolean method_9651(class_1922 world, class_2338 pos, class_2680 state) {
        return state.method_11654(class_2741.AGE_7) < 7;
    }

    /** Bone meal: 2 to 5 ages at once, capped at 7. */
    @Override
    public void method_9652(class_3218 world, class_5819 random, class_2338 pos, class_2680 state) {
        int age = Math.min(7, state.method_11654(class_2741.AGE_7) + 2 + random.method_43048(4));
        world.method_8652(pos, state.method_11657(class_2741.AGE_7, age), 2);
    }
}
