/*
 * Ties the mod's server-wide state to the server's lifecycle. At the end of construction it adds
 * village houses and resets Agents and CodeConnection. At the end of each method_3748 call it
 * ticks CodeConnection with this server.
 */
package edu.elrotor.mixin;

import edu.elrotor.agent.Agents;
import edu.elrotor.code.CodeConnection;
import edu.elrotor.world.EduVillages;

import java.util.function.BooleanSupplier;

import net.minecraft.server.MinecraftServer;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(MinecraftServer.class)
public abstract class MinecraftServerMixin {

    @Inject(method = "<init>", at = @At("TAIL"))
    private void edu$addChemistLabs(CallbackInfo ci) {
        EduVillages.addHouses((MinecraftServer) (Object) this);
        // Resetting during construction keeps state from an earlier server in the same process
        // from carrying over.
        Agents.reset();
        CodeConnection.reset();
    }

    @Inject(method = "method_3748", at = @At("TAIL"))
    private void edu$codeBuilderTick(BooleanSupplier hasTimeLeft, CallbackInfo ci) {
        CodeConnection.tick((MinecraftServer) (Object) this);
    }
}
