package net.minecraft;

/** Stand-in for the game's NoteBlockInstrument (the ones the mod's block settings name). */
public enum class_2766 {
    /**
     * Only four of the game's instruments exist here.
     */
    field_12645, field_12648, field_12651, field_12653
}
