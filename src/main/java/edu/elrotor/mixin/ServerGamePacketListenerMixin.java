package edu.elrotor.mixin;

import edu.elrotor.EduPermissions;
import edu.elrotor.block.ChalkboardEdit;
import edu.elrotor.code.CodeConnection;
import edu.elrotor.code.CodeEvents;
import edu.elrotor.code.CodePayload;
import edu.elrotor.entity.NpcNetwork;
import edu.elrotor.photo.PhotoNetwork;

import java.util.List;

import net.minecraft.class_2817;
import net.minecraft.class_2870;
import net.minecraft.class_2871;
import net.minecraft.class_2877;
import net.minecraft.class_3222;
import net.minecraft.class_3244;
import net.minecraft.class_5837;
import net.minecraft.class_7471;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_3244.class)
public abstract class ServerGamePacketListenerMixin {

    @Shadow public class_3222 field_14140;

    /**
     * Hands book edit text to the chalkboard, NPC or photo handler; if one of them takes it,
     * the vanilla book update is skipped.
     */
    @Inject(method = "method_31282", at = @At("HEAD"), cancellable = true)
    private void edu$chalkboard(class_2877 packet, List<class_5837> pages, CallbackInfo ci) {
        // Handlers get each page's text as a plain string, one entry per page.
        List<String> lines = pages.stream().map(class_5837::comp_841).toList();
        // The handlers are tried in this order and || stops at the first that takes the edit. A
        // chalkboard claim therefore keeps the NPC and photo handlers from ever seeing it.
        if (ChalkboardEdit.handle(this.field_14140, packet.method_12510(), lines)
                || NpcNetwork.handle(this.field_14140, packet.method_12510(), lines)
                || PhotoNetwork.handle(this.field_14140, packet.method_12510(), lines)) {
            ci.cancel();
        }
    }

    /**
     * Receives the code builder payload and processes it on the server thread.
     */
    @Inject(method = "method_52392", at = @At("HEAD"), cancellable = true)
    private void edu$codeBuilder(class_2817 packet, CallbackInfo ci) {
        // Any other custom payload is not cancelled and goes on to vanilla handling.
        if (packet.comp_1647() instanceof CodePayload payload) {
            class_3222 sender = this.field_14140;
            // Work is queued on the server's executor rather than done inline. The player is held
            // in a local so the task acts for the one who sent the packet.
            sender.method_5682().execute(() -> CodeConnection.receive(sender, payload.json()));
            ci.cancel();
        }
    }

    /** Forwards chat commands typed by the player to the code events. */
    @Inject(method = "method_44155", at = @At("HEAD"))
    private void edu$chatCommand(class_7471 packet, CallbackInfo ci) {
        // This hook cannot cancel, so the command still runs as usual after the code events hear
        // of it.
        CodeEvents.chat(this.field_14140, packet.method_44862());
    }

    /**
     * Only the host may put world-builder commands into a command block.
     */
    @Inject(method = "method_12077", at = @At("HEAD"), cancellable = true)
    private void edu$commandBlock(class_2870 packet, CallbackInfo ci) {
        // Commands that are not world-builder commands, and any command from the host, go on to
        // vanilla. All others get a notice and the update is dropped.
        if (EduPermissions.isWorldBuilderCommand(packet.method_12470()) && !EduPermissions.isHost(this.field_14140)) {
            EduPermissions.tellHostOnly(this.field_14140);
            ci.cancel();
        }
    }

    /** The same check for command minecarts. */
    @Inject(method = "method_12049", at = @At("HEAD"), cancellable = true)
    private void edu$commandMinecart(class_2871 packet, CallbackInfo ci) {
        if (EduPermissions.isWorldBuilderCommand(packet.method_12475()) && !EduPermissions.isHost(this.field_14140)) {
            EduPermissions.tellHostOnly(this.field_14140);
            ci.cancel();
        }
    }
}
