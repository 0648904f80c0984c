/*
 * Extends the creative inventory screen so the chemistry tab shows one CreativeCategories category
 * at a time, with side tabs drawn beside the grid. Selecting the tab, refreshing the item lists
 * and clicking a side tab all lead to edu$applyCategory, which refills the grid and resets its
 * position values. Drawing hands the screen's origin to CreativeCategories each frame, and any
 * other tab clears its shownArea.
 */
package edu.elrotor.mixin;

import edu.elrotor.client.CreativeCategories;
import edu.elrotor.registry.EduTabs;

import java.util.Collection;

import net.minecraft.class_1109;
import net.minecraft.class_1661;
import net.minecraft.class_1761;
import net.minecraft.class_1799;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_3417;
import net.minecraft.class_465;
import net.minecraft.class_481;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Category tabs on the chemistry inventory; the grid shows one category at a time.
 */
@Mixin(class_481.class)
public abstract class CreativeScreenMixin extends class_465<class_481.class_483> {

    /**
     * A static field in the target, so it holds the selected tab shared by every screen instance.
     * Each hook here compares it with EduTabs.CHEMISTRY.
     */
    @Shadow private static class_1761 field_2896;
    /**
     * Set to 0 together with method_2473(0) each time a category is applied.
     */
    @Shadow private float field_2890;

    protected CreativeScreenMixin(class_481.class_483 menu, class_1661 inv, class_2561 title) {
        super(menu, inv, title);
    }

    /**
     * Fills the menu's field_2897 from the current category first, then resets field_2890 and
     * calls method_2473(0). A new category therefore never keeps the previous one's values.
     */
    private void edu$applyCategory() {
        CreativeCategories.fill(field_2797.field_2897);
        field_2890 = 0;
        field_2797.method_2473(0);
    }

    @Inject(method = "method_2466", at = @At("RETURN"))
    private void edu$afterSelectTab(class_1761 tab, CallbackInfo ci) {
        // Runs after the original selection logic, so the category contents replace what that
        // logic filled in.
        if (tab == EduTabs.CHEMISTRY) edu$applyCategory();
    }

    @Inject(method = "method_47421", at = @At("RETURN"))
    private void edu$afterRefresh(Collection<class_1799> stacks, CallbackInfo ci) {
        // A refresh would otherwise put back the whole tab's items; refilling after it keeps a
        // single category shown.
        if (field_2896 == EduTabs.CHEMISTRY) edu$applyCategory();
    }

    @Inject(method = "method_2389", at = @At("TAIL"))
    private void edu$drawSideTabs(class_332 gfx, float partialTick, int mouseX, int mouseY, CallbackInfo ci) {
        if (field_2896 == EduTabs.CHEMISTRY) {
            // Side tabs are laid out relative to field_2776 and field_2800, the same values the
            // click test below uses.
            CreativeCategories.render(gfx, field_2776, field_2800, mouseX, mouseY);
        } else {
            // Cleared on any other tab so CreativeCategories holds no area for tabs that are not
            // drawn.
            CreativeCategories.shownArea = null;
        }
    }

    @Inject(method = "method_25402", at = @At("HEAD"), cancellable = true)
    private void edu$clickSideTabs(double mouseX, double mouseY, int button, CallbackInfoReturnable<Boolean> cir) {
        // The hook sits at HEAD and is cancellable, so a click consumed by a side tab returns true
        // and never reaches the screen's own click handling.
        if (field_2896 == EduTabs.CHEMISTRY
                && CreativeCategories.click(field_2776, field_2800, mouseX, mouseY)) {
            edu$applyCategory();
            // Plays class_3417.field_15015 with the value 1.0 through field_22787 as click
            // feedback.
            field_22787.method_1483().method_4873(class_1109.method_47978(class_3417.field_15015, 1.0f));
            cir.setReturnValue(true);
        }
    }
}
