/*
 * Appends two mod key mappings to class_315's key array during construction. The injection sits
 * just before the method_1636 call, so the array is already extended when that call runs.
 */
package edu.elrotor.mixin;

import edu.elrotor.client.ControlTips;
import edu.elrotor.client.code.CodeBuilderClient;

import java.util.Arrays;

import net.minecraft.class_304;
import net.minecraft.class_315;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Mutable;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_315.class)
public abstract class OptionsMixin {

    @Shadow
    @Final
    @Mutable
    public class_304[] field_1839;

    /// Register the control-tips and Code Builder keys with Minecraft's keybinds.
    @Inject(method = "<init>", at = @At(value = "INVOKE", target = "Lnet/minecraft/class_315;method_1636()V"))
    private void edu$addControlTipsKey(CallbackInfo ci) {
        // copyOf keeps the existing entries in order and adds two null slots at the end. For
        // example, 40 keys become 42, with indexes 40 and 41 free.
        class_304[] keys = Arrays.copyOf(field_1839, field_1839.length + 2);
        keys[field_1839.length] = ControlTips.TOGGLE_KEY;
        keys[field_1839.length + 1] = CodeBuilderClient.KEY;
        // Swaps in the new array; the two appended keys are the last entries.
        field_1839 = keys;
    }
}
