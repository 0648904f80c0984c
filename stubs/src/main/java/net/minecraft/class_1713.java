package net.minecraft;

/** Stand-in for the game's SlotActionType. */
public enum class_1713 {
    /** Left (button 0) or right (button 1) click on a slot; slot -999 is outside the screen. */
    field_7790,
    /** Shift-click. */
    field_7794,
    /** Drop key over a slot: button 0 one item, button 1 the whole stack. */
    field_7795
}
