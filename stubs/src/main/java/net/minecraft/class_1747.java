package net.minecraft;

import java.util.Map;

/** Stand-in for the game's BlockItem: using it on a block places its block. */
public class class_1747 extends class_1792 {
    private final class_2248 block;

    public class_1747(class_2248 block, class_1792.class_1793 settings) {
        super(settings);
        this.block = block;
    }

    public class_2248 method_7711() {
        return block;
    }

    /** appendBlocks: maps this item's block(s) to the item. */
    public void method_7713(Map<class_2248, class_1792> map, class_1792 item) {
        map.put(block, item);
    }

    @Override
    public class_1269 method_7884(class_1838 context) {
        return method_7712(new class_1750(context));
    }

    /** place: sets the block's placement state at the context's position and uses up one item. */
    public class_1269 method_7712(class_1750 context) {
        if (!context.method_7716()) return class_1269.field_5814;
        class_2680 state = method_7707(context);
        class_1937 world = context.method_8045();
        class_2338 pos = context.method_8037();
        if (state == null || !world.method_8652(pos, state, 11)) return class_1269.field_5814;
        class_2680 placed = world.method_8320(pos);
        if (placed.method_27852(state.method_26204()))
            placed.method_26204().method_9567(world, pos, placed, context.method_8036(), context.method_8041());
        // No placement sound, game event or block-entity data here, unlike the game's BlockItem.
        context.method_8041().method_57008(1, context.method_8036());
        return class_1269.method_29236(world.method_8608());
    }

    /** getPlacementState: the block's state for the context, if it can stand there. */
    protected class_2680 method_7707(class_1750 context) {
        class_2680 state = block.method_9605(context);
        // Only canPlaceAt decides here; the game's BlockItem also rejects a state whose shape
        // collides with entities.
        return state != null && state.method_26184(context.method_8045(), context.method_8037()) ? state : null;
    }

    @Override
    public String method_7876() {
        class_2960 id = class_7923.field_41175.method_10221(block);
        return "block." + id.method_12836() + "." + id.method_12832();
    }
}
