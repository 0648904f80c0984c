package net.minecraft;

import io.netty.buffer.ByteBuf;

import java.nio.charset.StandardCharsets;

/** Stand-in for the game's PacketCodecs. */
public interface class_9135 {

    /** BOOL */
    class_9139<ByteBuf, Boolean> field_48547 = new class_9139<>() {
        @Override
        public Boolean decode(ByteBuf buf) {
            return buf.readBoolean();
        }

        @Override
        public void encode(ByteBuf buf, Boolean value) {
            buf.writeBoolean(value);
        }
    };

    /** STRING (at most 32767 characters) */
    class_9139<ByteBuf, String> field_48554 = method_56364(32767);

    /** string(maxLength): VarInt byte length, then UTF-8 bytes. */
    static class_9139<ByteBuf, String> method_56364(int maxLength) {
        return new class_9139<>() {
            @Override
            public String decode(ByteBuf buf) {
                int length = readVarInt(buf);
                // A bad length throws IllegalStateException in this stub, where the game's string
                // codec throws a Netty DecoderException.
                if (length < 0 || length > maxLength * 3) {
                    throw new IllegalStateException("String of " + length + " bytes is longer than allowed (" + maxLength * 3 + ")");
                }
                if (length > buf.readableBytes()) {
                    throw new IllegalStateException("String of " + length + " bytes, only " + buf.readableBytes() + " readable");
                }
                String text = buf.toString(buf.readerIndex(), length, StandardCharsets.UTF_8);
                buf.skipBytes(length);
                if (text.length() > maxLength) {
                    throw new IllegalStateException("String of " + text.length() + " characters is longer than " + maxLength);
                }
                return text;
            }

            @Override
            public void encode(ByteBuf buf, String value) {
                // Only the character count is checked here, and an IllegalArgumentException is
                // thrown, where the game's codec throws a Netty EncoderException.
                if (value.length() > maxLength) {
                    throw new IllegalArgumentException("String of " + value.length() + " characters is longer than " + maxLength);
                }
                byte[] bytes = value.getBytes(StandardCharsets.UTF_8);
                writeVarInt(buf, bytes.length);
                buf.writeBytes(bytes);
            }
        };
    }

    static int readVarInt(ByteBuf buf) {
        int value = 0;
        for (int shift = 0; ; shift += 7) {
            if (shift >= 35) throw new IllegalStateException("VarInt too big");
            byte b = buf.readByte();
            value |= (b & 0x7F) << shift;
            if ((b & 0x80) == 0) return value;
        }
    }

    static void writeVarInt(ByteBuf buf, int value) {
        while ((value & ~0x7F) != 0) {
            buf.writeByte((value & 0x7F) | 0x80);
            value >>>= 7;
        }
        buf.writeByte(value);
    }
}
