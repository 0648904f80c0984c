/*
 * Lets the player set three particle counts and shows them live as a Bohr model. The boxes, plus
 * and minus buttons and sliders all end in change, which clamps the value, applies it to the local
 * menu and sends the same button id to the server. The menu's values are the only shared state:
 * method_37432 copies them into unfocused boxes each tick, and the sliders and model read them
 * each frame. Positions come from fixed coordinates, or from the named parts of a legacy
 * StationLayout when one is set.
 */
package edu.elrotor.client;

import edu.elrotor.EduMod;
import edu.elrotor.client.legacy.LegacyUi;
import edu.elrotor.client.legacy.StationLayout;
import edu.elrotor.menu.ElementConstructorMenu;

import net.minecraft.class_1661;
import net.minecraft.class_1735;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_339;
import net.minecraft.class_342;
import net.minecraft.class_3532;
import net.minecraft.class_4185;
import net.minecraft.class_6381;
import net.minecraft.class_6382;

/**
 * The particle constructor's GUI: one column per particle (text box, plus and
 * minus buttons and a vertical slider) next to a live Bohr model display.
 */
public class ElementConstructorScreen extends EduContainerScreen<ElementConstructorMenu> {
    /**
     * Column c edits menu value ORDER[c]; LABELS, COLORS and ICON_U are indexed by column, not by
     * menu slot, so all four arrays must keep the same order.
     */
    private static final int[] ORDER  = {ElementConstructorMenu.PROTONS, ElementConstructorMenu.ELECTRONS,
            ElementConstructorMenu.NEUTRONS};
    private static final String[] LABELS = {"p", "e", "n"};
    private static final int[] COLORS = {0xFF527CE2, 0xFFE26652, 0xFFE4B257};

    /**
     * Texture u offsets of the 9x9 particle icons in the row at v 224; the nucleus draws protons
     * with entry 0 and neutrons with entry 2.
     */
    private static final int[] ICON_U = {0, 10, 20};

    /**
     * Fixed geometry for the non-legacy screen: column c starts at COL_X + c * COL_W, and each
     * slider is SLIDER_H tall from SLIDER_Y.
     */
    private static final int COL_X = 4;
    private static final int COL_W = 26;
    private static final int SLIDER_Y = 70;
    private static final int SLIDER_H = 128;

    private final VerticalSlider[] sliders = new VerticalSlider[3];
    private final class_342[] boxes = new class_342[3];
    /**
     * Set while method_37432 writes menu values into the boxes, so typed ignores the responder
     * calls those writes cause.
     */
    private boolean syncing;

    public ElementConstructorScreen(ElementConstructorMenu menu, class_1661 inventory, class_2561 title) {
        super(menu, inventory, title, EduMod.id("textures/gui/container/element_constructor.png"), 250, 220);
    }

    /**
     * Places the three columns at the title x, the display panel to their right, the inventory
     * under the panel, and the arrow and result slot 0 to the panel's right. Sizes go through l.s
     * so the compact variant scales them.
     */
    public static StationLayout layout(boolean compact) {
        StationLayout l = new StationLayout(compact);
        int colW = l.s(28);
        int cellW = l.s(24);
        int boxH = l.s(20);
        int btn = compact ? 9 : 12;
        int labelY = l.s(24);
        // Keeps the box at least 10 pixels below the label even when scaling would bring them
        // closer.
        int boxY = Math.max(l.s(35), labelY + 10);
        int plusY = boxY + boxH + l.s(4);
        int displayX = l.titleX + 3 * colW + l.s(8);
        int[] display = l.part("display", displayX, l.s(24), l.s(109), l.s(104));
        l.inventory(1, displayX, display[1] + display[3] + l.s(6));
        // Width comes from the nine-slot inventory row, which starts at the display's x, plus a
        // margin.
        l.width = displayX + 9 * l.slot + (compact ? 6 : 11);
        // The minus button is anchored to the layout's bottom edge, and the slider takes whatever
        // height is left between it and the plus button.
        int minusY = l.height - l.s(14) - btn;
        int sliderY = plusY + btn + l.s(4);
        int sliderW = l.s(12);
        for (int c = 0; c < 3; c++) {
            int x = l.titleX + c * colW;
            // Label parts are not rectangles: the four ints are text x, text y, icon x and icon y,
            // as method_2388 reads them.
            if (compact) {
                // An x of -1 hides the letter; only the icon is drawn, centred on the column.
                l.part("label" + c, -1, labelY, x + (cellW - 9) / 2, labelY - 1);
            } else {
                l.part("label" + c, x + 6, labelY, x + 13, labelY - 1);
            }
            l.part("box" + c, x, boxY, cellW, boxH);
            l.part("plus" + c, x + (cellW - btn) / 2, plusY, btn, btn);
            l.part("slider" + c, x + (cellW - sliderW) / 2, sliderY, sliderW, minusY - l.s(4) - sliderY);
            l.part("minus" + c, x + (cellW - btn) / 2, minusY, btn, btn);
        }
        int[] arrow = l.part("arrow", display[0] + display[2] + l.s(4),
                display[1] + (display[3] - l.arrowHeight()) / 2, l.arrowWidth(), l.arrowHeight());
        int resultSize = l.resultSize();
        l.put(0, arrow[0] + arrow[2] + l.s(4), display[1] + (display[3] - resultSize) / 2, resultSize);
        return l;
    }

    @Override
    protected StationLayout legacyLayout(boolean compact) {
        return layout(compact);
    }

    /** Rectangle of a column part; the legacy layout supplies its own. */
    private int[] col(String prefix, int c) {
        if (legacy != null) {
            return legacy.part(prefix + c);
        }
        // The default case serves "minus"; "label" again returns text x, text y, icon x and icon
        // y.
        int x = COL_X + c * COL_W;
        return switch (prefix) {
            case "label" -> new int[] {x + 6, 19, x + 13, 18};
            case "box" -> new int[] {x, 31, 24, 20};
            case "plus" -> new int[] {x + 6, 53, 12, 12};
            case "slider" -> new int[] {x + 6, SLIDER_Y, 12, SLIDER_H};
            default -> new int[] {x + 6, 203, 12, 12};
        };
    }

    @Override
    protected void method_25426() {
        super.method_25426();
        for (int c = 0; c < 3; c++) {
            final int slot = ORDER[c];
            final int col = c;
            int[] box = col("box", c);
            int[] plus = col("plus", c);
            int[] slider = col("slider", c);
            int[] minus = col("minus", c);

            // The edit box sits one pixel inside the frame that method_2389 draws and is centred
            // vertically for 8-pixel text; method_1858(false) turns off its own background so that
            // frame shows.
            class_342 field = new class_342(this.field_22793, this.field_2776 + box[0] + 1,
                    this.field_2800 + box[1] + (box[3] - 8) / 2, box[2] - 2, 9,
                    class_2561.method_43471("gui.edu.particle." + LABELS[c]));
            // At most three digits, which keeps Integer.parseInt in typed far from overflow.
            field.method_1880(3);
            field.method_1858(false);
            field.method_1852(String.valueOf(this.field_2797.get(slot)));
            // slot and col are copied into finals for the lambdas; the responder runs on every
            // text change, including changes made by code.
            field.method_1863(text -> typed(col, slot, text));
            boxes[c] = this.method_37063(field);

            // Plus and minus step from the menu's current value; change clamps the result, so
            // minus at 0 sends nothing.
            this.method_37063(class_4185.method_46430(class_2561.method_43470("+"),
                            b -> change(slot, this.field_2797.get(slot) + 1))
                    .method_46434(this.field_2776 + plus[0], this.field_2800 + plus[1], plus[2], plus[3])
                    .method_46431());

            sliders[c] = this.method_37063(new VerticalSlider(slot, COLORS[c],
                    this.field_2776 + slider[0], this.field_2800 + slider[1], slider[2], slider[3]));

            this.method_37063(class_4185.method_46430(class_2561.method_43470("-"),
                            b -> change(slot, this.field_2797.get(slot) - 1))
                    .method_46434(this.field_2776 + minus[0], this.field_2800 + minus[1], minus[2], minus[3])
                    .method_46431());
        }
    }

    /**
     * Text that contains non-digits is rewritten to its digits and the method returns; that
     * rewrite fires the responder again with clean text, which then reaches change. For example
     * "1a2" becomes "12", and the second call sets the count to 12, clamped to the slot's maximum.
     * An empty box is ignored, so clearing it keeps the count.
     */
    private void typed(int col, int slot, String text) {
        if (syncing) {
            return;
        }
        String digits = text.replaceAll("[^0-9]", "");
        if (!digits.equals(text)) {
            boxes[col].method_1852(digits);
            return;
        }
        if (digits.isEmpty()) {
            return;
        }
        change(slot, Integer.parseInt(digits));
    }

    /**
     * Clamps to 0..max(slot), skips unchanged values, then applies the button id to the local menu
     * at once and sends it so the server menu gets the same id. Example: minus at 0 gives -1,
     * which clamps to 0, matches the current value and sends nothing.
     */
    private void change(int slot, int value) {
        value = class_3532.method_15340(value, 0, ElementConstructorMenu.max(slot));
        if (value == this.field_2797.get(slot)) {
            return;
        }
        int id = ElementConstructorMenu.buttonId(slot, value);
        this.field_2797.method_7604(this.field_22787.field_1724, id);
        sendButton(id);
    }

    @Override
    protected void method_37432() {
        super.method_37432();
        syncing = true;
        // A focused box is skipped so typing is not overwritten, and a box that already matches is
        // left alone so its text and cursor stay put.
        for (int c = 0; c < 3; c++) {
            int value = this.field_2797.get(ORDER[c]);
            if (boxes[c] != null && !boxes[c].method_25370()
                    && !boxes[c].method_1882().equals(String.valueOf(value))) {
                boxes[c].method_1852(String.valueOf(value));
            }
        }
        syncing = false;
    }

    @Override
    protected void method_2389(class_332 graphics, float partialTick, int mouseX, int mouseY) {
        super.method_2389(graphics, partialTick, mouseX, mouseY);
        // Only without a legacy layout: faded placeholder in the empty output slot at the menu's
        // output position.
        if (legacy == null && !this.field_2797.method_7611(0).method_7681()) {
            blit(graphics, this.field_2776 + ElementConstructorMenu.OUTPUT_X, this.field_2800 + ElementConstructorMenu.OUTPUT_Y,
                    62, 224, 16, 16);
        }

        // One-pixel border, white when the box has focus and grey otherwise, with a black fill.
        for (int c = 0; c < 3; c++) {
            int[] box = col("box", c);
            int x = this.field_2776 + box[0];
            int y = this.field_2800 + box[1];
            boolean focused = boxes[c] != null && boxes[c].method_25370();
            graphics.method_25294(x, y, x + box[2], y + box[3], focused ? 0xFFFFFFFF : 0xFFA0A0A0);
            graphics.method_25294(x + 1, y + 1, x + box[2] - 1, y + box[3] - 1, 0xFF000000);
        }

        // Legacy layouts draw the Bohr model centred in a recessed display panel.
        if (legacy != null) {
            int[] dispBox = legacy.part("display");
            LegacyUi.recess(graphics, this.field_2776 + dispBox[0], this.field_2800 + dispBox[1], dispBox[2], dispBox[3]);
            int[] arrowBlit = legacy.part("arrow");
            LegacyUi.arrow(graphics, this.field_2776 + arrowBlit[0], this.field_2800 + arrowBlit[1], legacy.sd);
            // Translating to the display's centre lets drawBohrModel draw around 0,0; sd mode also
            // scales down to about 0.62, and the push/pop keeps both changes off later drawing.
            graphics.method_51448().method_22903();
            graphics.method_51448().method_46416(this.field_2776 + dispBox[0] + dispBox[2] / 2f,
                    this.field_2800 + dispBox[1] + dispBox[3] / 2f, 0f);
            if (legacy.sd) {
                graphics.method_51448().method_22905(0.61904764F, 0.61904764F, 1f);
            }
            drawBohrModel(graphics, partialTick, 0, 0);
            graphics.method_51448().method_22909();
        } else {
            // Without a legacy layout the model is centred at a fixed point of the background.
            drawBohrModel(graphics, partialTick, this.field_2776 + 138, this.field_2800 + 73);
        }
    }

    @Override
    protected void method_2385(class_332 graphics, class_1735 slot) {
        super.method_2385(graphics, slot);
        // Faded placeholder icon while slot 0 is empty.
        if (legacy != null && slot == this.field_2797.method_7611(0) && !slot.method_7681()) {
            // Slot size comes from the layout so the 16-pixel icon is centred; for an 18-pixel
            // slot it is offset by 1.
            int size = legacy.slots.get(0)[2];
            blit(graphics, slot.field_7873 + (size - 16) / 2, slot.field_7872 + (size - 16) / 2, 62, 224, 16, 16);
        }
    }

    private void drawBohrModel(class_332 graphics, float partialTick, int cx, int cy) {
        int protons = this.field_2797.get(ElementConstructorMenu.PROTONS);
        int neutrons = this.field_2797.get(ElementConstructorMenu.NEUTRONS);
        int electrons = this.field_2797.get(ElementConstructorMenu.ELECTRONS);
        // Shell capacities; only as many shells are drawn as the electrons need, at most seven.
        // Example: 11 electrons fill 2 and 8 and leave 1, so three shells; electrons beyond the
        // 118 these seven hold are not drawn.
        int[] caps = {2, 8, 18, 32, 32, 18, 8};
        int shells = 0, left = electrons;
        for (int s = 0; left > 0 && s < caps.length; left -= caps[s], s++) {
            shells++;
        }

        // Angle in radians, 0.02 per tick of the player's tick counter, smoothed by partialTick.
        float rot = (this.field_22787.field_1724.field_6012 + partialTick) * 0.02F;
        for (int ring = 0; ring < shells; ring++) {
            // Each orbit is a circle of 64 translucent pixels; radii start at 20 and grow by 5.
            int r = 20 + ring * 5;
            for (int i = 0; i < 64; i++) {
                double ang = i * Math.PI * 2 / 64;
                int px = cx + (int) Math.round(Math.cos(ang) * r);
                int py = cy + (int) Math.round(Math.sin(ang) * r);
                graphics.method_25294(px, py, px + 1, py + 1, 0x80303030);
            }
        }

        // At most 24 nucleons are drawn and shownProtons keeps the proton share: 6 protons and 12
        // neutrons give total 18 and round(18 / 3) = 6. With no nucleons total is 0, the loop
        // never runs and nothing is divided by it.
        int total = Math.min(protons + neutrons, 24);
        int shownProtons = (protons + neutrons) == 0 ? 0
                : Math.round(total * ((float) protons / (protons + neutrons)));
        // Drawn from the last index inward so inner icons overlap outer ones; the radius grows
        // with the square root of i, which keeps the spiral's packing even.
        for (int i = total - 1; i >= 0; i--) {
            double dist = 3.0 * Math.sqrt(i);
            double angle = i * 2.39996;
            int px = cx + (int) Math.round(Math.cos(angle) * dist);
            int py = cy + (int) Math.round(Math.sin(angle) * dist);
            // True exactly shownProtons times over 0..total-1, which spreads protons evenly. For
            // example, with total 4 and shownProtons 2, i = 1 and i = 3 are protons.
            int proton = ((i + 1) * shownProtons / total) > (i * shownProtons / total) ? 1 : 0;
            blit(graphics, px - 4, py - 4, proton != 0 ? ICON_U[0] : ICON_U[2], 224, 9, 9);
        }

        left = electrons;
        for (int ring = 0; ring < shells; ring++) {
            // Each shell takes up to its capacity from what is left, in order, so only the last
            // drawn shell can be partly filled.
            int inShell = Math.min(left, caps[ring]);
            left -= inShell;
            int r = 20 + ring * 5;
            // Even rings turn one way and odd rings the other, outer rings slower; ring 2 turns at
            // rot / 1.6.
            double rotAdd = rot * ((ring % 2 == 0) ? 1 : -1) / (1 + ring * 0.3);
            for (int i = 0; i < inShell; i++) {
                double ang = rotAdd + i * Math.PI * 2 / inShell;
                // Each electron is a 4x4 square centred on the ring, with a lighter strip in the
                // middle of its top row.
                int px = cx + (int) Math.round(Math.cos(ang) * r) - 2;
                int py = cy + (int) Math.round(Math.sin(ang) * r) - 2;
                graphics.method_25294(px, py, px + 4, py + 4, COLORS[1]);
                graphics.method_25294(px + 1, py, px + 3, py + 1, 0xFFF29A8C);
            }
        }
    }

    @Override
    protected void method_2388(class_332 graphics, int mouseX, int mouseY) {
        labels(() -> {
            drawTitle(graphics);
            // The inventory title is drawn only with the legacy layout.
            if (legacy != null) {
                graphics.method_51439(this.field_22793, this.field_29347,
                        this.field_25269, this.field_25270, labelColor(), false);
            }
            for (int c = 0; c < 3; c++) {
                int[] label = col("label", c);
                if (label[0] >= 0) {
                    graphics.method_51433(this.field_22793, LABELS[c], label[0], label[1], labelColor(), false);
                }
                blit(graphics, label[2], label[3], ICON_U[c], 224, 9, 9);
            }
        });
    }

    /**
     * Vertical slider for one particle count: a dark track, a colored fill bar
     * and a flat knob. Clicking or dragging sets the value from the mouse height.
     */
    private class VerticalSlider extends class_339 {
        /**
         * Menu slot index, not column; the menu supplies both the value and its maximum.
         */
        private final int slot;
        private final int color;

        VerticalSlider(int slot, int color, int x, int y, int width, int height) {
            super(x, y, width, height, class_2561.method_43473());
            this.slot = slot;
            this.color = color;
        }

        private double fraction() {
            return (double) ElementConstructorScreen.this.field_2797.get(slot)
                    / ElementConstructorMenu.max(slot);
        }

        @Override
        protected void method_48579(class_332 graphics, int mouseX, int mouseY, float partialTick) {
            int x = this.method_46426();
            int y = this.method_46427();
            int w = this.method_25368();
            int h = this.method_25364();
            boolean hover = this.method_49606();
            // Dark outer track, lighter inner track, then the fill rising from the inner bottom in
            // proportion to fraction(); a 128-pixel slider at half its maximum fills 63 pixels.
            graphics.method_25294(x, y, x + w, y + h, 0xFF1E1E1E);
            graphics.method_25294(x + 1, y + 1, x + w - 1, y + h - 1, hover ? 0xFF5A5A5A : 0xFF4A4A4A);
            int barHeight = (int) Math.round((h - 2) * fraction());
            graphics.method_25294(x + 1, y + h - 1 - barHeight, x + w - 1, y + h - 1, color);
            // The 10-pixel knob is centred on the top of the fill and clamped so it overhangs the
            // track by at most 4 pixels above and below.
            int knobY = class_3532.method_15340(y + h - 1 - barHeight - 5, y - 4, y + h - 6);
            graphics.method_25294(x - 2, knobY, x + w + 2, knobY + 10, 0xFF1E1E1E);
            graphics.method_25294(x - 1, knobY + 1, x + w + 1, knobY + 9, hover ? 0xFFFFFFFF : 0xFFD0D0D0);
            graphics.method_25294(x - 1, knobY + 8, x + w + 1, knobY + 9, 0xFF8B8B8B);
        }

        /**
         * The top of the inner track maps to the maximum and its bottom to 0, and dragging past
         * either end pins the value. Example: with height 128 the inner track is 126 pixels, so a
         * mouse 63 pixels below its top gives relative 0.5 and a value of round(0.5 * max).
         */
        private void setFromMouse(double mouseY) {
            double relative = ((mouseY - (this.method_46427() + 1))
                    / (this.method_25364() - 2));
            int value = (int) Math.round(class_3532.method_15350(1.0 - relative, 0.0, 1.0)
                    * ElementConstructorMenu.max(slot));
            change(slot, value);
        }

        @Override
        public void method_25348(double mouseX, double mouseY) {
            setFromMouse(mouseY);
        }

        @Override
        protected void method_25349(double mouseX, double mouseY, double dragX, double dragY) {
            setFromMouse(mouseY);
        }

        @Override
        protected void method_47399(class_6382 builder) {
            // The letter comes from the menu slot: slot 0 gives p, slot 2 gives e, any other gives
            // n, followed by the current value.
            builder.method_37034(class_6381.field_33788,
                    class_2561.method_43470(LABELS[slot == 0 ? 0 : slot == 2 ? 1 : 2] + " "
                            + ElementConstructorScreen.this.field_2797.get(slot)));
        }
    }
}
