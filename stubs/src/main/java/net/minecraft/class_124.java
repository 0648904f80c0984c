package net.minecraft;

/** Stand-in for the game's Formatting: the colours and modifiers the mod uses. */
public enum class_124 {
    field_1061,  // RED
    field_1080,  // GRAY
    field_1063,  // DARK_GRAY
    field_1078,  // BLUE
    field_1075,  // AQUA
    field_1067,  // BOLD
    field_1056,  // ITALIC
    field_1073   // UNDERLINE
}
