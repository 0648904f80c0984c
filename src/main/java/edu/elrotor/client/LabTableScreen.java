/*
 * Lab table screen with three tool animations above a row of ingredient slots and a combine
 * button. Pressing combine sends the button id and starts a counter that method_37432 advances
 * each tick and method_2389 turns into a frame of each tool's strip. The button is enabled only
 * while the menu reports ingredients. Positions are fixed unless a legacy layout is set, which
 * also scales the tools.
 */
package edu.elrotor.client;

import edu.elrotor.EduMod;
import edu.elrotor.client.legacy.StationLayout;
import edu.elrotor.menu.LabTableMenu;
import edu.elrotor.registry.EduRecipes;

import java.util.List;

import net.minecraft.class_1661;
import net.minecraft.class_1735;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_4185;

/** Lab table GUI with three animated tool frame-strips. */
public class LabTableScreen extends EduContainerScreen<LabTableMenu> {
    private static final String[] TOOLS = {"beaker", "flask", "jar"};
    /**
     * Frame counts of each tool's active strip, whose 45-pixel frames sit side by side.
     */
    private static final int[] FRAMES = {17, 21, 29};
    private static final int TOOLS_X = 13, TOOLS_Y = 14;

    private class_4185 combine;
    /**
     * -1 means idle; a combine press sets it to 0, and it counts up to 60 ticks.
     */
    private int animTicks = -1;
    private final StationRecipeBook book = new StationRecipeBook(EduRecipes.LAB);

    @Override protected StationRecipeBook recipeBook() { return book; }
    @Override protected int[] recipeButtonPos() { return new int[]{12, 87}; }
    /**
     * The first nine menu slots, which layout places as the ingredient row.
     */
    @Override protected List<class_1735> gridSlots() { return this.field_2797.field_7761.subList(0, 9); }

    public LabTableScreen(LabTableMenu menu, class_1661 inventory, class_2561 title) {
        super(menu, inventory, title, EduMod.id("textures/gui/container/lab_table.png"), 176, 200);
    }

    /**
     * Three tool strips, a single row of nine ingredient slots below them, the
     * combine button and the player inventory.
     */
    public static StationLayout layout(boolean compact) {
        StationLayout l = new StationLayout(compact);
        int tool = l.s(45), gap = l.s(24);
        // Centres the three tools and their two gaps across the layout's width.
        int toolsX = (l.width - (3 * tool + 2 * gap)) / 2;
        for (int i = 0; i < 3; i++) {
            l.part("tool" + i, toolsX + i * (tool + gap), l.s(26), tool, tool);
        }
        int gridY = l.s(26) + tool + l.s(7);
        for (int i = 0; i < 9; i++) {
            l.put(i, l.titleX + i * l.slot, gridY, l.slot);
        }
        int combineW = l.s(100), combineH = compact ? 12 : 16;
        int[] button = l.part("combine", (l.width - combineW) / 2, gridY + l.slot + l.s(5), combineW, combineH);
        // Inventory slots start at menu index 9, after the nine ingredient slots.
        l.inventory(9, l.titleX, button[1] + combineH + l.s(6));
        return l;
    }

    @Override
    protected StationLayout legacyLayout(boolean compact) { return layout(compact); }

    @Override
    protected void method_25426() {
        super.method_25426();
        int[] b = legacy != null ? legacy.part("combine") : new int[]{38, 89, 100, 14};
        this.combine = this.method_37063(class_4185.method_46430(class_2561.method_43471("gui.edu.combine"), button -> {
            sendButton(LabTableMenu.BUTTON_COMBINE);
            animTicks = 0;
        }).method_46434(
                this.field_2776 + b[0], this.field_2800 + b[1], b[2], b[3]).method_46431());
    }

    @Override
    protected void method_37432() {
        super.method_37432();
        if (this.combine != null) {
            this.combine.field_22763 = this.field_2797.hasIngredients();
        }
        // Stops after tick 60; a second press sets the counter back to 0.
        if (animTicks >= 0 && ++animTicks > 60) {
            animTicks = -1;
        }
    }

    @Override
    protected void method_2389(class_332 g, float partial, int mouseX, int mouseY) {
        super.method_2389(g, partial, mouseX, mouseY);
        for (int i = 0; i < 3; i++) {
            // Fixed positions are 50 apart, with the third shifted 5 more; a legacy part's width
            // over 45 gives the scale.
            int x = this.field_2776 + TOOLS_X + i * 50 + (i == 2 ? 5 : 0);
            int y = this.field_2800 + TOOLS_Y;
            float s = 1f;
            if (legacy != null) {
                int[] tool = legacy.part("tool" + i);
                x = this.field_2776 + tool[0];
                y = this.field_2800 + tool[1];
                s = tool[2] / 45f;
            }
            if (animTicks >= 0) {
                // Two ticks per frame, holding the last one: the 17-frame beaker reaches frame 16
                // at tick 32, and the 29-frame jar reaches frame 28 at tick 56.
                int frame = Math.min(FRAMES[i] - 1, (int) ((animTicks + partial) / 2));
                scaledBlit(g, EduMod.id("textures/gui/lab/" + TOOLS[i] + "_active.png"),
                        x, y, frame * 45f, 0, 45, 45, FRAMES[i] * 45, 45, s);
            } else {
                scaledBlit(g, EduMod.id("textures/gui/lab/" + TOOLS[i] + "_default.png"), x, y,
                        0, 0, 45, 45, 45, 45, s);
            }
        }
    }

    @Override
    protected void method_2388(class_332 g, int mouseX, int mouseY) {
        labels(() -> {
            drawTitle(g);
            g.method_51439(this.field_22793, this.field_29347, this.field_25269, this.field_25270, labelColor(), false);
        });
    }
}
