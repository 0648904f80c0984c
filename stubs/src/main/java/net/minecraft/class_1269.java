package net.minecraft;

/** Stand-in for the game's ActionResult. */
public enum class_1269 {
    field_5812,
    field_21466,
    field_5811,
    field_5814;

    /** isAccepted: SUCCESS or CONSUME. */
    public boolean method_23665() {
        return this == field_5812 || this == field_21466;
    }

    /** success(swingHand): SUCCESS when the hand swings (client side), CONSUME otherwise. */
    public static class_1269 method_29236(boolean swingHand) {
        return swingHand ? field_5812 : field_21466;
    }
}
