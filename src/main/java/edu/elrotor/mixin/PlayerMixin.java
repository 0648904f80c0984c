/*
 * Gates block placing and breaking at the head of class_1657's method_21701. Returning true is how
 * each refusal here is reported, and a player who passes both checks falls through to the vanilla
 * logic.
 */
package edu.elrotor.mixin;

import edu.elrotor.EduPermissions;
import edu.elrotor.block.ChalkboardBlock;

import net.minecraft.class_124;
import net.minecraft.class_1657;
import net.minecraft.class_1934;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2561;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_1657.class)
public abstract class PlayerMixin {

// The central gate for placing and breaking blocks

    @Inject(method = "method_21701",
            at = @At("HEAD"), cancellable = true)
    private void edu$checkPermission(class_1937 level, class_2338 pos, class_1934 type,
            CallbackInfoReturnable<Boolean> cir) {
        class_1657 player = (class_1657) (Object) this;
        // The permission check runs first. A player who may not build gets only the EduPermissions
        // message, never the chalkboard one.
        if (!EduPermissions.canBuild(level, player, pos)) {
            EduPermissions.tellCantBuild(player);
            // Setting the return value on this cancellable hook skips the vanilla check.
            cir.setReturnValue(true);
        } else if (ChalkboardBlock.protectedFrom(level, pos, player)) {
            player.method_7353(class_2561.method_43471("message.edu.chalkboard_protected")
                    .method_27692(class_124.field_1061), true);
            // Chalkboard protection is checked only once building is allowed. Its red message goes
            // to method_7353 with true.
            cir.setReturnValue(true);
        }
    }
}
