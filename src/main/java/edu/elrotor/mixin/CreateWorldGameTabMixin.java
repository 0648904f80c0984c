/*
 * Adds an education-features cycle button to a nested tab of the world-creation screen. It is
 * bound to the EDUCATION_FEATURES rule in the screen's UI state: clicks write the rule, and a
 * listener writes the rule back into the button.
 */
package edu.elrotor.mixin;

import edu.elrotor.EduRules;

import net.minecraft.class_155;
import net.minecraft.class_2561;
import net.minecraft.class_525;
import net.minecraft.class_5676;
import net.minecraft.class_7919;
import net.minecraft.class_8086;
import net.minecraft.class_8100;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(targets = "net.minecraft.class_525$class_8093")
public abstract class CreateWorldGameTabMixin extends class_8086 {

    /**
     * Present only so the class can extend class_8086, whose constructor takes a title.
     */
    private CreateWorldGameTabMixin(class_2561 title) {
        super(title);
    }

    @Inject(method = "<init>", at = @At("RETURN"))
    private void edu$addEducationToggle(class_525 screen, CallbackInfo ci) {
        class_8100 uiState = screen.method_48657();
        // The initial value comes from the current rule. A click writes the chosen value back
        // through method_20758, with null as the second argument.
        class_5676 education = class_5676.method_32613(uiState.method_48734().method_8355(EduRules.EDUCATION_FEATURES))
                .method_32618(value -> class_7919.method_47407(class_2561.method_43471("createWorld.edu.education.info")))
                .method_32617(0, 0, 210, 20, class_2561.method_43471("createWorld.edu.education"),
                        (button, value) -> uiState.method_48734().method_20746(EduRules.EDUCATION_FEATURES)
                                .method_20758(value, null));
        // method_48022 of the current version picks the row: row 4 when true, row 5 otherwise.
        // Column 0 is used either way.
        int row = class_155.method_16673().method_48022() ? 4 : 5;
        field_42139.method_46455(education, row, 0, field_42139.method_46457());
        // Re-reads the rule whenever the UI state runs its listeners, so a rule change made
        // through the state also updates the button.
        uiState.method_48712(settings -> education.method_32605(settings.method_48734().method_8355(EduRules.EDUCATION_FEATURES)));
    }
}
