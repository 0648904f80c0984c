/*
 * Turns four element items into brewing ingredients that change an awkward potion into a medicine.
 * All three hooks consult edu$medicineFor. A stack it maps to null leaves the vanilla check or mix
 * untouched. A mapped stack gets its answer here, and vanilla is skipped.
 */
package edu.elrotor.mixin;

import edu.elrotor.registry.EduItems;

import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1844;
import net.minecraft.class_1845;
import net.minecraft.class_1847;
import net.minecraft.class_9334;

import org.jspecify.annotations.Nullable;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Lets certain elements act as brewing ingredients: brewed into an awkward potion, each one
 * turns it into its matching medicine.
 */
@Mixin(class_1845.class)
public abstract class PotionBrewingMixin {

    /**
     * Fixed table from element index to medicine item. Any other stack, including a different
     * element, yields null, which every hook reads as not handled here.
     */
    @Unique
    private static @Nullable class_1792 edu$medicineFor(class_1799 ingredient) {
        if (ingredient.method_31574(EduItems.ELEMENTS[47])) {
            return EduItems.ANTIDOTE;
        }
        if (ingredient.method_31574(EduItems.ELEMENTS[27])) {
            return EduItems.ELIXIR;
        }
        if (ingredient.method_31574(EduItems.ELEMENTS[20])) {
            return EduItems.EYE_DROPS;
        }
        if (ingredient.method_31574(EduItems.ELEMENTS[83])) {
            return EduItems.TONIC;
        }
        return null;
    }

    /**
     * True only for the item class_1802.field_8574 whose component class_9334.field_49651 exists
     * and matches class_1847.field_8999. A stack lacking that component returns false.
     */
    @Unique
    private static boolean edu$isAwkward(class_1799 stack) {
        if (!stack.method_31574(class_1802.field_8574)) {
            return false;
        }
        class_1844 contents = stack.method_57824(class_9334.field_49651);
        return contents != null && contents.method_57401(class_1847.field_8999);
    }

    @Inject(method = "method_8077", at = @At("HEAD"), cancellable = true)
    private void edu$isIngredient(class_1799 stack, CallbackInfoReturnable<Boolean> cir) {
        if (edu$medicineFor(stack) != null) {
            cir.setReturnValue(true);
        }
    }

    /**
     * For a mapped ingredient the vanilla answer is never consulted, so such an ingredient
     * combines with an awkward potion and nothing else.
     */
    @Inject(method = "method_8072", at = @At("HEAD"), cancellable = true)
    private void edu$hasMix(class_1799 input, class_1799 ingredient, CallbackInfoReturnable<Boolean> cir) {
        if (edu$medicineFor(ingredient) != null) {
            cir.setReturnValue(edu$isAwkward(input));
        }
    }

    /**
     * Unlike the check above, this hook takes the ingredient first and the potion second.
     */
    @Inject(method = "method_8078", at = @At("HEAD"), cancellable = true)
    private void edu$mix(class_1799 ingredient, class_1799 input, CallbackInfoReturnable<class_1799> cir) {
        class_1792 medicine = edu$medicineFor(ingredient);
        if (medicine != null) {
            // A new medicine stack replaces an awkward potion; any other input is handed back as
            // is, so brewing leaves it unchanged.
            cir.setReturnValue(edu$isAwkward(input) ? new class_1799(medicine) : input);
        }
    }
}
