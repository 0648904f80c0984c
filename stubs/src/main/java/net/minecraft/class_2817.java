package net.minecraft;

/** Stand-in for the game's CustomPayloadC2SPacket. */
public record class_2817(class_8710 comp_1647) implements class_2596<class_3244> {

    @Override
    public void apply(class_3244 listener) {
        listener.method_52392(this);
    }
}
