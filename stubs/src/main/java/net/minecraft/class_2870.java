package net.minecraft;

/** Stand-in for the game's UpdateCommandBlockC2SPacket (the stand-in has no command blocks: only the command). */
public record class_2870(String method_12470) implements class_2596<class_3244> {

    @Override
    public void apply(class_3244 listener) {
        listener.method_12077(this);
    }
}
