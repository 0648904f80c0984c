package wily.legacy.client.screen;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_1277;
import net.minecraft.class_1657;
import net.minecraft.class_1703;
import net.minecraft.class_1713;
import net.minecraft.class_1735;
import net.minecraft.class_1761;
import net.minecraft.class_1799;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_4185;
import net.minecraft.class_465;
import net.minecraft.class_7706;
import net.minecraft.class_7923;

import wily.legacy.Legacy4JClient;
import wily.legacy.client.LegacyCreativeTabListing;

/**
 * Stand-in for Legacy4J's CreativeModeScreen, the console creative inventory: a tab per creative
 * listing, then one per mod's creative tab with entries, each a button with its name; the 50-cell
 * grid shows the selected tab's items.
 */
public class CreativeModeScreen extends class_465<CreativeModeScreen.CreativeModeMenu> {
    private final List<class_2561> names = new ArrayList<>();
    private final List<List<class_1799>> displayListing = new ArrayList<>();
    private int selected;

    public CreativeModeScreen(class_1657 player) {
        super(new CreativeModeMenu(), player.method_31548(), class_2561.method_43473());
        class_7706.standin$updateDisplayContext();
        for (LegacyCreativeTabListing tab : Legacy4JClient.legacyCreativeListingManager.map().values()) {
            names.add(tab.name());
            displayListing.add(tab.listing().stream().map(class_1799::new).toList());
        }
        for (class_1761 tab : class_7923.field_44687) {
            if (!class_7923.field_44687.method_10221(tab).method_12836().equals("minecraft") && !tab.method_47313().isEmpty()) {
                names.add(tab.method_7737());
                displayListing.add(List.copyOf(tab.method_47313()));
            }
        }
        field_2792 = 321;
        field_2779 = 170;
    }

    @Override
    protected void method_25426() {
        super.method_25426();
        for (int i = 0; i < names.size(); i++) {
            int tab = i;
            method_37063(class_4185.method_46430(names.get(i), b -> select(tab))
                    .method_46434(field_2776 + i * 40, field_2800 - 33, 41, 33).method_46431());
        }
        select(selected);
    }

    private void select(int tab) {
        selected = tab;
        List<class_1799> list = displayListing.isEmpty() ? List.of() : displayListing.get(tab);
        for (int i = 0; i < CreativeModeMenu.GRID; i++) {
            field_2797.grid.method_5447(i, i < list.size() ? list.get(i) : class_1799.field_8037);
        }
    }

    @Override
    protected void method_2389(class_332 context, float delta, int mouseX, int mouseY) {
    }

    /** The selected tab's name over the grid. */
    @Override
    protected void method_2388(class_332 context, int mouseX, int mouseY) {
        if (!names.isEmpty()) context.method_51439(field_22793, names.get(selected), 13, 12, 0xFF383838, false);
    }

    /** Taking stacks out of the grid is not modelled. */
    @Override
    protected void method_2383(class_1735 slot, int slotId, int button, class_1713 action) {
    }

    /** Stand-in for Legacy4J's CreativeModeScreen.CreativeModeMenu: the grid, 10 wide and 5 high. */
    public static class CreativeModeMenu extends class_1703 {
        static final int GRID = 50;
        final class_1277 grid = new class_1277(GRID);

        public CreativeModeMenu() {
            super(null, 0);
            for (int i = 0; i < GRID; i++) method_7621(new class_1735(grid, i, 13 + i % 10 * 27, 27 + i / 10 * 27));
        }

        @Override
        public class_1799 method_7601(class_1657 player, int slot) {
            return class_1799.field_8037;
        }

        @Override
        public boolean method_7597(class_1657 player) {
            return true;
        }
    }
}
