package net.minecraft;

/** Stand-in for the game's Packet: a message handled by the receiving side's listener. */
public interface class_2596<T> {

    /** Calls the listener's handler for this packet (on the receiver's tick). */
    void apply(T listener);
}
