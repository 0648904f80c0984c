package net.minecraft;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.function.Supplier;

import net.minecraft.server.MinecraftServer;

/**
 * Stand-in for the game's ServerCommandSource: who runs a command, where, at which permission
 * level, and where its output goes. Immutable; the with* methods make changed copies.
 */
public class class_2168 {
    private final class_2165 field_9819;
    private final class_243 position;
    private final class_241 rotation;
    private final class_3218 world;
    private final int level;
    private final MinecraftServer server;
    private final class_1297 entity;
    private final boolean silent;
    private final ReturnValueConsumer returnValueConsumer;

    /** The name and display name are the game's; the stand-in's commands never show them. */
    public class_2168(class_2165 output, class_243 pos, class_241 rot, class_3218 world, int level, String name,
            class_2561 displayName, MinecraftServer server, class_1297 entity) {
        // The name and display name are dropped here, unlike the game's source, which keeps them
        // for getName and getDisplayName.
        this(output, pos, rot, world, level, server, entity, false, ReturnValueConsumer.EMPTY);
    }

    private class_2168(class_2165 output, class_243 pos, class_241 rot, class_3218 world, int level,
            MinecraftServer server, class_1297 entity, boolean silent, ReturnValueConsumer returnValueConsumer) {
        this.field_9819 = output;
        this.position = pos;
        this.rotation = rot;
        this.world = world;
        this.level = level;
        this.server = server;
        this.entity = entity;
        this.silent = silent;
        this.returnValueConsumer = returnValueConsumer;
    }

    /** Told how a command run from this source ended (the game's ReturnValueConsumer). */
    @FunctionalInterface
    public interface ReturnValueConsumer {
        ReturnValueConsumer EMPTY = (successful, returnValue) -> {};

        void onResult(boolean successful, int returnValue);
    }

    /** withEntity */
    public class_2168 method_9232(class_1297 entity) {
        return new class_2168(field_9819, position, rotation, world, level, server, entity, silent, returnValueConsumer);
    }

    /** withPosition */
    public class_2168 method_9208(class_243 pos) {
        return new class_2168(field_9819, pos, rotation, world, level, server, entity, silent, returnValueConsumer);
    }

    /** withRotation */
    public class_2168 method_9216(class_241 rot) {
        return new class_2168(field_9819, position, rot, world, level, server, entity, silent, returnValueConsumer);
    }

    /** withWorld */
    public class_2168 method_9227(class_3218 world) {
        return new class_2168(field_9819, position, rotation, world, level, server, entity, silent, returnValueConsumer);
    }

    /** withLevel */
    public class_2168 method_9206(int level) {
        return new class_2168(field_9819, position, rotation, world, level, server, entity, silent, returnValueConsumer);
    }

    /** withSilent: no feedback, no errors shown. */
    public class_2168 method_9217() {
        return new class_2168(field_9819, position, rotation, world, level, server, entity, true, returnValueConsumer);
    }

    /** withOutput */
    public class_2168 method_36321(class_2165 output) {
        return new class_2168(output, position, rotation, world, level, server, entity, silent, returnValueConsumer);
    }

    /** withReturnValueConsumer */
    public class_2168 method_9231(ReturnValueConsumer consumer) {
        return new class_2168(field_9819, position, rotation, world, level, server, entity, silent, consumer);
    }

    /** getEntity: null for the server or a command block. */
    public class_1297 method_9228() {
        return entity;
    }

    /** getPlayerOrThrow */
    public class_3222 method_9207() throws CommandSyntaxException {
        if (entity instanceof class_3222 player) return player;
        throw new CommandSyntaxException(class_2561.method_43471("permissions.requires.player"));
    }

    /** getServer */
    public MinecraftServer method_9211() {
        return server;
    }

    /** getWorld */
    public class_3218 method_9225() {
        return world;
    }

    /** getPosition */
    public class_243 method_9222() {
        return position;
    }

    /** getRotation: x pitch, y yaw. */
    public class_241 method_9210() {
        return rotation;
    }

    /** hasPermissionLevel */
    public boolean method_9259(int level) {
        return this.level >= level;
    }

    /** sendFeedback: to this source's output unless silent (the stand-in doesn't echo to other operators). */
    public void method_9226(Supplier<class_2561> feedbackSupplier, boolean broadcastToOps) {
        if (field_9819.method_9200() && !silent) field_9819.method_43496(feedbackSupplier.get());
    }

    /** sendError: in red, to this source's output unless silent. */
    public void method_9213(class_2561 message) {
        if (field_9819.method_9202() && !silent) {
            field_9819.method_43496(class_2561.method_43473().method_10852(message).method_27692(class_124.field_1061));
        }
    }

    /** Reports how a command run from this source ended (the game does it from its command executor). */
    void onCommandComplete(boolean successful, int returnValue) {
        returnValueConsumer.onResult(successful, returnValue);
    }
}
