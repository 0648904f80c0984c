package net.minecraft;

/**
 * Stand-in for the game's ItemFrameItem, with DecorationItem's placing: used on a block's face, the
 * server hangs a frame of its entity type on that face, and one item is used up.
 */
public class class_1795 extends class_1792 {
    private final class_1299<? extends class_1533> type;

    public class_1795(class_1299<? extends class_1533> type, class_1792.class_1793 settings) {
        super(settings);
        this.type = type;
    }

    @Override
    public class_1269 method_7884(class_1838 context) {
        class_2350 face = context.method_8038();
        class_1937 world = context.method_8045();
        if (!world.method_8608()) {
            // Hung without checking that it can stay attached, where the game's item then hangs
            // nothing.
            world.method_8649(new class_1533(type, world, context.method_8037().method_10093(face), face));
        }
        context.method_8041().method_7934(1);
        return class_1269.method_29236(world.method_8608());
    }
}
