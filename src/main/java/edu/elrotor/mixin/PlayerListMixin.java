/*
 * After a player joins through method_14570, sends them three values as packets built by
 * EduRules.syncPacket. Two are game rules read from the server's rule set, and the third is
 * whether the player carries the world-builder tag. The player is then handed to Agents.onJoin.
 */
package edu.elrotor.mixin;

import edu.elrotor.EduPermissions;
import edu.elrotor.EduRules;
import edu.elrotor.agent.Agents;

import net.minecraft.class_2535;
import net.minecraft.class_3222;
import net.minecraft.class_3324;
import net.minecraft.class_8792;
import net.minecraft.server.MinecraftServer;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_3324.class)
public abstract class PlayerListMixin {

    @Shadow
    @Final
    private MinecraftServer field_14360;

    @Inject(method = "method_14570", at = @At("TAIL"))
    private void edu$sendEducationRule(class_2535 connection, class_3222 player, class_8792 cookie, CallbackInfo ci) {
        // The first packet uses the one-argument syncPacket, unlike the two named packets after
        // it.
        player.field_13987.method_14364(EduRules.syncPacket(
                field_14360.method_3767().method_8355(EduRules.EDUCATION_FEATURES)));
        player.field_13987.method_14364(EduRules.syncPacket("immutable_world",
                field_14360.method_3767().method_8355(EduRules.IMMUTABLE_WORLD)));
        // A per-player value: true only if method_5752 contains EduPermissions.WORLD_BUILDER_TAG.
        player.field_13987.method_14364(EduRules.syncPacket("world_builder",
                player.method_5752().contains(EduPermissions.WORLD_BUILDER_TAG)));
        // Runs after all three packets have been sent.
        Agents.onJoin(player);
    }
}
