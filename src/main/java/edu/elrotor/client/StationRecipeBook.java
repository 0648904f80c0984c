package edu.elrotor.client;

import edu.elrotor.recipe.StationPlacement;
import edu.elrotor.recipe.StationRecipe;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import net.minecraft.class_124;
import net.minecraft.class_1661;
import net.minecraft.class_1735;
import net.minecraft.class_1799;
import net.minecraft.class_1921;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_342;
import net.minecraft.class_507;
import net.minecraft.class_5250;
import net.minecraft.class_636;
import net.minecraft.class_746;
import net.minecraft.class_8666;
import net.minecraft.class_8786;

import org.jspecify.annotations.Nullable;

/**
 * The vanilla-style recipe book panel for one {@link StationRecipe.Station},
 * reusing the crafting book's background and sprites. Clicking a recipe sends
 * a recipe-click button to the open menu; recipes the inventory can't make are
 * also shown as ghost stacks over the crafting grid.
 */
public class StationRecipeBook {
    /**
     * WIDTH and HEIGHT are also the size sampled from the 256x256 background in render and the main
     * hit box in contains().
     */
    public static final int WIDTH = 147;
    public static final int HEIGHT = 166;
    /**
     * One page holds 20 recipes, and the render and click grid loops both walk exactly that many
     * cells.
     */
    private static final int COLS = 5, ROWS = 4; // recipe slots per page
    private static final class_2960 BACKGROUND = class_2960.method_60656("textures/gui/recipe_book.png");
    private static final class_2960 SLOT_CRAFTABLE =
            class_2960.method_60656("recipe_book/slot_craftable");
    private static final class_2960 SLOT_UNCRAFTABLE =
            class_2960.method_60656("recipe_book/slot_uncraftable");
    private static final class_8666 PAGE_FORWARD = new class_8666(
            class_2960.method_60656("recipe_book/page_forward"),
            class_2960.method_60656("recipe_book/page_forward_highlighted"));
    private static final class_8666 PAGE_BACK = new class_8666(
            class_2960.method_60656("recipe_book/page_backward"),
            class_2960.method_60656("recipe_book/page_backward_highlighted"));

    /** Per-station open and filter state, shared by all books. */
    private static final Map<String, Boolean> OPEN = new HashMap<>();
    /**
     * A missing key reads as not filtering, showing every recipe that passes the other checks.
     */
    private static final Map<String, Boolean> FILTERING = new HashMap<>();

    private final StationRecipe.Station station;
    private int page;
    private @Nullable class_342 search; // set when the screen builds it; null after forgetSearchBox
    private String lastSearch = "";

    /** Crafting-grid slot → ghost stack. */
    private final Map<class_1735, class_1799> ghosts = new HashMap<>();
    private @Nullable class_1735 ghostResultSlot;
    private class_1799 ghostResult = class_1799.field_8037;

    /**
     * @param station the {@link StationRecipe.Station} whose recipes are shown
     */
    public StationRecipeBook(StationRecipe.Station station) {
        this.station = station;
    }

    /** @return whether the book for this station is currently open */
    public boolean isOpen() {
        return OPEN.getOrDefault(station.name, false);
    }

    /** Flips this station's open flag. */
    public void toggle() {
        OPEN.put(station.name, !isOpen());
        // Ghosts from a recipe click are dropped whenever the book is opened or closed.
        clearGhosts();
    }

    private boolean filtering() {
        return FILTERING.getOrDefault(station.name, false);
    }

    /** Too narrow to shift: center the panel instead of sliding it off-screen. */
    private static boolean tooNarrow(int guiWidth) {
        // bookX and shiftedLeftPos must use this same test, or the panel and the host screen stop
        // lining up.
        return guiWidth < 379;
    }

    /** The host screen's left position while the book is open beside it. */
    public int shiftedLeftPos(int guiWidth, int imageWidth) {
        // For guiWidth 400 and imageWidth 176, this gives 177 + 12 = 189. The book then spans 40
        // to 187, leaving a 2 px gap.
        return tooNarrow(guiWidth) ? (guiWidth - imageWidth) / 2
                : 177 + (guiWidth - imageWidth - 200) / 2;
    }

    public static int bookX(int guiWidth) {
        // For guiWidth 400, this gives (253 / 2) - 86 = 40.
        return (guiWidth - WIDTH) / 2 - (tooNarrow(guiWidth) ? 0 : 86);
    }

    public static int bookY(int guiHeight) {
        return (guiHeight - HEIGHT) / 2;
    }

    // ---- Search ------------------------------------------------------------

    /**
     * Creates the recipe search box at vanilla's position.
     *
     * @param font        the font for the box's text
     * @param guiWidth    screen width
     * @param guiHeight   screen height
     * @return the new search box
     */
    public class_342 createSearchBox(class_327 font, int guiWidth, int guiHeight) {
        int x = bookX(guiWidth), y = bookY(guiHeight);
        class_342 box = new class_342(font, x + 25, y + 13, 81, 14, class_2561.method_43471("itemGroup.search"));
        box.method_1880(50);
        box.method_1868(0xFFFFFFFF);
        // The saved text goes in before the listener below is attached, so rebuilding the box on
        // resize keeps the current page.
        box.method_1852(lastSearch);
        box.method_47404(SEARCH_HINT);
        box.method_1863(s -> {
            // Only a real change resets paging; the same text arriving again does not.
            if (!s.equals(lastSearch)) {
                lastSearch = s;
                page = 0;
            }
        });
        search = box;
        return box;
    }

    /** Drops the search box reference (the screen rebuilds widgets on resize). */
    public void forgetSearchBox() {
        search = null;
    }

    /** @return the current search box, or null when there is none */
    public @Nullable class_342 searchBox() {
        return search;
    }

    private static final class_2561 SEARCH_HINT = class_2561.method_43471("gui.recipebook.search_hint")
            .method_27692(class_124.field_1056).method_27692(class_124.field_1080);
    private static final class_2561 ONLY_CRAFTABLES = class_2561.method_43471("gui.recipebook.toggleRecipes.craftable");
    private static final class_2561 ALL_RECIPES = class_2561.method_43471("gui.recipebook.toggleRecipes.all");
    private static final class_8666 FILTER = new class_8666(
            class_2960.method_60656("recipe_book/filter_enabled"),
            class_2960.method_60656("recipe_book/filter_disabled"),
            class_2960.method_60656("recipe_book/filter_enabled_highlighted"),
            class_2960.method_60656("recipe_book/filter_disabled_highlighted"));
    private static final class_8666 TAB = new class_8666(
            class_2960.method_60656("recipe_book/tab"),
            class_2960.method_60656("recipe_book/tab_selected"));

    // ---- Recipes -----------------------------------------------------------

    private record Entry(int index, class_8786<StationRecipe> holder) {
    }

    /** Recipes that match the open station, the search box, and (when filtered) the inventory. */
    private List<Entry> entries(class_1661 inventory) {
        class_310 mc = class_310.method_1551();
        class_746 player = mc.field_1724;
        List<Entry> out = new ArrayList<>();
        // With no player or level, the list is empty and render shows a single empty page.
        if (player == null || mc.field_1687 == null) {
            return out;
        }
        // Trimmed and lower-cased with Locale.ROOT, like the names below. A blank or
        // whitespace-only query matches everything.
        String query = lastSearch.trim().toLowerCase(Locale.ROOT);
        List<class_8786<StationRecipe>> all = StationRecipe.all(mc.field_1687.method_8433(), station);
        for (int i = 0; i < all.size(); i++) {
            // index is the position in the unfiltered station list, not in the filtered result.
            // click sends 1_000_000 + index, so a filtered position would pick the wrong recipe.
            Entry entry = new Entry(i, all.get(i));
            if (!player.method_3130().method_14878(entry.holder())) {
                continue;
            }
            if (filtering() && !canMake(inventory, entry)) {
                continue;
            }
            if (!query.isEmpty() && !result(entry).method_7964().getString()
                    .toLowerCase(Locale.ROOT).contains(query)) {
                continue;
            }
            out.add(entry);
        }
        return out;
    }

    private static List<class_1799> ingredients(Entry entry) {
        return entry.holder().comp_1933().ingredients();
    }

    private static class_1799 result(Entry entry) {
        return entry.holder().comp_1933().result().method_7972();
    }

    /** The total count of items matching {@code stack} (item and components) in the inventory. */
    private static int have(class_1661 inventory, class_1799 stack) {
        int count = 0;
        for (int i = 0; i < inventory.method_5439(); i++) {
            class_1799 held = inventory.method_5438(i);
            if (!held.method_7960() && class_1799.method_31577(held, stack)) {
                count += held.method_7947();
            }
        }
        return count;
    }

    /**
     * A recipe with no ingredients counts as makeable.
     */
    private static boolean canMake(class_1661 inventory, Entry entry) {
        for (class_1799 needed : ingredients(entry)) {
            // Entries naming the same item draw on one supply, so their counts are added.
            int total = 0;
            for (class_1799 other : ingredients(entry)) if (class_1799.method_31577(other, needed)) total += other.method_7947();
            if (have(inventory, needed) < total) {
                return false;
            }
        }
        return true;
    }

    private int pages(int recipeCount) {
        // Ceiling division with a floor of 1. For example, 0 recipes gives 1 page, 20 gives 1, and
        // 21 gives 2. The floor keeps pages - 1 from going negative in render.
        return Math.max(1, (recipeCount + COLS * ROWS - 1) / (COLS * ROWS));
    }

    private static boolean in(double mx, double my, int x, int y, int w, int h) {
        // Half-open on the right and bottom edges, so neighbouring 25 px cells never both match
        // one point.
        return mx >= x && mx < x + w && my >= y && my < y + h;
    }

    /** True when the point is over the book panel or its tab. */
    public boolean contains(double mouseX, double mouseY, int guiWidth, int guiHeight) {
        int x = bookX(guiWidth), y = bookY(guiHeight);
        // The second box is the tab drawn in render, spanning x-32 to x+3.
        return in(mouseX, mouseY, x, y, WIDTH, HEIGHT)
                || in(mouseX, mouseY, x - 32, y + 3, 35, 27);
    }

    // ---- Rendering ---------------------------------------------------------

    /**
     * Renders the book: tab, background, filter button, the page's recipe
     * grid, and paging.
     *
     * @param g         the graphics context
     * @param font      the font for labels and tooltips
     * @param guiWidth  screen width
     * @param guiHeight screen height
     * @param mouseX    cursor x in screen space
     * @param mouseY    cursor y in screen space
     */
    public void render(class_332 g, class_327 font, int guiWidth, int guiHeight, int mouseX, int mouseY) {
        GuiCompat.blend();
        class_746 player = class_310.method_1551().field_1724;
        if (player == null) {
            return;
        }
        int x = bookX(guiWidth), y = bookY(guiHeight);
        // The tab on the panel's left edge, carrying this station's block.
        g.method_52706(TAB.method_52729(true, true), x - 30 - 2, y + 3, 35, 27);
        g.method_51445(new class_1799(station.block.get()), x - 30 + 9 - 2, y + 3 + 5);
        // Sampled at 256x256 so the texture isn't scaled.
        g.method_25290(BACKGROUND, x, y, 1.0F, 1.0F, WIDTH, HEIGHT, 256, 256);
        boolean filterHover = in(mouseX, mouseY, x + 110, y + 12, 26, 16);
        g.method_52706(FILTER.method_52729(filtering(), filterHover), x + 110, y + 12, 26, 16);
        if (filterHover) {
            GuiCompat.tooltip(g, font, filtering() ? ONLY_CRAFTABLES : ALL_RECIPES, mouseX, mouseY);
        }

        List<Entry> entries = entries(player.method_31548());
        int pages = pages(entries.size());
        // Pulls the page back when the list has shrunk through search, filter or inventory
        // changes.
        page = Math.min(page, pages - 1);
        int start = page * COLS * ROWS;
        for (int i = 0; i < COLS * ROWS; i++) {
            int index = start + i;
            if (index >= entries.size()) {
                break;
            }
            Entry entry = entries.get(index);
            // Cells are 25 px apart. For example, i = 7 is column 2, row 1, at (x+61, y+56).
            // click() must use the same formula.
            int slotX = x + 11 + (i % COLS) * 25, slotY = y + 31 + (i / COLS) * 25;
            g.method_52706(canMake(player.method_31548(), entry) ? SLOT_CRAFTABLE : SLOT_UNCRAFTABLE,
                    slotX, slotY, 25, 25);
            class_1799 result = result(entry);
            g.method_51445(result, slotX + 4, slotY + 4);
            if (in(mouseX, mouseY, slotX, slotY, 25, 25)) {
                GuiCompat.tooltip(g, font, result, mouseX, mouseY);
            }
        }

        if (pages > 1) {
            if (page > 0) {
                g.method_52706(PAGE_BACK.method_52729(true, in(mouseX, mouseY, x + 38, y + 137, 12, 17)),
                        x + 38, y + 137, 12, 17);
            }
            if (page < pages - 1) {
                g.method_52706(PAGE_FORWARD.method_52729(true, in(mouseX, mouseY, x + 93, y + 137, 12, 17)),
                        x + 93, y + 137, 12, 17);
            }
            class_5250 label = class_2561.method_43469("gui.recipebook.page", page + 1, pages);
            // Centered on x+73, between the back and forward buttons.
            g.method_51439(font, label, x + 73 - font.method_27525(label) / 2, y + 141, 0xFFFFFFFF, false);
        }
    }

    /**
     * Renders the ghost recipe over the crafting grid: each ghost stack on a
     * faint red backing under a faint white overlay, plus the result ghost.
     * Clears the ghosts once any grid slot holds an item.
     */
    public void renderGhosts(class_332 g, class_327 font, int leftPos, int topPos,
                             List<class_1735> gridSlots, int mouseX, int mouseY) {
        renderGhosts(g, font, leftPos, topPos, gridSlots, mouseX, mouseY, 16, 16);
    }

    /**
     * The {@code renderGhosts} overload for cells larger than an item: items
     * are centered in cells of {@code cellW} (grid) and {@code cellH} (result).
     */
    public void renderGhosts(class_332 g, class_327 font, int leftPos, int topPos,
                             List<class_1735> gridSlots, int mouseX, int mouseY,
                             int cellW, int cellH) {
        // The pad centers a 16 px item in the cell. A cell of 18 gives 1, and the default of 16
        // gives 0.
        int resultPad = (cellH - 16) / 2;
        int resultX = leftPos + resultPad, resultY = topPos + resultPad;
        int gridPad = (cellW - 16) / 2;
        int gridX = leftPos + gridPad, gridY = topPos + gridPad;
        // Once cleared, ghosts return only on the next recipe click.
        for (class_1735 slot : gridSlots) { // a real item beats the ghosts: stand down
            if (slot.method_7681()) {
                clearGhosts();
                return;
            }
        }
        ghosts.forEach((slot, stack) -> {
            int sx = gridX + slot.field_7873, sy = gridY + slot.field_7872;
            g.method_25294(sx, sy, sx + 16, sy + 16, 0x30FF0000); // red backing
            g.method_51445(stack, sx, sy);
            g.method_51739(class_1921.method_51787(), sx, sy, sx + 16, sy + 16, 0x30FFFFFF); // white overlay on the item
            g.method_51431(font, stack, sx, sy);
            if (in(mouseX, mouseY, sx, sy, 16, 16)) {
                GuiCompat.tooltip(g, font, stack, mouseX, mouseY);
            }
        });
        // The result ghost is skipped when no result slot was given, when the result is empty, or
        // when the slot is occupied.
        if (ghostResultSlot != null && !ghostResult.method_7960() && !ghostResultSlot.method_7681()) {
            int rx = resultX + ghostResultSlot.field_7873, ry = resultY + ghostResultSlot.field_7872;
            g.method_25294(rx, ry, rx + 16, ry + 16, 0x30FF0000);
            g.method_51445(ghostResult, rx, ry);
            g.method_51739(class_1921.method_51787(), rx, ry, rx + 16, ry + 16, 0x30FFFFFF);
            g.method_51431(font, ghostResult, rx, ry);
        }
    }

    /** Drops the ghost recipe. */
    private void clearGhosts() {
        ghosts.clear();
        ghostResultSlot = null;
        ghostResult = class_1799.field_8037;
    }

    /**
     * Handles a mouse press while the book is open: search box focus, the
     * filter toggle, paging, and recipe clicks. A recipe click is sent to the
     * menu as a button click; if the recipe can't be made, it is also ghosted
     * over the crafting grid.
     *
     * @param mouseX      cursor x in screen space
     * @param mouseY      cursor y in screen space
     * @param guiWidth    screen width
     * @param guiHeight   screen height
     * @param containerId the hosting menu's sync id
     * @param gridSlots   the hosting menu's crafting-grid slots
     * @param resultSlot  the hosting menu's result slot
     * @return {@code true} when the book handles the click; {@code false}
     *         outside the book, or on the search box so it gets the click
     */
    public boolean click(double mouseX, double mouseY, int guiWidth, int guiHeight,
                         int containerId, List<class_1735> gridSlots, @Nullable class_1735 resultSlot) {
        // Returning false lets the host screen handle clicks outside the book.
        if (!contains(mouseX, mouseY, guiWidth, guiHeight)) {
            return false;
        }
        class_310 mc = class_310.method_1551();
        class_746 player = mc.field_1724;
        if (player == null) {
            // Consumed, so the click never reaches the screen behind the book.
            return true;
        }
        int x = bookX(guiWidth), y = bookY(guiHeight);
        // This hit area runs from x+8 to x+106, wider on the left than the box built in createSearchBox, and
        // both end at x+106.
        if (search != null && in(mouseX, mouseY, x + 8, y + 13, 98, 14)) {
            search.method_25365(true); // focus the search box
            return false;
        }
        if (search != null) {
            // Any other click inside the book takes focus away from the search box.
            search.method_25365(false);
        }
        if (in(mouseX, mouseY, x + 110, y + 12, 26, 16)) { // the filter toggle
            FILTERING.put(station.name, !filtering());
            // Filtering changes the list, so paging restarts.
            page = 0;
            return true;
        }

        // Rebuilt with the same filters render used, so cell i maps to the entry that was drawn
        // there.
        List<Entry> entries = entries(player.method_31548());
        int pages = pages(entries.size());
        // The page buttons react only under the same conditions that render draws them.
        if (page > 0 && in(mouseX, mouseY, x + 38, y + 137, 12, 17)) {
            page--;
            return true;
        }
        if (page < pages - 1 && in(mouseX, mouseY, x + 93, y + 137, 12, 17)) {
            page++;
            return true;
        }

        int start = page * COLS * ROWS;
        for (int i = 0; i < COLS * ROWS && start + i < entries.size(); i++) {
            if (!in(mouseX, mouseY, x + 11 + (i % COLS) * 25, y + 31 + (i / COLS) * 25, 25, 25)) {
                continue;
            }
            Entry entry = entries.get(start + i);
            class_636 gameMode = mc.field_1761;
            if (gameMode == null) {
                return true;
            }
            // Recipe-click button ids are 1_000_000 + the recipe's index.
            gameMode.method_2900(containerId, StationPlacement.PLACE_BASE + entry.index());
            // Cleared first, so a makeable recipe leaves no stale ghost behind.
            clearGhosts();
            if (!canMake(player.method_31548(), entry)) {
                List<class_1799> needed = ingredients(entry);
                // Ingredient j is ghosted on grid slot j. Ingredients beyond the grid size are not
                // shown.
                for (int j = 0; j < needed.size() && j < gridSlots.size(); j++) {
                    ghosts.put(gridSlots.get(j), needed.get(j).method_7972());
                }
                // May be null, and renderGhosts then draws no result ghost.
                ghostResultSlot = resultSlot;
                ghostResult = result(entry);
            }
            return true;
        }
        // Clicks on empty parts of the panel are still consumed.
        return true;
    }

    /** The book toggle button's sprites (vanilla's recipe-book button). */
    public static class_8666 buttonSprites() {
        return class_507.field_45550;
    }
}
