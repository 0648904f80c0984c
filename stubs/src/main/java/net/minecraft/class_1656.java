package net.minecraft;

/** Stand-in for the game's PlayerAbilities. */
public class class_1656 {
    /**
     * The game's class also holds fly and walk speeds.
     */
    public boolean field_7480;
    public boolean field_7479;
    public boolean field_7478;
    public boolean field_7477;
    public boolean field_7476 = true;

    void copyFrom(class_1656 other) {
        field_7480 = other.field_7480;
        field_7479 = other.field_7479;
        field_7478 = other.field_7478;
        field_7477 = other.field_7477;
        field_7476 = other.field_7476;
    }
}
