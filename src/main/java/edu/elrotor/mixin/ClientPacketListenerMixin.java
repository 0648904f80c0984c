/*
 * Keeps the client's copies of three education flags in step with the server. method_11120 clears
 * all three to false, and later sync payloads set them one by one by name. Code payloads go to
 * CodeBuilderClient instead. Both edu payload kinds are cancelled here, so they never reach the
 * default custom-payload handling.
 */
package edu.elrotor.mixin;

import edu.elrotor.EduPermissions;
import edu.elrotor.EduRules;
import edu.elrotor.client.code.CodeBuilderClient;
import edu.elrotor.code.CodePayload;
import edu.elrotor.network.EduSyncPayload;
import edu.elrotor.registry.EduTabs;

import net.minecraft.class_2678;
import net.minecraft.class_634;
import net.minecraft.class_8710;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_634.class)
public abstract class ClientPacketListenerMixin {

    @Inject(method = "method_11120", at = @At("HEAD"))
    private void edu$resetEducation(class_2678 packet, CallbackInfo ci) {
        // Goes through edu$setEducation rather than writing the field directly, so the change
        // callback and tab refresh still fire if the flag was on.
        edu$setEducation(false);
        EduRules.clientImmutable = false;
        EduPermissions.clientWorldBuilder = false;
    }

    @Inject(method = "method_11152", at = @At("HEAD"), cancellable = true)
    private void edu$readEducation(class_8710 payload, CallbackInfo ci) {
        if (payload instanceof CodePayload code) {
            CodeBuilderClient.fromServer(code.json());
            ci.cancel();
            return;
        }
        if (payload instanceof EduSyncPayload sync) {
            // A name that matches no case is ignored, but the payload is still cancelled below.
            switch (sync.name()) {
                case "education_features" -> edu$setEducation(sync.value());
                case "immutable_world" -> EduRules.clientImmutable = sync.value();
                case "world_builder" -> EduPermissions.clientWorldBuilder = sync.value();
            }
            ci.cancel();
        }
    }

    /**
     * Only real changes pass; a repeated value returns early, so onClientEnabledChanged and
     * EduTabs.refresh run once per flip.
     */
    @Unique
    private static void edu$setEducation(boolean enabled) {
        if (EduRules.clientEnabled == enabled) return;
        EduRules.clientEnabled = enabled;
        EduRules.onClientEnabledChanged.run();
        EduTabs.refresh();
    }
}
