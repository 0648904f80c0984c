package edu.elrotor.client;

import edu.elrotor.EduMod;
import edu.elrotor.registry.EduTabs;

import java.util.List;

import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_2371;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_332;

import org.jspecify.annotations.Nullable;

/**
 * The category side tabs: drawing and clicks both take their coordinates from here.
 */
public final class CreativeCategories {

    public static final int TAB_W = 32;
    public static final int TAB_H = 26;
    /**
     * A step one pixel larger than TAB_H leaves a 1-pixel gap between tabs.
     */
    public static final int TAB_STEP = 27;
    private static final int OVERLAP = 4;

    private static final class_2960 SELECTED_FIRST =
            EduMod.id("textures/gui/sidetabs/selected_first.png");
    private static final class_2960 SELECTED =
            EduMod.id("textures/gui/sidetabs/selected.png");
    private static final class_2960 UNSELECTED_FIRST =
            EduMod.id("textures/gui/sidetabs/unselected_first.png");
    private static final class_2960 UNSELECTED =
            EduMod.id("textures/gui/sidetabs/unselected.png");

    /** Index of the selected category in {@link EduTabs#CATEGORIES}. */
    private static int selected = 0;

    /** The {@code [x, y, w, h]} rectangle the tabs took up when last drawn. */
    public static int @Nullable [] shownArea;

    private CreativeCategories() {}

    public static int selected() {
        return selected;
    }

    /** Left x of a tab: it reaches {@link #OVERLAP} pixels past the reference point. */
    static int tabX(int refX) {
        // With refX 100 the tab starts at 72, and its clickable part ends at 100.
        return refX - TAB_W + OVERLAP;
    }

    static int tabY(int refY, int index) {
        return refY + index * TAB_STEP;
    }

    /** Fills {@code stacks} with the active category's items (or all, when the index is out of range). */
    public static void fill(class_2371<class_1799> stacks) {
        stacks.clear();
        List<EduTabs.Category> categories = EduTabs.CATEGORIES;
        // An out-of-range index shows every item instead of failing.
        List<class_1792> items = (selected >= 0 && selected < categories.size())
                ? categories.get(selected).items().get()
                : EduTabs.allItems();
        for (class_1792 item : items) {
            stacks.add(new class_1799(item));
        }
    }

    public static void render(class_332 graphics, int refX, int refY, int mouseX, int mouseY) {
        GuiCompat.blend();
        // Refreshed on every render. The height counts a full step per tab, including the last
        // gap.
        shownArea = new int[] {tabX(refX), tabY(refY, 0), TAB_W - OVERLAP, EduTabs.CATEGORIES.size() * TAB_STEP};
        List<EduTabs.Category> categories = EduTabs.CATEGORIES;
        for (int i = 0; i < categories.size(); i++) {
            int x = tabX(refX);
            int y = tabY(refY, i);
            final boolean chosen = i == selected;
            final boolean over = mouseX >= x && mouseX < x + TAB_W - OVERLAP
                    && mouseY >= y && mouseY < y + TAB_H;
            class_2960 tab = chosen
                    ? (i == 0 ? SELECTED_FIRST : SELECTED)
                    : (i == 0 ? UNSELECTED_FIRST : UNSELECTED);
            // Only the selected tab is drawn at full width, so it covers the OVERLAP pixels past
            // the reference point.
            graphics.method_25290(tab, x, y, 0f, 0f, chosen ? TAB_W : TAB_W - OVERLAP, TAB_H, TAB_W, TAB_H);
            graphics.method_51427(new class_1799(categories.get(i).icon().get()), x + 9, y + 5);
            if (over) {
                GuiCompat.tooltip(graphics, class_310.method_1551().field_1772, categories.get(i).title(),
                        mouseX, mouseY);
            }
        }
    }

    /** Selects the clicked category; {@code true} when the click landed on any tab. */
    public static boolean click(int refX, int refY, double mouseX, double mouseY) {
        List<EduTabs.Category> categories = EduTabs.CATEGORIES;
        for (int i = 0; i < categories.size(); i++) {
            int x = tabX(refX);
            int y = tabY(refY, i);
            // Must match the hover rectangle in render. Tabs never overlap, so at most one
            // matches.
            if (mouseX >= x && mouseX < x + TAB_W - OVERLAP && mouseY >= y && mouseY < y + TAB_H) {
                selected = i;
                return true;
            }
        }
        return false;
    }
}
