/*
 * Hooks the codec lookup of an anonymous class inside class_8710, so the edu sync and code payload
 * ids resolve to their own codecs. Any other id falls through to the original lookup.
 */
package edu.elrotor.mixin;

import edu.elrotor.code.CodePayload;
import edu.elrotor.network.EduSyncPayload;

import net.minecraft.class_2960;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/** Supplies the codecs for the edu payload ids. */
@Mixin(targets = "net.minecraft.class_8710$1")
public abstract class CustomPayloadCodecMixin {

    @Inject(method = "method_56487", at = @At("HEAD"), cancellable = true)
    private void edu$syncCodec(class_2960 id, CallbackInfoReturnable<Object> cir) {
        // Ids are compared with equals on each TYPE's comp_2242, and the two checks are
        // independent. A match sets the return value, which skips the original method.
        if (EduSyncPayload.TYPE.comp_2242().equals(id)) {
            cir.setReturnValue(EduSyncPayload.CODEC);
        }
        if (CodePayload.TYPE.comp_2242().equals(id)) {
            cir.setReturnValue(CodePayload.CODEC);
        }
    }
}
