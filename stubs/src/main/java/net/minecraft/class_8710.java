package net.minecraft;

/** Stand-in for the game's CustomPayload. */
public interface class_8710 {

    /** getId */
    class_9154<? extends class_8710> method_56479();

    /**
     * The payload codec: writes the payload's id, then the payload with the codec picked for that id
     * (CustomPayloadCodecMixin supplies the mod's). Must stay the first anonymous class here: class_8710$1.
     */
    class_9139<class_9129, class_8710> CODEC = new class_9139<>() {
        private class_9139<? super class_9129, ? extends class_8710> method_56487(class_2960 id) {
            throw new IllegalArgumentException("No codec registered for custom payload " + id);
        }

        @Override
        public class_8710 decode(class_9129 buf) {
            class_2960 id = class_2960.method_60654(class_9135.field_48554.decode(buf));
            return method_56487(id).decode(buf);
        }

        @SuppressWarnings("unchecked")
        @Override
        public void encode(class_9129 buf, class_8710 payload) {
            class_2960 id = payload.method_56479().comp_2242();
            class_9135.field_48554.encode(buf, id.toString());
            ((class_9139<? super class_9129, class_8710>) method_56487(id)).encode(buf, payload);
        }
    };

    /** Sends the payload through bytes, as a packet carrying it does between client and server. */
    static class_8710 transfer(class_8710 payload) {
        class_9129 buf = new class_9129();
        try {
            CODEC.encode(buf, payload);
            class_8710 copy = CODEC.decode(buf);
            if (buf.isReadable()) {
                throw new IllegalStateException("Payload " + payload.method_56479().comp_2242() + " left "
                        + buf.readableBytes() + " bytes unread");
            }
            return copy;
        } finally {
            buf.release();
        }
    }

    /** Stand-in for the game's CustomPayload.Id. */
    public record class_9154<T extends class_8710>(class_2960 comp_2242) {
    }
}
