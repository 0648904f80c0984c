package net.minecraft;

/** Stand-in for the game's DebugHud: whether the debug screen (F3) is showing. */
public class class_340 {
    public boolean shown;

    public boolean method_53536() {
        return shown;
    }
}
