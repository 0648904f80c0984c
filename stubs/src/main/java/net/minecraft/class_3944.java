package net.minecraft;

/** Stand-in for the game's OpenScreenS2CPacket: the server opened a menu for the player. */
public record class_3944(int syncId, class_3917<?> type, class_2561 name) implements class_2596<class_2602> {

    @Override
    public void apply(class_2602 listener) {
        listener.onOpenScreen(this);
    }
}
