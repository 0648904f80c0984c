package net.minecraft;

/** Stand-in for the game's CustomPayloadS2CPacket. */
public record class_2658(class_8710 payload) implements class_2596<class_2602> {

    @Override
    public void apply(class_2602 listener) {
        listener.method_11152(payload);
    }
}
