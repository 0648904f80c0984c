package net.minecraft;

/** Stand-in for the game's UpdateCommandBlockMinecartC2SPacket (no command minecarts: only the command). */
public record class_2871(String method_12475) implements class_2596<class_3244> {

    @Override
    public void apply(class_3244 listener) {
        listener.method_12049(this);
    }
}
