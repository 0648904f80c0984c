package net.minecraft;

/** Stand-in for the game's ItemActionResult (result of using an item on a block). */
public enum class_9062 {
    field_47728,
    field_47729,
    field_47731,
    field_47733;

    /** success(swingHand): SUCCESS on the client (hand swings), CONSUME on the server. */
    public static class_9062 method_55644(boolean swingHand) {
        return swingHand ? field_47728 : field_47729;
    }

    /** toActionResult. */
    public class_1269 method_55645() {
        return switch (this) {
            case field_47728 -> class_1269.field_5812;
            case field_47729 -> class_1269.field_21466;
            case field_47731 -> class_1269.field_5811;
            case field_47733 -> class_1269.field_5814;
        };
    }
}
