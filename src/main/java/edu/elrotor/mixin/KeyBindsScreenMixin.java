/*
 * Intercepts the footer-add call in class_6599's method_31387. The footer is wrapped in a vertical
 * row whose first entry is the ControlTips.OPTION toggle, so the toggle sits above the original
 * buttons.
 */
package edu.elrotor.mixin;

import edu.elrotor.client.ControlTips;

import net.minecraft.class_310;
import net.minecraft.class_6599;
import net.minecraft.class_7847;
import net.minecraft.class_8021;
import net.minecraft.class_8132;
import net.minecraft.class_8667;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

@Mixin(class_6599.class)
public abstract class KeyBindsScreenMixin {

    private static final int EDU_EXTRA_FOOTER = 17 + 7;

    /** Puts the control-tips toggle above the footer buttons and makes the footer taller. */
    @Redirect(method = "method_31387",
            at = @At(value = "INVOKE",
                     target = "Lnet/minecraft/class_8132;method_48996(Lnet/minecraft/class_8021;)Lnet/minecraft/class_8021;"))
    private class_8021 edu$controlTipsToggle(class_8132 layout, class_8021 footer) {
        // Called first so that OPTION's state is loaded before a widget is built from it.
        ControlTips.ensureLoaded();

        // The row uses a spacing of 4 between the toggle and the footer.
        var toggleRow = class_8667.method_52741().method_52735(4);
        // The toggle is 308 wide at position 0,0, and the row then positions it.
        toggleRow.method_52738(ControlTips.OPTION.method_18520(
                class_310.method_1551().field_1690, 0, 0, 308), class_7847::method_46467);
        toggleRow.method_52738(footer, class_7847::method_46467);
        // The wrapper row is added in place of the footer. Returning footer still gives the caller
        // the object it passed in.
        layout.method_48996(toggleRow);
        // Raises the footer height to 57 so the extra row fits.
        layout.method_48991(57);
        return footer;
    }
}
