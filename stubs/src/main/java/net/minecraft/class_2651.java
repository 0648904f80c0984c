package net.minecraft;

/** Stand-in for the game's ScreenHandlerPropertyUpdateS2CPacket: one tracked int property. */
public record class_2651(int syncId, int propertyId, int value) implements class_2596<class_2602> {

    @Override
    public void apply(class_2602 listener) {
        listener.onScreenHandlerPropertyUpdate(this);
    }
}
