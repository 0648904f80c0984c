package net.minecraft;

/** Stand-in for the game's ShapeContext. */
public interface class_3726 {
    static class_3726 method_16194() {
        return Absent.INSTANCE;
    }

    /** The context of no entity. */
    enum Absent implements class_3726 { INSTANCE }
}
