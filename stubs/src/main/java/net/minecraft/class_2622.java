package net.minecraft;

/** Stand-in for the game's BlockEntityUpdateS2CPacket. */
public record class_2622(class_2338 pos, class_2591<?> type, class_2487 nbt) implements class_2596<class_2602> {

    /** create(blockEntity): the block entity's initial chunk data nbt. */
    public static class_2622 method_38585(class_2586 blockEntity) {
        return new class_2622(blockEntity.method_11016(), blockEntity.method_11017(),
                blockEntity.method_16887(blockEntity.method_10997().method_30349()));
    }

    @Override
    public void apply(class_2602 listener) {
        listener.method_11094(this);
    }
}
