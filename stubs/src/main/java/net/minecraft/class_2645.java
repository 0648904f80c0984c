package net.minecraft;

/** Stand-in for the game's CloseScreenS2CPacket: the server closed the player's menu. */
public record class_2645(int syncId) implements class_2596<class_2602> {

    @Override
    public void apply(class_2602 listener) {
        listener.method_11102(this);
    }
}
