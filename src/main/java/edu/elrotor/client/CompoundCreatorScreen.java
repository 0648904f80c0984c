/*
 * Screen for the compound creation menu, where menu slot 0 is the result and slots 1 to 9 are the
 * 3×3 grid. The base container screen uses the grid and result slot hooks together with this
 * class's recipe book. The static layout method places the grid, arrow, result, formula anchor and
 * inventory for the alternative layout, and the overrides draw the arrow and the formula label
 * from it. When no legacy layout is active, the formula is drawn at fixed coordinates on the
 * 184×167 texture.
 */
package edu.elrotor.client;

import edu.elrotor.EduMod;
import edu.elrotor.client.legacy.LegacyUi;
import edu.elrotor.client.legacy.StationLayout;
import edu.elrotor.data.ChemData;
import edu.elrotor.item.CompoundItem;
import edu.elrotor.menu.CompoundCreatorMenu;
import edu.elrotor.registry.EduRecipes;

import java.util.List;

import net.minecraft.class_1661;
import net.minecraft.class_1735;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2561;
import net.minecraft.class_332;

/** The Compound Creator's screen: a 184×167 texture, the 3×3 grid and the compound recipe book. */
public class CompoundCreatorScreen extends EduContainerScreen<CompoundCreatorMenu> {

    public CompoundCreatorScreen(CompoundCreatorMenu menu, class_1661 inventory, class_2561 title) {
        super(menu, inventory, title, EduMod.id("textures/gui/container/compound_creator.png"), 184, 167);
        this.field_25269 = 12;
        this.field_25268 = 5;
    }

    private final StationRecipeBook book = new StationRecipeBook(EduRecipes.COMPOUND);

    @Override
    protected StationRecipeBook recipeBook() {
        return book;
    }

    @Override
    protected int[] recipeButtonPos() {
        return new int[] {7, 20};
    }

    @Override
    protected List<class_1735> gridSlots() {
        // Menu slots 1 through 9 (the end index 10 is exclusive) are taken as the crafting grid,
        // so the menu must add its slots in that order.
        return field_2797.field_7761.subList(1, 10);
    }

    @Override
    protected class_1735 resultSlot() {
        return field_2797.method_7611(0);
    }

    /** The one layout: 3×3 + arrow + result + formula + inventory. */
    public static StationLayout layout(boolean sd) {
        StationLayout layout = new StationLayout(sd);
        int slot = layout.slot;
        // Centres the whole row of grid, gap, arrow, gap and result horizontally. Example: a row
        // width of 122 inside a layout width of 176 gives gridX (176 - 122) / 2 = 27.
        int gridX = (layout.width
                - (3 * slot + layout.s(10) + layout.arrowWidth() + layout.s(10) + layout.resultSize())) / 2;
        int gridY = layout.s(26);
        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 3; col++) {
                layout.put(1 + col + row * 3, gridX + col * slot, gridY + row * slot, slot);
            }
        }
        int arrowX = gridX + 3 * slot + layout.s(10);
        int arrowY = gridY + (3 * slot - layout.arrowHeight()) / 2;
        int[] arrow = layout.part("arrow", arrowX, arrowY, layout.arrowWidth(), layout.arrowHeight());
        int result = layout.resultSize();
        int resultX = arrow[0] + arrow[2] + layout.s(10);
        // The result slot is centred vertically on the grid's three-slot height, just as the arrow
        // is.
        int resultY = gridY + (3 * slot - result) / 2;
        layout.put(0, resultX, resultY, result);
        // A zero-size part used only as an anchor: its x is the result's horizontal centre, and
        // the formula label is centred on it.
        layout.part("formula", resultX + result / 2, resultY + result + layout.s(4), 0, 0);
        layout.inventory(10, layout.titleX, gridY + 3 * slot + layout.s(12));
        return layout;
    }

    @Override
    protected StationLayout legacyLayout(boolean sd) {
        return layout(sd);
    }

    @Override
    protected void method_2389(class_332 gfx, float partialTick, int mouseX, int mouseY) {
        super.method_2389(gfx, partialTick, mouseX, mouseY);
        if (legacy != null) {   // the classic arrow
            int[] arrow = legacy.part("arrow");
            // The part offsets are relative to the screen's top-left, so the screen origin is
            // added.
            LegacyUi.arrow(gfx, field_2776 + arrow[0], field_2800 + arrow[1], legacy.sd);
        }
    }

    /** The output item's formula, or an empty string. */
    static String formula(class_1799 stack) {
        // Finds the item's compound id in COMPOUND_IDS and returns the formula at the same index
        // of COMPOUND_FORMULAS, so the two arrays must stay aligned.
        if (stack.method_7909() instanceof CompoundItem) {
            for (int i = 0; i < ChemData.COMPOUND_IDS.length; i++) {
                if (ChemData.COMPOUND_IDS[i].equals(((CompoundItem) stack.method_7909()).compoundId())) {
                    return ChemData.COMPOUND_FORMULAS[i];
                }
            }
        }
        // Three vanilla items get fixed formulas; anything else returns an empty string, and the
        // caller then draws nothing.
        if (stack.method_31574(class_1802.field_8665)) return "C₇H₄O";
        if (stack.method_31574(class_1802.field_8794)) return "FeSO₄";
        if (stack.method_31574(class_1802.field_8479)) return "C₆H₁₂O₆";
        return "";
    }

    @Override
    protected void method_2388(class_332 gfx, int mouseX, int mouseY) {
        labels(() -> {
            drawTitle(gfx);
            if (legacy != null) {
                gfx.method_51439(field_22793, field_29347, field_25269, field_25270, labelColor(), false);
            }
            class_1799 output = field_2797.method_7611(0).method_7677();
            if (!output.method_7960()) {
                String formula = formula(output);
                if (!formula.isEmpty()) {
                    int width = field_22793.method_1727(formula);
                    if (legacy != null) {
                        int[] where = legacy.part("formula");
                        // The label is centred on the anchor but clamped to start at least 2
                        // pixels in and end 4 pixels before field_2792. Example: width 30, anchor
                        // 150, field_2792 184 gives min(150, 135) = 135.
                        gfx.method_51433(field_22793, formula,
                                Math.max(2, Math.min(field_2792 - 4 - width, where[0] - width / 2)),
                                where[1], labelColor(), false);
                    } else {
                        // Without a legacy layout, the label is centred on x 146 at y 66 and
                        // clamped only on the right.
                        gfx.method_51433(field_22793, formula, Math.min(field_2792 - 4 - width, 146 - width / 2), 66, TITLE_COLOR, false);
                    }
                }
            }
        });
    }
}
