package net.minecraft;

/** Stand-in for the game's HoverEvent: what hovering a chat text shows. */
public class class_2568 {
    private final class_5247<?> action;
    private final Object value;

    public <T> class_2568(class_5247<T> action, T value) {
        this.action = action;
        this.value = value;
    }

    @Override
    public String toString() {
        return "HoverEvent{action=" + action + ", value=" + value + "}";
    }

    /** Stand-in for the game's HoverEvent.Action. */
    public static class class_5247<T> {
        /**
         * Only show_text exists here, while the game can also show items and entities.
         */
        public static final class_5247<class_2561> field_24342 = new class_5247<>();  // SHOW_TEXT

        @Override
        public String toString() {
            return "show_text";
        }
    }
}
