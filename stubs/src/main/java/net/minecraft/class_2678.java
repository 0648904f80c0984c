package net.minecraft;

/** Stand-in for the game's GameJoinS2CPacket: the joining player's entity id and world. */
public record class_2678(int playerEntityId, class_5321<class_1937> dimension) implements class_2596<class_2602> {

    @Override
    public void apply(class_2602 listener) {
        listener.method_11120(this);
    }
}
