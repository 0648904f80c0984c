/*
 * Carries one MakeCode JSON text as a custom payload: TYPE names it by the mod's "code" id, and
 * CODEC turns it to and from a byte buffer through the record's constructor and json accessor.
 */
package edu.elrotor.code;

import edu.elrotor.EduMod;

import io.netty.buffer.ByteBuf;

import net.minecraft.class_8710;
import net.minecraft.class_9135;
import net.minecraft.class_9139;

/**
 * One MakeCode message, carried as plain JSON text.
 */
public record CodePayload(String json) implements class_8710 {
    public static final class_8710.class_9154<CodePayload> TYPE =
        new class_8710.class_9154<>(EduMod.id("code"));

    public static final class_9139<ByteBuf, CodePayload> CODEC =
        class_9135.method_56364(1 << 20).method_56432(CodePayload::new, CodePayload::json);

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return TYPE;
    }
}
