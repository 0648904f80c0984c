package net.minecraft;

/** Stand-in for the game's EntityRendererFactory. */
@FunctionalInterface
public interface class_5617<T extends class_1297> {

    class_897<T> create(class_5618 context);

    /** Stand-in for the game's EntityRendererFactory.Context. */
    public static class class_5618 {
        final class_918 itemRenderer;
        final class_327 textRenderer;

        class_5618(class_918 itemRenderer, class_327 textRenderer) {
            this.itemRenderer = itemRenderer;
            this.textRenderer = textRenderer;
        }

        public class_630 method_32167(class_5601 layer) {
            // Only the leash knot layer is known here; the game's context builds any registered
            // layer.
            return class_5602.model(layer).method_32109();
        }
    }
}
