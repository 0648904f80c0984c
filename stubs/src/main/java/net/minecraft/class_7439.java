package net.minecraft;

/** Stand-in for the game's GameMessageS2CPacket: a chat line, or the action bar when overlay. */
public record class_7439(class_2561 content, boolean overlay) implements class_2596<class_2602> {

    @Override
    public void apply(class_2602 listener) {
        listener.onGameMessage(this);
    }
}
