package net.minecraft;

/** Stand-in for the game's BlockEntityRendererFactory. */
@FunctionalInterface
public interface class_5614<T extends class_2586> {

    class_827<T> create(class_5615 context);

    /** Stand-in for the game's BlockEntityRendererFactory.Context. */
    public static class class_5615 {
        private final class_327 textRenderer;

        class_5615(class_327 textRenderer) {
            this.textRenderer = textRenderer;
        }

        public class_327 method_32143() {
            return textRenderer;
        }
    }
}
