package net.minecraft;

import java.util.Map;

/** Stand-in for the game's VerticallyAttachableBlockItem (torches): standing or wall block by face. */
public class class_1827 extends class_1747 {
    private final class_2248 wallBlock;
    private final class_2350 verticalAttachment;

    public class_1827(class_2248 standing, class_2248 wall, class_1792.class_1793 settings, class_2350 verticalAttachment) {
        super(standing, settings);
        this.wallBlock = wall;
        this.verticalAttachment = verticalAttachment;
    }

    @Override
    protected class_2680 method_7707(class_1750 context) {
        for (class_2350 direction : context.method_7718()) {
            if (direction == verticalAttachment.method_10153()) continue;
            class_2680 state = (direction == verticalAttachment ? method_7711() : wallBlock).method_9605(context);
            // Unlike the game, the chosen state is not checked against entities in the way before
            // it is returned.
            if (state != null && state.method_26184(context.method_8045(), context.method_8037())) return state;
        }
        return null;
    }

    @Override
    public void method_7713(Map<class_2248, class_1792> map, class_1792 item) {
        super.method_7713(map, item);
        map.put(wallBlock, item);
    }
}
