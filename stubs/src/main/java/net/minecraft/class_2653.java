package net.minecraft;

/** Stand-in for the game's ScreenHandlerSlotUpdateS2CPacket: one slot's stack (syncId -1: the cursor). */
public record class_2653(int syncId, int slot, class_1799 stack) implements class_2596<class_2602> {

    @Override
    public void apply(class_2602 listener) {
        listener.onScreenHandlerSlotUpdate(this);
    }
}
