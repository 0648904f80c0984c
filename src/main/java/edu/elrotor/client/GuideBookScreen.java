/*
 * Shows an in-game two-page book built from a JSON resource. `load` parses chapters and pages into
 * records, `paginate` splits each page's wrapped text into physical views, and rendering draws two
 * views per spread along with chapter tabs, item slots and tooltips. `spreadTop` serves both
 * pagination and drawing: with a null graphics context it only measures where body text starts, so
 * the line counts fixed at construction match what render later draws. The open spread is an even
 * view index that buttons, keys, scrolling, tabs and contents links all change through
 * `setSpread`, which clamps it and keeps it in a static field so reopening the book resumes there.
 */
package edu.elrotor.client;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import edu.elrotor.EduMod;

import java.io.Reader;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Optional;

import net.minecraft.class_1109;
import net.minecraft.class_124;
import net.minecraft.class_1799;
import net.minecraft.class_1844;
import net.minecraft.class_1921;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_3298;
import net.minecraft.class_332;
import net.minecraft.class_3417;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_474;
import net.minecraft.class_5244;
import net.minecraft.class_5250;
import net.minecraft.class_5481;
import net.minecraft.class_7923;
import net.minecraft.class_9334;

import org.jspecify.annotations.Nullable;

/**
 * The Chemistry Guide (Education Edition), readable in-game. The screen parses the JSON guide
 * data directly.
 */
public class GuideBookScreen extends class_437 {

    /**
     * Only the top-left BOOK_W×BOOK_H region of this 512×256 sheet is drawn, at the book's origin.
     */
    private static final class_2960 BOOK =
            EduMod.id("textures/gui/guide/book.png");
    /** The vanilla empty slot sprite. */
    private static final class_2960 SLOT = class_2960.method_60656("container/slot");
    /**
     * Source of the crafting arrow; a 22×15 region of it is drawn between inputs and outputs.
     */
    private static final class_2960 ARROW_TEXTURE =
            class_2960.method_60656("textures/gui/container/crafting_table.png");

    /**
     * Book size in pixels; every page coordinate below is relative to `bookX()`/`bookY()`.
     */
    private static final int BOOK_W = 296;
    private static final int BOOK_H = 184;
    private static final int PAGE_W = 116;
    /**
     * Horizontal offsets of the left and right pages from the book's left edge; both pages are
     * PAGE_W wide.
     */
    private static final int LEFT_PAGE_X = 20;
    private static final int RIGHT_PAGE_X = 160;
    /**
     * Offset from the book top to the first header row of every page.
     */
    private static final int CONTENT_TOP = 12;
    /**
     * Lowest y, relative to the book top, at which a body line may begin; pagination counts lines
     * from the returned header bottom down to here inclusive, 9 px apart.
     */
    private static final int TEXT_BOTTOM = 147;

    /**
     * Opaque ARGB colours: body text, captions and folios, and the accent used on the cover,
     * contents and pages outside any chapter.
     */
    private static final int TEXT = 0xFF2B2118;
    private static final int SOFT = 0xFF7A6650;
    private static final int TEAL = 0xFF1F6B64;
    /**
     * Tabs are 20 px tall on a 22 px pitch, leaving a 2 px gap between neighbours.
     */
    private static final int TAB_H = 20;
    private static final int TAB_STEP = 22;

    /** Remembers where you left off while the game is running. */
    private static int lastSpread;

    /**
     * `page` indexes the `pages` list, not `views`; `startOf` turns it into a view. `color` tints
     * the tab, the contents entry and that chapter's pages.
     */
    private record Chapter(String label, int page, class_1799 icon, int color) {}
    /**
     * Screen position of an item to draw after the text, 1 px inside its 18×18 slot sprite.
     */
    private record Slot(int x, int y, class_1799 stack) {}

    /** One recipe / section: an input → output crafting draw. */
    private record Page(
            String kind, String title, @Nullable String subtitle, @Nullable class_1799 station,
            List<@Nullable class_1799> inputs, List<class_1799> outputs, boolean grid, String text,
            /** A section opener — drawn big, and never starts on a right page. */
            boolean chapter, @Nullable class_1799 icon,
            /** A large tray of items to show off, drawn in place of a crafting grid. */
            List<class_1799> show, int section) {}

    /** One physical page of the book — either half of a {@link Page}, or half a spread. */
    private record View(@Nullable Page page, boolean continued, int firstLine, int lastLine) {}

    /**
     * Filled by `load` in JSON order; a chapter's index here is its `section` number and its tab
     * position.
     */
    private final List<Chapter> chapters = new ArrayList<>();

    /** The show item under the cursor this frame, if any. */
    private @Nullable class_1799 hoveredShow;
    /**
     * One entry per JSON page, in file order; `Chapter.page` and `startOf` both index this list.
     */
    private final List<Page> pages = new ArrayList<>();
    /** Rendering is a problem of pages; turning pages is a problem of spreads. */
    private final List<View> views = new ArrayList<>();
    /** The first {@link View} of each recipe — where the contents page sends you. */
    private final List<Integer> startOf = new ArrayList<>();

    /** First view of the open spread — always even, so every spread is view {@code spread, spread+1}. */
    private int spread;
    /**
     * Null until the screen is initialised, which is why `updateButtons` checks before using them.
     */
    private class_474 forward;
    private class_474 back;

    /**
     * The order matters: `paginate` needs the loaded pages, and clamping the remembered spread
     * needs the final view count, which may differ from when it was saved.
     */
    public GuideBookScreen() {
        super(class_2561.method_43471("item.edu.guide_book"));
        load();
        paginate();
        spread = clampSpread(lastSpread);
    }

    /**
     * A missing resource leaves the book empty, so render draws only the background and tabs. On
     * any parse failure the exception is logged, and the chapters and pages added before it
     * remain.
     */
    private void load() {
        Optional<class_3298> json = class_310.method_1551().method_1478()
                .method_14486(EduMod.id("guide/pages.json"));
        if (json.isEmpty()) return;
        try (Reader reader = json.get().method_43039()) {
            JsonObject root = JsonParser.parseReader(reader).getAsJsonObject();

            // Chapters are optional; "pages" is required, and without it the read fails and is
            // logged below.
            if (root.has("chapters")) {
                for (JsonElement e : root.getAsJsonArray("chapters")) {
                    JsonObject c = e.getAsJsonObject();
                    // Reading the colour as a long and narrowing it keeps the low 32 bits, so a
                    // full ARGB value whose alpha byte pushes it past the int range still arrives
                    // intact.
                    chapters.add(new Chapter(c.get("label").getAsString(), c.get("page").getAsInt(),
                            item(c.get("icon").getAsString(), 1), (int) c.get("color").getAsLong()));
                }
            }

            for (JsonElement e : root.getAsJsonArray("pages")) {
                JsonObject p = e.getAsJsonObject();
                List<@Nullable class_1799> inputs = new ArrayList<>();
                if (p.has("inputs")) {
                    for (JsonElement in : p.getAsJsonArray("inputs")) {
                        // A JSON null keeps its position as an empty slot, which matters in a
                        // shaped 3×3 grid.
                        inputs.add(in.isJsonNull() ? null : stack(in.getAsJsonObject()));
                    }
                }
                List<class_1799> outputs = new ArrayList<>();
                if (p.has("outputs")) {
                    for (JsonElement out : p.getAsJsonArray("outputs")) {
                        outputs.add(stack(out.getAsJsonObject()));
                    }
                }
                // Absent fields default to: kind "page", no subtitle, station or icon, no grid,
                // empty text, not a chapter opener, and section -1, meaning no chapter colour and
                // no running head.
                pages.add(new Page(
                        p.has("kind") ? p.get("kind").getAsString() : "page",
                        p.get("title").getAsString(),
                        p.has("subtitle") ? p.get("subtitle").getAsString() : null,
                        p.has("station") ? item(p.get("station").getAsString(), 1) : null,
                        inputs,
                        outputs,
                        p.has("grid") && p.get("grid").getAsBoolean(),
                        p.has("text") ? p.get("text").getAsString() : "",
                        p.has("chapter") && p.get("chapter").getAsBoolean(),
                        p.has("icon") ? item(p.get("icon").getAsString(), 1) : null,
                        shows(p),
                        p.has("section") ? p.get("section").getAsInt() : -1));
            }
        } catch (Exception e) {
            EduMod.LOG.warn("Couldn't read the Chemistry Guide", e);
        }
    }

    /** "show" is a single stack, or an array of them. */
    private static List<class_1799> shows(JsonObject page) {
        List<class_1799> shown = new ArrayList<>();
        if (!page.has("show")) return shown;
        JsonElement el = page.get("show");
        if (el.isJsonArray()) {
            for (JsonElement e : el.getAsJsonArray()) shown.add(stack(e.getAsJsonObject()));
        } else {
            shown.add(stack(el.getAsJsonObject()));
        }
        return shown;
    }

    /**
     * The count defaults to 1. A "potion" id is attached as a component only when the registry
     * knows it; an unknown id leaves a plain stack.
     */
    private static class_1799 stack(JsonObject o) {
        class_1799 stack = item(o.get("id").getAsString(), o.has("count") ? o.get("count").getAsInt() : 1);
        if (o.has("potion")) {
            class_7923.field_41179.method_55841(class_2960.method_60654(
                            o.get("potion").getAsString()))
                    .ifPresent(potion -> stack.method_57379(class_9334.field_49651,
                            new class_1844(potion)));
        }
        return stack;
    }

    /**
     * Looks the id up in the item registry and builds a stack of that item with the given count.
     */
    private static class_1799 item(String id, int count) {
        return new class_1799(class_7923.field_41178.method_10223(class_2960.method_60654(id)), count);
    }

    /**
     * Lay every recipe out as pages of text. Chapters start on a left page, which is why most
     * of the blank pages exist.
     */
    private void paginate() {
        // The same font render uses, so the wrapped line counts agree with what is drawn.
        class_327 font = class_310.method_1551().field_1772;
        for (Page page : pages) {
            // A chapter wants to be the first page of a spread, on the left.
            if (page.chapter() && views.size() % 2 == 1) views.add(new View(null, false, 0, 0));
            // Recorded after any padding blank, so the contents page and tabs land on the page's
            // own opening view.
            startOf.add(views.size());

            // Wrapped at PAGE_W, exactly as render rewraps it, so the line indices stored in each
            // View stay valid.
            List<class_5481> lines = page.text().isEmpty() ? List.of()
                    : font.method_1728(class_2561.method_43470(page.text()), PAGE_W);

            // Measures the opening view's header with a null context, then fits (TEXT_BOTTOM -
            // top) / 9 + 1 lines. A header ending at 60 gives 87 / 9 = 9, plus 1 = 10 lines. A
            // contents page's header returns 156, so (147 - 156) / 9 + 1 = 0 and all of its text
            // moves to continued views.
            int first = Math.min(lines.size(), Math.max(0, (TEXT_BOTTOM - spreadTop(null, font, new View(page, false, 0, 0), 0, 0, 0, 0, null)) / 9 + 1));
            // The opening view is always added, even when it holds all of the text or none of it.
            views.add(new View(page, false, 0, first));
            // Continued views carry a shorter header, the running head plus "(cont.)" title and
            // rule, so they hold more lines. At least one line each keeps the loop below finite.
            int perView = Math.max(1, (TEXT_BOTTOM - spreadTop(null, font, new View(page, true, 0, 0), 0, 0, 0, 0, null)) / 9 + 1);
            // Each continued view takes the next perView lines; the last may be shorter.
            while (first < lines.size()) {
                int last = Math.min(lines.size(), first + perView);
                views.add(new View(page, true, first, last));
                first = last;
            }
        }
        // Back cover. Pages are turned in pairs.
        if (views.size() % 2 == 1) views.add(new View(null, false, 0, 0));
    }

    /**
     * Horizontally centred, then shifted 10 px left; the tabs reach up to 22 px past the right
     * edge.
     */
    private int bookX() {
        return (this.field_22789 - BOOK_W) / 2 - 10;
    }

    /**
     * The extra 24 px covers the 4 px gap and the Done button row below the book; the floor of 2
     * keeps the top on screen in short windows.
     */
    private int bookY() {
        return Math.max(2, (this.field_22790 - BOOK_H - 24) / 2);
    }

    /**
     * Clamps to the last full spread, then rounds down to even. With 10 views, 9 becomes 8, 11
     * becomes 8 and -2 becomes 0. With no views, size - 2 is negative and the result is 0.
     */
    private int clampSpread(int value) {
        return Math.max(0, Math.min(value, views.size() - 2)) & ~1;
    }

    @Override
    protected void method_25426() {
        int x = bookX();
        int y = bookY();
        // A 200 px Done button centred under the book; it closes the screen.
        method_37063(class_4185.method_46430(class_5244.field_24334, button -> method_25419())
                .method_46433((this.field_22789 - 200) / 2, y + BOOK_H + 4)
                .method_46432(200)
                .method_46431());

        // Page-turn buttons in the bottom corners; each turns one spread, that is, two views.
        back = method_37063(new class_474(x + 14, y + BOOK_H - 27, false,
                button -> turn(-2), true));
        forward = method_37063(new class_474(x + BOOK_W - 37, y + BOOK_H - 27,
                true, button -> turn(2), true));
        // Sets visibility from the spread restored in the constructor.
        updateButtons();
    }

    private void turn(int direction) {
        setSpread(spread + direction);
    }

    /**
     * Shows the spread containing a view: view 5 becomes 4, so views 4 and 5 are open.
     */
    private void showView(int view) {
        setSpread(view & ~1);
    }

    /**
     * Every spread change goes through here, so the clamp, the remembered position and the button
     * state never diverge.
     */
    private void setSpread(int value) {
        spread = clampSpread(value);
        lastSpread = spread;
        updateButtons();
    }

    /**
     * Forward is shown only when views exist past the open pair; back is shown only away from the
     * first spread.
     */
    private void updateButtons() {
        if (forward == null) return;
        forward.field_22764 = spread + 2 < views.size();
        back.field_22764 = spread > 0;
    }

    @Override
    public boolean method_25404(int keyCode, int scanCode, int modifiers) {
        // The base handler gets first refusal; only keys it leaves unhandled can turn pages.
        if (super.method_25404(keyCode, scanCode, modifiers)) return true;
        return switch (keyCode) {
            // Left arrow, page up
            case 263, 266 -> { turn(-2); yield true; }
            // Right arrow, page down
            case 262, 267 -> { turn(2); yield true; }
            // Home
            case 268 -> { setSpread(0); yield true; }
            default -> false;
        };
    }

    @Override
    public boolean method_25401(double mouseX, double mouseY, double scrollX, double scrollY) {
        // Scrolling up (positive) turns back and down turns forward, one spread per event whatever
        // the magnitude.
        if (scrollY != 0) {
            turn(scrollY > 0 ? -2 : 2);
            return true;
        }
        return super.method_25401(mouseX, mouseY, scrollX, scrollY);
    }

    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        // Only the primary button acts. Tabs are tested before contents entries; both follow
        // Chapter.page through `startOf` to a view.
        if (button == 0) {
            int tab = tabAt(mouseX, mouseY);
            if (tab >= 0) {
                showView(startOf.get(chapters.get(tab).page()));
                playPageSound();
                return true;
            }
            int entry = contentsEntryAt(mouseX, mouseY);
            if (entry >= 0) {
                showView(startOf.get(chapters.get(entry).page()));
                playPageSound();
                return true;
            }
        }
        return super.method_25402(mouseX, mouseY, button);
    }

    private void playPageSound() {
        class_310.method_1551().method_1483()
                .method_4873(class_1109.method_4758(class_3417.field_17481, 1.0F));
    }

    /** Which chapter is open on the current spread, if any. */
    private int openSection() {
        // Checks the left view, then the right, so a spread with a blank left page takes the right
        // page's section. It returns -1 for a fully blank spread or for pages outside any chapter.
        for (int view = spread; view <= spread + 1 && view < views.size(); view++) {
            Page page = views.get(view).page();
            if (page != null) return page.section();
        }
        return -1;
    }

    /**
     * Every tab shares one x, 4 px inside the book's right edge; the book is drawn over that
     * strip.
     */
    private int tabX(int section) {
        return bookX() + BOOK_W - 4;
    }

    /**
     * Tabs stack down from 10 px below the book top; section 2 sits at bookY() + 54.
     */
    private int tabY(int section) {
        return bookY() + 10 + section * TAB_STEP;
    }

    /**
     * The open chapter's tab sticks out 4 px further than the rest.
     */
    private int tabW(int section) {
        return section == openSection() ? 26 : 22;
    }

    private int tabAt(double mouseX, double mouseY) {
        for (int i = 0; i < chapters.size(); i++) {
            // The hit area starts at tabX + 4, the book's right edge, so the covered strip is not
            // clickable; it is 18 px wide, or 22 for the open chapter.
            int x = tabX(i) + 4, y = tabY(i);
            if (mouseX >= x && mouseX < tabX(i) + tabW(i) && mouseY >= y && mouseY < y + TAB_H) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Scales each RGB channel toward black and forces full alpha. 0xFF804020 at 0.5 gives
     * 0xFF402010.
     */
    private static int darker(int argb, float amount) {
        return 0xFF << 24
                | ((int) (((argb >> 16) & 0xFF) * amount)) << 16
                | ((int) (((argb >> 8) & 0xFF) * amount)) << 8
                | (int) ((argb & 0xFF) * amount);
    }

    /**
     * Moves each channel the given fraction toward 255 with full alpha. A red of 128 at 0.5
     * becomes 128 + (int) (127 × 0.5) = 191.
     */
    private static int lighter(int argb, float amount) {
        int r = (argb >> 16) & 0xFF, g = (argb >> 8) & 0xFF, b = argb & 0xFF;
        return 0xFF << 24
                | (r + (int) ((255 - r) * amount)) << 16
                | (g + (int) ((255 - g) * amount)) << 8
                | (b + (int) ((255 - b) * amount));
    }

    /** The chapter tabs down the book's right edge, one below the other. */
    private void drawTabs(class_332 graphics) {
        // Each tab is layered: a dark outline, the chapter-coloured fill, a light top highlight,
        // then darker strips on the right and bottom.
        for (int i = 0; i < chapters.size(); i++) {
            int color = chapters.get(i).color();
            int x = tabX(i), x2 = x + tabW(i), y = tabY(i), y2 = y + TAB_H;
            graphics.method_25294(x, y, x2, y2, darker(color, 0.45F));
            graphics.method_25294(x, y + 1, x2 - 1, y2 - 1, color);
            graphics.method_25294(x, y + 1, x2 - 1, y + 2, lighter(color, 0.35F));
            graphics.method_25294(x2 - 2, y + 2, x2 - 1, y2 - 1, darker(color, 0.75F));
            graphics.method_25294(x, y2 - 2, x2 - 1, y2 - 1, darker(color, 0.75F));
        }
    }

    @Override
    public void method_25420(class_332 graphics, int mouseX, int mouseY, float partialTick) {
        super.method_25420(graphics, mouseX, mouseY, partialTick);
        // Tabs first, so the book is always in front of them.
        drawTabs(graphics);
        graphics.method_25290(BOOK, bookX(), bookY(), 0.0F, 0.0F, BOOK_W, BOOK_H, 512, 256);
    }

    @Override
    public void method_25394(class_332 graphics, int mouseX, int mouseY, float partialTick) {
        GuiCompat.blend();
        super.method_25394(graphics, mouseX, mouseY, partialTick);
        // No views means nothing was loaded.
        if (views.isEmpty()) return;

        int x = bookX();
        int y = bookY();

        // Collected while drawing; the actual tooltip is drawn last, on top of everything.
        List<Slot> slots = new ArrayList<>();
        // Cleared every frame; `spreadTop` sets it only while the cursor is over a show item.
        hoveredShow = null;

        // Column 0 is the left page (view `spread`), column 1 the right (view `spread + 1`).
        for (int column = 0; column < 2; column++) {
            int view = spread + column;
            if (view >= views.size()) break;
            int left = x + (column == 0 ? LEFT_PAGE_X : RIGHT_PAGE_X);
            View page = views.get(view);

            if (page.page() != null) {
                // Draws the header and returns the body's top. The text is rewrapped at PAGE_W so
                // the view's stored line range indexes the same lines.
                int top = spreadTop(graphics, this.field_22793, page, left, y, mouseX, mouseY, slots);
                List<class_5481> lines = page.page().text().isEmpty() ? List.of()
                        : this.field_22793.method_1728(class_2561.method_43470(page.page().text()), PAGE_W);
                for (int i = page.firstLine(); i < Math.min(page.lastLine(), lines.size()); i++) {
                    graphics.method_51430(this.field_22793, lines.get(i), left, top, TEXT, false);
                    top += 9;
                }
            }

            // Every page but the front cover carries a number, centred and counted in views.
            if (view > 0) {
                // The folio is the view index plus one, so in spread 4 the right page reads 6; the
                // contents page uses the same numbering.
                String folio = String.valueOf(view + 1);
                graphics.method_51433(this.field_22793, folio,
                        left + (PAGE_W - this.field_22793.method_1727(folio)) / 2,
                        y + BOOK_H - 24, SOFT, false);
            }
        }

        // Items are drawn after the text.
        int hoveredSection = tabAt(mouseX, mouseY);
        for (int i = 0; i < chapters.size(); i++) {
            // Centres each 16 px icon in the visible part of its tab; a 22 px tab puts it 7 px
            // right of tabX.
            graphics.method_51427(chapters.get(i).icon(), tabX(i) + (tabW(i) - 16) / 2 + 2, tabY(i) + 2);
        }

        class_1799 hovered = null;
        for (Slot slot : slots) {
            graphics.method_51427(slot.stack(), slot.x(), slot.y());
            graphics.method_51431(this.field_22793, slot.stack(), slot.x(), slot.y());
            // The hit box spans the full 18 px slot around the 16 px item.
            if (mouseX >= slot.x() - 1 && mouseX < slot.x() + 17
                    && mouseY >= slot.y() - 1 && mouseY < slot.y() + 17) {
                hovered = slot.stack();
                graphics.method_51739(class_1921.method_51785(), slot.x(), slot.y(),
                        slot.x() + 16, slot.y() + 16, 0x80FFFFFF);
            }
        }
        // Tooltip precedence: a slot item first, then a show item, then the label of the tab under
        // the cursor.
        if (hovered == null) hovered = hoveredShow;
        if (hovered != null) {
            GuiCompat.tooltip(graphics, this.field_22793, hovered, mouseX, mouseY);
        } else if (hoveredSection >= 0) {
            GuiCompat.tooltip(graphics, this.field_22793,
                    class_2561.method_43470(chapters.get(hoveredSection).label()), mouseX, mouseY);
        }
    }

    /**
     * Like the other drawing helpers, this accepts a null context so `spreadTop` can run as a pure
     * measurement.
     */
    private void centered(@Nullable class_332 graphics, class_327 font, class_5481 line, int left, int top, int color) {
        if (graphics != null) {
            graphics.method_51430(font, line, left + (PAGE_W - font.method_30880(line)) / 2, top, color, false);
        }
    }

    /** Draws text scaled up and centred on the page. */
    private void bigText(@Nullable class_332 graphics, class_327 font, class_2561 text, int left, int top, float scale, int color) {
        // Translates so that the scaled text width is centred on the page, then scales about that
        // origin.
        if (graphics == null) return;
        graphics.method_51448().method_22903();
        graphics.method_51448().method_46416(left + PAGE_W / 2F - font.method_27525(text) * scale / 2F, top, 0.0F);
        graphics.method_51448().method_22905(scale, scale, 1.0F);
        graphics.method_51439(font, text, 0, 0, color, false);
        graphics.method_51448().method_22909();
    }

    /**
     * 8 × scale is half of a 16 px item after scaling, so at scale 3 the 48 px icon is centred.
     */
    private void bigItem(@Nullable class_332 graphics, class_1799 stack, int left, int top, float scale) {
        if (graphics == null) return;
        graphics.method_51448().method_22903();
        graphics.method_51448().method_46416(left + PAGE_W / 2F - 8 * scale, top, 0.0F);
        graphics.method_51448().method_22905(scale, scale, 1.0F);
        graphics.method_51427(stack, 0, 0);
        graphics.method_51448().method_22909();
    }

    /** Draws the vanilla slot sprite at 18×18. */
    private void slot(@Nullable class_332 graphics, int x, int y) {
        // Draws the sprite only; the item inside is queued separately as a Slot.
        if (graphics != null) graphics.method_52706(SLOT, x, y, 18, 18);
    }

    /**
     * The colour a page speaks in — its chapter's, so the eye finds the right one without
     * counting pages. Falls back to teal before a section has been reached.
     */
    private int sectionColor(Page page) {
        // A section index outside the chapter list, including the default -1, falls back to TEAL.
        return page.section() >= 0 && page.section() < chapters.size()
                ? chapters.get(page.section()).color() : TEAL;
    }

    /** Layout of the entries on a contents page. */
    private static final int CONTENTS_TOP = 34;
    /**
     * Each entry row is 18 px tall, and its hit area is the top 16 of them.
     */
    private static final int CONTENTS_STEP = 18;

    /** Which contents-page entry the mouse is over, if it's on a contents page. */
    private int contentsEntryAt(double mouseX, double mouseY) {
        // Only opening views of "contents" pages respond. Every chapter gets a row at a fixed
        // offset from the book top, across the full page width.
        for (int column = 0; column < 2; column++) {
            int view = spread + column;
            if (view >= views.size()) break;
            View page = views.get(view);
            if (page.page() == null || page.continued()
                    || !page.page().kind().equals("contents")) continue;

            int left = bookX() + (column == 0 ? LEFT_PAGE_X : RIGHT_PAGE_X);
            for (int i = 0; i < chapters.size(); i++) {
                int top = bookY() + CONTENTS_TOP + i * CONTENTS_STEP;
                if (mouseX >= left && mouseX < left + PAGE_W
                        && mouseY >= top && mouseY < top + CONTENTS_STEP - 2) {
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * Returns the y of the first body line. Draws nothing when {@code graphics} is null; slots
     * and the hovered show item are only collected when {@code slots} is not null.
     */
    private int spreadTop(@Nullable class_332 graphics, class_327 font, View view, int left, int pageTop,
            int mouseX, int mouseY, @Nullable List<Slot> slots) {
        // Both modes must advance `top` identically, or pagination and drawing disagree on where
        // body text begins.
        Page page = view.page();
        int top = pageTop + CONTENT_TOP;
        // A blank view has no header, so its body would begin at the content top.
        if (page == null) return top;
        int color = sectionColor(page);

        // Front matter: the cover page.
        if (page.kind().equals("cover") && !view.continued()) {
            if (page.icon() != null) bigItem(graphics, page.icon(), left, top + 10, 3.0F);
            top += 68;
            bigText(graphics, font,
                    class_2561.method_43470(page.title()).method_27692(class_124.field_1067), left, top, 1.5F, TEAL);
            top += 16;
            if (graphics != null) {
                class_5250 edition = class_2561.method_43470("Education Edition");
                graphics.method_51439(font, edition, left + (PAGE_W - font.method_27525(edition)) / 2, top, SOFT, false);
                graphics.method_25294(left + 18, top + 13, left + PAGE_W - 18, top + 14, TEAL);
            }
            return top + 22;
        }

        // Entries are placed from pageTop + CONTENTS_TOP rather than from `top`, matching the hit
        // test in `contentsEntryAt`.
        if (page.kind().equals("contents") && !view.continued()) {
            bigText(graphics, font,
                    class_2561.method_43470(page.title()).method_27692(class_124.field_1067), left, top + 2, 1.5F, TEAL);
            if (graphics != null) {
                graphics.method_25294(left, top + 17, left + PAGE_W, top + 18, TEAL);
                int hoveredEntry = contentsEntryAt(mouseX, mouseY);
                for (int i = 0; i < chapters.size(); i++) {
                    Chapter entry = chapters.get(i);
                    int y = pageTop + CONTENTS_TOP + i * CONTENTS_STEP;
                    if (i == hoveredEntry) {
                        graphics.method_25294(left - 2, y - 1, left + PAGE_W + 2,
                                y + CONTENTS_STEP - 1, (entry.color() & 0xFFFFFF) | 0x30000000);
                    }
                    graphics.method_51427(entry.icon(), left, y);
                    class_2561 title = class_2561.method_43470(entry.label());
                    if (i == hoveredEntry) title = title.method_27661().method_27692(class_124.field_1073);
                    graphics.method_51439(font, title, left + 20, y + 4,
                            darker(entry.color(), 0.8F), false);
                    // The page number is the chapter's opening view plus one, the same figure its
                    // footer shows.
                    String folio = String.valueOf(startOf.get(entry.page()) + 1);
                    graphics.method_51433(font, folio, left + PAGE_W - font.method_1727(folio), y + 4, SOFT, false);
                }
            }
            // Returns a point past TEXT_BOTTOM so no body text shares the page with the entries.
            return pageTop + TEXT_BOTTOM + 9;
        }

        // Chapter opener: a 2× icon, the wrapped title and a coloured rule; it has no running head
        // and no recipe draw.
        if (page.chapter() && !view.continued()) {
            if (page.icon() != null) bigItem(graphics, page.icon(), left, top + 4, 2.0F);
            top += 42;
            // Chapter titles are drawn at 1.5x, so they wrap at a narrower width.
            for (class_5481 line : font.method_1728(
                    class_2561.method_43470(page.title()).method_27692(class_124.field_1067), 77)) {
                if (graphics != null) {
                    graphics.method_51448().method_22903();
                    // Half the scaled width is width × 1.5 / 2 = width × 0.75, which centres the
                    // line.
                    graphics.method_51448().method_46416(left + PAGE_W / 2F - font.method_30880(line) * 0.75F, top, 0.0F);
                    graphics.method_51448().method_22905(1.5F, 1.5F, 1.0F);
                    graphics.method_51430(font, line, 0, 0, darker(color, 0.85F), false);
                    graphics.method_51448().method_22909();
                }
                top += 14;
            }
            if (graphics != null) {
                // And a short rule in the colour underneath.
                graphics.method_25294(left + 8, top + 1, left + PAGE_W - 8, top + 2, color);
                graphics.method_25294(left + PAGE_W / 2 - 2, top, left + PAGE_W / 2 + 2, top + 3, color);
            }
            return top + 9;
        }

        // The running head: which chapter this page belongs to.
        if (page.section() >= 0 && page.section() < chapters.size() && graphics != null) {
            String running = chapters.get(page.section()).label().toUpperCase(Locale.ROOT);
            graphics.method_51448().method_22903();
            graphics.method_51448().method_46416(left, top, 0.0F);
            graphics.method_51448().method_22905(0.75F, 0.75F, 1.0F);
            graphics.method_51433(font, running, 0, 0, color, false);
            graphics.method_51448().method_22909();
        }
        top += 9;
        // Continued views repeat the title with "(cont.)"; bold lines step 10 px, one more than
        // body lines.
        class_5250 heading = class_2561.method_43470(view.continued() ? page.title() + " (cont.)" : page.title());
        for (class_5481 line : font.method_1728(heading.method_27692(class_124.field_1067), PAGE_W)) {
            if (graphics != null) graphics.method_51430(font, line, left, top, TEXT, false);
            top += 10;
        }

        if (graphics != null) {
            graphics.method_25294(left, top, left + PAGE_W, top + 1, color);
        }
        // Leaves room below the coloured rule.
        top += 4;

        // A recipe explains itself once, not on every turned page.
        if (view.continued()) return top;

        // Subtitle lines are centred and stepped 9 px, with 1 px extra after the last.
        if (page.subtitle() != null) {
            for (class_5481 line : font.method_1728(class_2561.method_43470(page.subtitle()), PAGE_W)) {
                centered(graphics, font, line, left, top, SOFT);
                top += 9;
            }
            top += 1;
        }

        // The show tray replaces the recipe draw. Two items give a width of 2 × 36 + 4 = 76, so
        // startX = left + (116 - 76) / 2 = left + 20.
        if (!page.show().isEmpty()) {
            top += 2;
            int count = page.show().size();
            int step = 36 + 4;
            int startX = left + (PAGE_W - (count * 36 + (count - 1) * 4)) / 2;
            for (int i = 0; i < count; i++) {
                int sx = startX + i * step;
                if (graphics != null) {
                    // A raised square with the section's colour in it.
                    graphics.method_25294(sx - 1, top - 1, sx + 37, top + 37, darker(color, 0.6F));
                    graphics.method_25294(sx, top, sx + 36, top + 36, lighter(color, 0.75F));
                    graphics.method_51448().method_22903();
                    graphics.method_51448().method_46416(sx + 2, top + 2, 0.0F);
                    // Items are drawn at 2× (32 px) with a 2 px inset, centred in the 36 px
                    // square.
                    graphics.method_51448().method_22905(2.0F, 2.0F, 1.0F);
                    graphics.method_51427(page.show().get(i), 0, 0);
                    graphics.method_51448().method_22909();
                }
                // Hover is recorded only during render, when `slots` is non-null, never while
                // paginating.
                if (slots != null && mouseX >= sx && mouseX < sx + 36 && mouseY >= top && mouseY < top + 36) {
                    hoveredShow = page.show().get(i);
                }
            }
            // Pages with a show tray return here, so inputs and outputs are never drawn for them.
            return top + 36 + 6;
        }

        // Nothing to make: no crafting draw.
        if (page.inputs().isEmpty() && page.outputs().isEmpty()) return top + 2;

        // Names the station in a centred line, wrapped to the page width.
        if (page.station() != null) {
            for (class_5481 line : font.method_1728(
                    class_2561.method_43469("guide.edu.made_in", page.station().method_7964()), PAGE_W)) {
                centered(graphics, font, line, left, top, SOFT);
                top += 9;
            }
        }

        // Shaped recipes get a full 3×3 grid; others only as many slots as they have inputs.
        top += 3;
        List<@Nullable class_1799> ingredients = page.inputs();
        // With no inputs listed, the station itself is shown as the ingredient.
        if (ingredients.isEmpty() && page.station() != null) ingredients = List.of(page.station());
        // For 4 inputs without a grid, cols = 3 and rows = (4 + 2) / 3 = 2; a grid is always 3×3.
        int cols = page.grid() ? 3 : Math.min(3, Math.max(1, ingredients.size()));
        int rows = page.grid() ? 3 : (ingredients.size() + cols - 1) / cols;
        int outCols = Math.min(3, Math.max(1, page.outputs().size()));
        int outRows = (page.outputs().size() + outCols - 1) / outCols;
        int rigHeight = Math.max(rows, outRows) * 18;
        // Width is inputs + 4 px gap + the 22 px arrow + 4 px gap + outputs. With 3 input and 1
        // output columns: 54 + 4 + 22 + 4 + 18 = 102, so rigX = left + 7.
        int rigWidth = cols * 18 + 4 + 22 + 4 + outCols * 18;
        // Centre the draw on the page.
        int rigX = left + (PAGE_W - rigWidth) / 2;
        // The input block is centred vertically within the taller of the two blocks.
        int rigY = top + (rigHeight - rows * 18) / 2;

        // A grid always draws 9 slots; positions past the list, or null entries, stay empty.
        int count = page.grid() ? 9 : ingredients.size();
        for (int i = 0; i < count; i++) {
            int sx = rigX + (i % cols) * 18;
            int sy = rigY + (i / cols) * 18;
            slot(graphics, sx, sy);
            class_1799 stack = i < ingredients.size() ? ingredients.get(i) : null;
            // Only non-null stacks become Slots, so empty positions get a sprite but no item or
            // tooltip.
            if (stack != null && slots != null) slots.add(new Slot(sx + 1, sy + 1, stack));
        }

        int arrowX = rigX + cols * 18 + 4;
        if (graphics != null) {
            // The arrow is centred vertically on the rig: for a 36 px rig, 10 px below top.
            graphics.method_25290(ARROW_TEXTURE,
                    arrowX, top + (rigHeight - 15) / 2, 90.0F, 35.0F, 22, 15, 256, 256);
        }

        int resultX = arrowX + 22 + 4;
        // Outputs are centred vertically like the inputs; one output in a 36 px rig sits 9 px
        // down.
        int resultY = top + (rigHeight - outRows * 18) / 2;
        for (int i = 0; i < page.outputs().size(); i++) {
            int sx = resultX + (i % outCols) * 18;
            int sy = resultY + (i / outCols) * 18;
            slot(graphics, sx, sy);
            if (slots != null) slots.add(new Slot(sx + 1, sy + 1, page.outputs().get(i)));
        }
        // Leaves a 6 px margin below the draw before any body text.
        return top + rigHeight + 6;
    }

    public boolean method_25421() {
        return false;
    }
}
