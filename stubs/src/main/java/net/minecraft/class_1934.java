package net.minecraft;

/** Stand-in for the game's GameMode. */
public enum class_1934 {
    field_9215,
    field_9220,
    field_9216,
    field_9219;

    /** setAbilities: what a player in this game mode may do. */
    public void method_8382(class_1656 abilities) {
        abilities.field_7478 = this == field_9220 || this == field_9219;
        abilities.field_7477 = this == field_9220;
        abilities.field_7480 = this == field_9220 || this == field_9219;
        abilities.field_7479 = this == field_9219 || abilities.field_7479 && abilities.field_7478;
        abilities.field_7476 = this == field_9215 || this == field_9220;
    }
}
