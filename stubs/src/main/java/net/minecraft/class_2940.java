package net.minecraft;

/** Stand-in for the game's TrackedData: an id within the entity's class hierarchy and a handler. */
public class class_2940<T> {
    /**
     * Two instances with the same id are not equal here, unlike the game's TrackedData, which
     * compares ids.
     */
    private final int id;
    private final class_2941<T> handler;

    public class_2940(int id, class_2941<T> handler) {
        this.id = id;
        this.handler = handler;
    }

    /** getId */
    public int method_12713() {
        return id;
    }

    /** getType */
    public class_2941<T> method_12712() {
        return handler;
    }
}
