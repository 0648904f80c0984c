/*
 * Defines the network message that carries one named boolean. The codec writes the name string
 * first and the boolean second, then rebuilds the record from both in that same order. TYPE ties
 * every instance to the single id built from "sync".
 */
package edu.elrotor.network;

import edu.elrotor.EduMod;

import io.netty.buffer.ByteBuf;

import net.minecraft.class_8710;
import net.minecraft.class_9135;
import net.minecraft.class_9139;

/** A name→boolean pair on the one {@code sync} channel. */
public record EduSyncPayload(String name, boolean value) implements class_8710 {
    public static final class_8710.class_9154<EduSyncPayload> TYPE =
            new class_8710.class_9154<>(EduMod.id("sync"));
    public static final class_9139<ByteBuf, EduSyncPayload> CODEC =
            class_9139.method_56435(class_9135.field_48554, EduSyncPayload::name,
                    class_9135.field_48547, EduSyncPayload::value,
                    EduSyncPayload::new);

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return TYPE;
    }
}
