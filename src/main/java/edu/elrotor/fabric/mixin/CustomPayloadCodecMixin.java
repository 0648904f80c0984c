/*
 * Hooks the codec lookup of the anonymous custom-payload codec class so the CodePayload identifier
 * resolves to CodePayload's codec; any other identifier falls through to the normal lookup.
 */
package edu.elrotor.fabric.mixin;

import edu.elrotor.code.CodePayload;

import net.minecraft.resources.Identifier;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(targets = "net.minecraft.network.protocol.common.custom.CustomPacketPayload$1")
public abstract class CustomPayloadCodecMixin {
    @Inject(method = "findCodec", at = @At("HEAD"), cancellable = true)
    private void edu$codeCodec(Identifier id, CallbackInfoReturnable<Object> info) {
        if (CodePayload.TYPE.id().equals(id)) {
            // On a cancellable HEAD injection, setting a return value returns it at once and skips
            // the original lookup.
            info.setReturnValue(CodePayload.CODEC);
        }
    }
}
