/*
 * Once the command registry has been constructed, registers /wb and /worldbuilder plus
 * AgentCommand on its dispatcher. It also guards method_9249, so world-builder commands typed by
 * anyone but the host are stopped with a message. The requirement check and that guard both use
 * EduPermissions.typedBy to find the typing player. edu$apply sets or toggles the world-builder
 * tag on each target and sends the new value straight to that player's client.
 */
package edu.elrotor.mixin;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.ParseResults;
import com.mojang.brigadier.arguments.BoolArgumentType;
import com.mojang.brigadier.context.CommandContext;

import edu.elrotor.EduPermissions;
import edu.elrotor.EduRules;
import edu.elrotor.agent.AgentCommand;

import java.util.Collection;
import java.util.List;

import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2186;
import net.minecraft.class_2561;
import net.minecraft.class_3222;
import net.minecraft.class_7157;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * /wb and /worldbuilder — toggle world-builder permission for players; only the host may use them.
 */
@Mixin(class_2170.class)
public abstract class CommandsMixin {

    /**
     * The registry's own dispatcher; both aliases and AgentCommand are registered on it.
     */
    @Shadow @Final private CommandDispatcher<class_2168> field_9832;

    @Inject(method = "<init>", at = @At("TAIL"))
    private void edu$registerWorldBuilder(class_2170.class_5364 environment, class_7157 buildContext, CallbackInfo ci) {
        // Both aliases get the same tree. With no argument the sender is toggled; with targets
        // each target is toggled; with targets and a boolean the flag is set to that value.
        for (String name : new String[]{"wb", "worldbuilder"}) {
            field_9832.register(class_2170.method_9247(name)
                    .requires(CommandsMixin::edu$isHost)
                    .executes(ctx -> edu$apply(ctx, List.of(ctx.getSource().method_9207()), null))
                    .then(class_2170.method_9244("targets", class_2186.method_9308())
                            .executes(ctx -> edu$apply(ctx, class_2186.method_9312(ctx, "targets"), null))
                            .then(class_2170.method_9244("value", BoolArgumentType.bool())
                                    .executes(ctx -> edu$apply(ctx, class_2186.method_9312(ctx, "targets"),
                                            BoolArgumentType.getBool(ctx, "value")))))
            );
        }
        AgentCommand.register(field_9832, buildContext);
    }

    /** Players who typed the command must be the host; other sources need permission level 2. */
    @Unique
    private static boolean edu$isHost(class_2168 source) {
        // When method_9211 returns null, the source is judged only by method_9259(2).
        if (source.method_9211() == null) return source.method_9259(2);
        class_3222 player = EduPermissions.typedBy(source);
        // If typedBy finds no player, the same level-2 check applies as for any other source.
        return player != null ? EduPermissions.isHost(player) : source.method_9259(2);
    }

    /** Blocks world-builder commands typed by players other than the host. */
    @Inject(method = "method_9249", at = @At("HEAD"), cancellable = true)
    private void edu$hostOnly(ParseResults<class_2168> parseResults, String command, CallbackInfo ci) {
        class_2168 source = parseResults.getContext().getSource();
        // Commands that are not world-builder commands return at once, so only those commands
        // reach the host test.
        if (!EduPermissions.isWorldBuilderCommand(command)) return;
        class_3222 player = EduPermissions.typedBy(source);
        // Sources with no typing player pass through. Cancelling at HEAD stops the command before
        // it executes.
        if (player != null && !EduPermissions.isHost(player)) {
            EduPermissions.tellHostOnly(player);
            ci.cancel();
        }
    }

    @Unique
    private static int edu$apply(CommandContext<class_2168> ctx, Collection<class_3222> targets, Boolean explicit) {
        for (class_3222 target : targets) {
            // Without an explicit value the current tag decides: a target without it is turned on,
            // and one with it is turned off.
            boolean on = explicit != null ? explicit : !target.method_5752().contains(EduPermissions.WORLD_BUILDER_TAG);
            if (on) target.method_5780(EduPermissions.WORLD_BUILDER_TAG);
            else target.method_5738(EduPermissions.WORLD_BUILDER_TAG);
            // Tell the client right away.
            target.field_13987.method_14364(EduRules.syncPacket("world_builder", on));
            class_2561 name = target.method_5476();
            ctx.getSource().method_9226(() -> class_2561.method_43469(
                    on ? "commands.edu.wb.on" : "commands.edu.wb.off", name), true);
            // The target gets its own message only when the source's method_9228 is not that
            // target, so a self-toggle shows a single line.
            if (ctx.getSource().method_9228() != target) {
                target.method_43496(class_2561.method_43471(on ? "commands.edu.wb.you_on" : "commands.edu.wb.you_off"));
            }
        }
        // The command result is the number of targets, e.g. 3 for three selected players, since
        // each one is always set or toggled.
        return targets.size();
    }
}
