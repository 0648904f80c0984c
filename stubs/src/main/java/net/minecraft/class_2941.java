package net.minecraft;

/** Stand-in for the game's TrackedDataHandler: how a tracked value of one type is copied to a client. */
public interface class_2941<T> {
    T copy(T value);

    static <T> class_2941<T> immutable() {
        return value -> value;
    }
}
