/*
 * Removes lab elements from a template pool while EduVillages.labsAllowed() is false, covering
 * both the shuffled list and the single random pick. Both hooks check containsLab first, so pools
 * without labs keep their vanilla behaviour.
 */
package edu.elrotor.mixin;

import edu.elrotor.world.EduVillages;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;

import java.util.List;

import net.minecraft.class_3777;
import net.minecraft.class_3784;
import net.minecraft.class_3785;
import net.minecraft.class_5819;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Keeps lab pieces out of village structure pools while labs are not allowed: the shuffled
 * element list loses its labs, and a random pick is made among the remaining elements.
 */
@Mixin(class_3785.class)
public abstract class StructureTemplatePoolMixin {

    @Shadow @Final private ObjectArrayList<class_3784> field_16680;

    @Inject(method = "method_16633", at = @At("RETURN"), cancellable = true)
    private void edu$noLabsWhenOff(class_5819 random, CallbackInfoReturnable<List<class_3784>> cir) {
        // Runs at RETURN, so it filters the list vanilla already produced rather than the pool's
        // own field.
        if (EduVillages.containsLab(cir.getReturnValue()) && !EduVillages.labsAllowed()) {
            cir.setReturnValue(EduVillages.withoutLabs(cir.getReturnValue()));
        }
    }

    @Inject(method = "method_16631", at = @At("HEAD"), cancellable = true)
    private void edu$noRandomLabWhenOff(class_5819 random, CallbackInfoReturnable<class_3784> cir) {
        // Leaves the vanilla pick in place when there is no lab to remove or labs are allowed.
        if (!EduVillages.containsLab(this.field_16680) || EduVillages.labsAllowed()) {
            return;
        }
        List<class_3784> allowed = EduVillages.withoutLabs(this.field_16680);
        // The index comes from random.method_43048 over the filtered size. For example, 5 elements
        // with 2 labs leave 3, so the bound is 3. If every element was a lab,
        // class_3777.field_16663 is returned instead.
        cir.setReturnValue(allowed.isEmpty() ? class_3777.field_16663
                : allowed.get(random.method_43048(allowed.size())));
    }
}
