package net.minecraft;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Stand-in for the game's CreativeInventoryScreen: the tabs (every item group with entries, in
 * registry order, seven per row above the panel) and the 9x5 item grid of the selected tab.
 */
public class class_481 extends class_465<class_481.class_483> {
    private static final int TAB_W = 26;
    private static final int TAB_STEP = 27;
    private static final int TAB_H = 32;

    private static class_1761 field_2896;
    private float field_2890;

    public class_481(class_1657 player) {
        super(new class_483(player), player.method_31548(), class_2561.method_43473());
        field_2792 = 195;
        field_2779 = 136;
    }

    /** The tabs shown: as in the game, a category tab with no entries is hidden. */
    private static List<class_1761> tabs() {
        List<class_1761> tabs = new ArrayList<>();
        for (class_1761 tab : class_7923.field_44687) if (!tab.method_47313().isEmpty()) tabs.add(tab);
        return tabs;
    }

    private int tabX(int index) {
        return field_2776 + (index % 7) * TAB_STEP;
    }

    private int tabY(int index) {
        return field_2800 - 28 - (index / 7) * TAB_H;
    }

    @Override
    protected void method_25426() {
        // The grid opens even outside creative mode, where the game's screen gives way to the
        // player's inventory screen.
        super.method_25426();
        class_7706.standin$updateDisplayContext();
        List<class_1761> tabs = tabs();
        if (!tabs.contains(field_2896)) field_2896 = tabs.isEmpty() ? null : tabs.get(0);
        if (field_2896 != null) method_2466(field_2896);
    }

    private void method_2466(class_1761 tab) {
        field_2896 = tab;
        field_2797.field_2897.clear();
        field_2797.field_2897.addAll(tab.method_47313());
        field_2890 = 0.0F;
        field_2797.method_2473(0.0F);
    }

    /** The selected tab's stacks were rebuilt: the grid takes them, keeping its scroll. */
    private void method_47421(Collection<class_1799> stacks) {
        field_2797.field_2897.clear();
        field_2797.field_2897.addAll(stacks);
        field_2797.method_2473(field_2890);
    }

    @Override
    protected void method_37432() {
        if (class_7706.standin$updateDisplayContext() && field_2896 != null) method_47421(field_2896.method_47313());
    }

    @Override
    protected void method_2389(class_332 context, float delta, int mouseX, int mouseY) {
        List<class_1761> tabs = tabs();
        // All tabs are drawn before the panel, so the selected one lies under its edge; the game
        // draws the selected tab last so that it joins the panel.
        for (int i = 0; i < tabs.size(); i++) {
            class_1761 tab = tabs.get(i);
            String sprite = "container/creative_inventory/tab_top_" + (tab == field_2896 ? "selected_" : "unselected_")
                    + (i % 7 + 1);
            context.method_52706(class_2960.method_60656(sprite), tabX(i), tabY(i), TAB_W, TAB_H);
            context.method_51427(tab.method_7747(), tabX(i) + 5, tabY(i) + 9);
            if (overTab(i, mouseX, mouseY)) method_47414(List.of(tab.method_7737().method_30937()));
        }
        // One background serves every tab, with no scrollbar or search box, unlike the game, which
        // picks a texture per tab.
        context.method_25290(class_2960.method_60656("textures/gui/container/creative_inventory/tab_items.png"),
                field_2776, field_2800, 0, 0, field_2792, field_2779, 256, 256);
        if (field_2896 != null) {
            context.method_51439(field_22793, field_2896.method_7737(), field_2776 + 8, field_2800 + 6, 0xFF404040, false);
        }
    }

    @Override
    protected void method_2388(class_332 context, int mouseX, int mouseY) {
    }

    private boolean overTab(int index, double mouseX, double mouseY) {
        return mouseX >= tabX(index) && mouseX < tabX(index) + TAB_W
                && mouseY >= tabY(index) && mouseY < tabY(index) + TAB_H;
    }

    /** A click on a tab selects it; the wheel is not modelled, so the grid shows the first rows. */
    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        if (button == 0) {
            List<class_1761> tabs = tabs();
            for (int i = 0; i < tabs.size(); i++) {
                if (overTab(i, mouseX, mouseY)) {
                    method_2466(tabs.get(i));
                    return true;
                }
            }
        }
        return super.method_25402(mouseX, mouseY, button);
    }

    /** Creative grid clicks (copying stacks out of the list) are not modelled. */
    @Override
    protected void method_2383(class_1735 slot, int slotId, int button, class_1713 action) {
    }

    /** Stand-in for the game's CreativeInventoryScreen.CreativeScreenHandler. */
    public static class class_483 extends class_1703 {
        /** The grid's 45 cells show 5 rows of field_2897 from the scroll position on. */
        private final class_1277 grid = new class_1277(45);
        public final class_2371<class_1799> field_2897 = class_2371.method_10211();

        public class_483(class_1657 player) {
            super(null, 0);
            for (int row = 0; row < 5; row++) {
                for (int col = 0; col < 9; col++) {
                    method_7621(new class_1735(grid, row * 9 + col, 9 + col * 18, 18 + row * 18));
                }
            }
            for (int col = 0; col < 9; col++) {
                method_7621(new class_1735(player.method_31548(), col, 9 + col * 18, 112));
            }
        }

        /** Shows the rows from position (0 top .. 1 bottom) of the list in the grid. */
        public void method_2473(float position) {
            int rows = (field_2897.size() + 8) / 9 - 5;
            int first = Math.max(0, Math.round(position * rows));
            for (int i = 0; i < 45; i++) {
                int index = first * 9 + i;
                grid.method_5447(i, index < field_2897.size() ? field_2897.get(index) : class_1799.field_8037);
            }
        }

        @Override
        public class_1799 method_7601(class_1657 player, int slot) {
            // The slot is left as it is, unlike the game's menu, which empties a shift-clicked
            // hotbar slot.
            return class_1799.field_8037;
        }

        @Override
        public boolean method_7597(class_1657 player) {
            return true;
        }
    }
}
