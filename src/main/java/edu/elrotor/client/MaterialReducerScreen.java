/*
 * Lays out and draws the Material Reducer's container screen, with one input slot above nine
 * output slots joined by drawn connector lines. `layout` builds a `StationLayout`: slot 0 is the
 * input, slots 1 to 9 are the outputs, and the named parts "bus" and "unknown" hold the connector
 * and the caution text. `drawTree` and `method_2388` read these back from `legacy`. When `legacy`
 * is null, the background instead tints the input at the menu's fixed coordinates whenever the
 * menu reports the material as locked or unknown.
 */
package edu.elrotor.client;

import edu.elrotor.EduMod;
import edu.elrotor.client.legacy.StationLayout;
import edu.elrotor.menu.MaterialReducerMenu;

import java.util.function.BooleanSupplier;

import net.minecraft.class_1661;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_5250;

/**
 * Material Reducer tree layout: the input slot at top centre, the outputs in a
 * two-row grid below, joined by branch lines.
 */
public class MaterialReducerScreen extends EduContainerScreen<MaterialReducerMenu> {

    public MaterialReducerScreen(MaterialReducerMenu menu, class_1661 playerInventory, class_2561 title) {
        super(menu, playerInventory, title, EduMod.id("textures/gui/container/material_reducer.png"), 205, 200);
        // Sets the x and y at which `method_2388` draws the `field_29347` label.
        this.field_25269 = 23;
        this.field_25270 = 100;
    }

    public static StationLayout layout(boolean sd) {
        StationLayout l = new StationLayout(sd);
        int s = l.slot;
        // Centres the input slot horizontally in the layout width.
        int cx = (l.width - s) / 2;
        int inT = l.s(24);

        // Slot indices matter: `drawTree` reads index 0 as the input and indices 1 to 9 as the
        // outputs.
        l.put(0, cx, inT, s); // material to reduce

        // Output grid: rows of 5 and 4 centred
        int pitch = s + l.s(9);
        // Five slots span four pitches plus one slot; with a slot of 18 and a gap of 9, the pitch
        // is 27 and the row is 126 wide.
        int gridW = 4 * pitch + s;
        int g0x = (l.width - gridW) / 2;
        int row1T = inT + s + l.s(15); // visual gap input → outputs
        int row2T = row1T + s + l.s(7);
        for (int i = 0; i < 9; i++) {
            int x;
            int y;
            if (i < 5) {
                x = g0x + i * pitch;
                y = row1T;
            } else {
                // The second row's four slots are shifted half a pitch, so each sits under the gap
                // between two first-row slots.
                x = g0x + pitch / 2 + (i - 5) * pitch;
                y = row2T;
            }
            l.put(1 + i, x, y, s);
        }
        // connector bus: between the input and the first grid row, from the first output's centre
        // to the fifth's
        l.part("bus", g0x + s / 2, inT + s + (row1T - inT - s) / 2, 4 * pitch, 0);

        // locked/unknown caution: below the grid in SD, beside the input in HD
        int inv = row2T + s + l.s(10);
        if (sd) {
            // An x of -1 tells `method_2388` to centre the caution text across the screen width.
            l.part("unknown", -1, row2T + s + 2, 0, 0);
            // Moves the inventory down so the caution line below the grid does not overlap it.
            inv += 10;
        } else {
            l.part("unknown", cx + s + l.s(6), inT + (s - 8) / 2, 0, 0);
        }
        l.inventory(10, l.titleX, inv);
        return l;
    }

    @Override
    protected StationLayout legacyLayout(boolean sd) {
        return layout(sd);
    }

    @Override
    protected BooleanSupplier slotWarning(int slot) {
        // Only the input slot gets a warning condition; every other slot returns null.
        return slot == 0 ? () -> field_2797.isLocked() || field_2797.isUnknown() : null;
    }

    private void drawTree(class_332 g) {
        StationLayout l = legacy;
        // The connector thickness is 1 pixel in SD and 2 in HD; every rectangle subtracts `line /
        // 2` so the line is centred on its x.
        int line = l.sd ? 1 : 2;
        int col = 0xFF8B8B8B;
        int[] in = l.slots.get(0);
        int[] bus = l.part("bus");
        int x0 = field_2776;
        int y0 = field_2800;
        // input → bus stub
        int inCx = in[0] + in[2] / 2;
        // The stub runs from the input's bottom edge to the bus's bottom edge, so it overlaps the
        // bus line instead of leaving a gap.
        g.method_25294(x0 + inCx - line / 2, y0 + in[1] + in[2], x0 + inCx - line / 2 + line, y0 + bus[1] + line,
                col);
        // bus line
        g.method_25294(x0 + bus[0] - line / 2, y0 + bus[1], x0 + bus[0] + bus[2] + line - line / 2,
                y0 + bus[1] + line, col);
        // out slots → bus
        for (int i = 1; i <= 9; i++) {
            int[] o = l.slots.get(i);
            int cx = o[0] + o[2] / 2;
            // Each output drops from the bus y down to the top of its slot; second-row drops pass
            // through the first row's gaps.
            g.method_25294(x0 + cx - line / 2, y0 + bus[1], x0 + cx - line / 2 + line, y0 + o[1], col);
        }
    }

    @Override
    protected void method_2389(class_332 g, float partialTick, int mouseX, int mouseY) {
        super.method_2389(g, partialTick, mouseX, mouseY);
        if (legacy != null) {
            drawTree(g);
        } else if (field_2797.isLocked() || field_2797.isUnknown()) {
            int x = field_2776 + MaterialReducerMenu.INPUT_X - 1;
            int y = field_2800 + MaterialReducerMenu.INPUT_Y - 1;
            // Draws an 18-by-18 translucent red square one pixel outside the input slot's origin.
            g.method_25294(x, y, x + 18, y + 18, 0x80FF2020);
        }
    }

    @Override
    protected void method_2388(class_332 g, int mouseX, int mouseY) {
        labels(() -> {
            drawTitle(g);
            g.method_51439(field_22793, field_29347, field_25269, field_25270, labelColor(), false);
            if (field_2797.isUnknown()) {
                class_5250 msg = class_2561.method_43471("gui.edu.cannot_reduce");
                if (legacy != null) {
                    int[] u = legacy.part("unknown");
                    // A negative x centres the text in the screen width; otherwise x is capped so
                    // the text ends at least 6 pixels before the right edge.
                    int x = u[0] < 0
                            ? (field_2792 - field_22793.method_27525(msg)) / 2
                            : Math.min(u[0], field_2792 - 6 - field_22793.method_27525(msg));
                    g.method_51439(field_22793, msg, x, u[1], 0xFFA02020, false);
                } else {
                    g.method_51439(field_22793, msg, 120, 15, 0xFFA02020, false);
                }
            }
        });
    }
}
