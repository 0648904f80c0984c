package net.minecraft;

import io.netty.buffer.UnpooledByteBufAllocator;
import io.netty.buffer.UnpooledHeapByteBuf;

/** Stand-in for the game's RegistryByteBuf: a growable heap byte buffer packets are written to. */
public class class_9129 extends UnpooledHeapByteBuf {

    /**
     * The game's buffer wraps another buffer and carries registry access; this one holds its own
     * bytes.
     */
    public class_9129() {
        super(UnpooledByteBufAllocator.DEFAULT, 256, Integer.MAX_VALUE);
    }
}
