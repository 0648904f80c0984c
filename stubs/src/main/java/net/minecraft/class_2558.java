package net.minecraft;

/** Stand-in for the game's ClickEvent: what clicking a chat text does. */
public class class_2558 {
    private final class_2559 action;
    private final String value;

    public class_2558(class_2559 action, String value) {
        this.action = action;
        this.value = value;
    }

    @Override
    public String toString() {
        return "ClickEvent{action=" + action + ", value='" + value + "'}";
    }

    /** Stand-in for the game's ClickEvent.Action. */
    public static enum class_2559 {
        /**
         * Only two actions exist here, while the game's enum also has command actions.
         */
        field_11749,  // OPEN_URL
        field_11746   // OPEN_FILE
    }
}
