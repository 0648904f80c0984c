package net.minecraft;

/** Stand-in for the game's CommandExecutionC2SPacket: a command typed without its slash. */
public record class_7471(String method_44862) implements class_2596<class_3244> {

    @Override
    public void apply(class_3244 listener) {
        listener.method_44155(this);
    }
}
