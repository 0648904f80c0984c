package edu.elrotor.client;

import edu.elrotor.client.legacy.LegacyUi;
import edu.elrotor.client.legacy.StationLayout;

import java.util.List;
import java.util.function.BooleanSupplier;

import net.minecraft.class_1661;
import net.minecraft.class_1703;
import net.minecraft.class_1735;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_332;
import net.minecraft.class_342;
import net.minecraft.class_344;
import net.minecraft.class_465;

import org.jspecify.annotations.Nullable;

/**
 * A station screen drawn from its own 256×256 texture, with an optional recipe-book button.
 *
 * <p>When the console UI is active the same screen is built from a {@link StationLayout} instead.
 * Everything in this class that has a console variant goes through an override that returns null on
 * the normal path, which leaves the texture look untouched.
 */
public abstract class EduContainerScreen<T extends class_1703> extends class_465<T> {

    public static final int TITLE_COLOR = 0xFF404040;

    protected final class_2960 texture;

    /** The console layout, when the console client is driving this screen; null means the normal path. */
    protected @Nullable StationLayout legacy;
    /**
     * This is static and only ever set to true. One failure turns the console layout off for every
     * station screen for the rest of the run.
     */
    private static boolean legacyFailed;

    /** The stock size and label positions, restored if the console layout fails. */
    private int @Nullable [] normal;

    protected EduContainerScreen(T menu, class_1661 playerInventory, class_2561 title,
                                 class_2960 texture, int width, int height) {
        super(menu, playerInventory, title);
        this.field_2792 = width;
        this.field_2779 = height;
        this.texture = texture;
        // The inventory label sits 94 above the bottom, so a height of 166 puts it at 72.
        this.field_25270 = height - 94;
    }

    // ---- recipe book (override to enable) ---------------------------------------------------------

    protected StationRecipeBook recipeBook() { return null; }

    /** The book to actually draw with: off when the console UI is installed. */
    private @Nullable StationRecipeBook book() {
        // With the console installed, the book is off entirely: no extra areas, clicks, keys or
        // ghosts.
        return LegacyUi.installed() ? null : recipeBook();
    }

    /** Button position relative to the panel's top-left corner. */
    protected int[] recipeButtonPos() { return new int[]{5, 20}; }

    /** Item grid for ghost previews. */
    protected List<class_1735> gridSlots() { return List.of(); }

    protected @Nullable class_1735 resultSlot() { return null; }

    public List<int[]> extraAreas() {
        StationRecipeBook book = book();
        if (book == null || !book.isOpen()) return List.of();
        int left = StationRecipeBook.bookX(this.field_22789);
        int top = StationRecipeBook.bookY(this.field_22790);
        // the book panel, plus the strip beside it
        return List.of(new int[]{left, top, StationRecipeBook.WIDTH, StationRecipeBook.HEIGHT},
                new int[]{left - 32, top + 3, 35, 27});
    }

    // ---- the console layout -----------------------------------------------------------------------

    /** The screen's console layout, or null for the normal path. Only called when the console is up. */
    protected @Nullable StationLayout legacyLayout(boolean sd) {
        return null;
    }

    /** Warning condition handed along with a slot in the console layout; null means none. */
    protected @Nullable BooleanSupplier slotWarning(int slot) {
        return null;
    }

    private void applyLegacyLayout() {
        // Cleared on every init, so a screen reopened after the console goes inactive takes the
        // texture path.
        legacy = null;
        // The stock values are captured only on the first init, before any console values are
        // written, so console sizes are never stored as stock ones.
        if (normal == null) {
            normal = new int[]{this.field_2792, this.field_2779, field_25267, field_25268,
                    field_25269, field_25270};
        }
        if (legacyFailed || !LegacyUi.active()) return;
        try {
            StationLayout layout = legacyLayout(LegacyUi.sd());
            if (layout == null) return;

            this.field_2792 = layout.width;
            this.field_2779 = layout.height;
            field_25267 = layout.titleX;
            field_25268 = layout.titleY;
            field_25269 = layout.invLabelX;
            field_25270 = layout.invLabelY;
            for (var entry : layout.slots.entrySet()) {
                int[] r = entry.getValue();
                LegacyUi.slot(this.field_2797.field_7761.get(entry.getKey()),
                        r[0], r[1], r[2], slotWarning(entry.getKey()));
            }
            // This is set only after every slot is placed, so a failure partway through leaves it
            // null and the texture path is drawn.
            legacy = layout;
        } catch (RuntimeException | LinkageError e) {
            // Fall back to the texture layout and stop trying the console one.
            legacyFailed = true;
            edu.elrotor.EduMod.LOG.warn("Couldn't use the console layout for {}",
                    getClass().getSimpleName(), e);
            this.field_2792 = normal[0];
            this.field_2779 = normal[1];
            field_25267 = normal[2];
            field_25268 = normal[3];
            field_25269 = normal[4];
            field_25270 = normal[5];
        }
    }

    @Override
    protected void method_25426() {
        // This runs before the base init, so the base init works from the final panel size and
        // label positions.
        applyLegacyLayout();
        super.method_25426();
        StationRecipeBook book = book();
        if (book == null) return;
        if (book.isOpen()) {
            // This runs after the base init and replaces the left edge it set, making room for the
            // open book.
            this.field_2776 = book.shiftedLeftPos(this.field_22789, this.field_2792);
        }
        int[] pos = recipeButtonPos();
        method_37063(new class_344(this.field_2776 + pos[0], this.field_2800 + pos[1], 20, 18,
                StationRecipeBook.buttonSprites(),
                button -> {
                    book.toggle();
                    method_41843();
                }));
        if (book.isOpen()) {
            method_37063(book.createSearchBox(this.field_22793, this.field_22789, this.field_22790));
        } else {
            book.forgetSearchBox();
        }
    }

    @Override
    protected void method_2389(class_332 ctx, float delta, int mouseX, int mouseY) {
        // blend on before drawing the panel
        edu.elrotor.client.GuiCompat.blend();
        if (legacy != null) {
            LegacyUi.panel(ctx, this.field_2776, this.field_2800, this.field_2792, this.field_2779);
        } else {
            // The panel is taken from the top-left of a 256×256 sheet, so the width and height
            // must both fit within 256.
            ctx.method_25290(texture, this.field_2776, this.field_2800, 0, 0,
                    this.field_2792, this.field_2779, 256, 256);
        }
        StationRecipeBook book = book();
        if (book != null && book.isOpen()) {
            book.render(ctx, this.field_22793, this.field_22789, this.field_22790, mouseX, mouseY);
            book.renderGhosts(ctx, this.field_22793, this.field_2776, this.field_2800, gridSlots(),
                    mouseX, mouseY);
        }
    }

    @Override
    public void method_25394(class_332 ctx, int mouseX, int mouseY, float delta) {
        super.method_25394(ctx, mouseX, mouseY, delta);
        method_2380(ctx, mouseX, mouseY); // tooltip last, above the book
    }

    @Override
    public boolean method_25402(double x, double y, int button) {
        StationRecipeBook book = book();
        if (book != null && book.isOpen()
                && book.click(x, y, this.field_22789, this.field_22790,
                        this.field_2797.field_7763, gridSlots(), resultSlot())) {
            // A click the book handles stops here and never reaches the slots beneath it.
            return true;
        }
        return super.method_25402(x, y, button);
    }

    @Override
    public boolean method_25404(int key, int scan, int mods) {
        StationRecipeBook book = book();
        class_342 search = book != null && book.isOpen() ? book.searchBox() : null;
        // While the search box is focused it swallows every key except 256, which still goes to
        // the normal handling.
        if (search != null && search.method_25370() && key != 256) {
            search.method_25404(key, scan, mods);
            return true;
        }
        return super.method_25404(key, scan, mods);
    }

    @Override
    protected boolean method_2381(double x, double y, int left, int top, int button) {
        // clicks on the open book don't count as outside the screen
        StationRecipeBook book = book();
        if (book != null && book.isOpen() && book.contains(x, y, this.field_22789, this.field_22790)) {
            return false;
        }
        return super.method_2381(x, y, left, top, button);
    }

    @Override
    protected void method_2388(class_332 ctx, int mouseX, int mouseY) {
        labels(() -> {
            drawTitle(ctx);
            ctx.method_51439(this.field_22793, this.field_29347,
                    field_25269, field_25270, labelColor(), false);
        });
    }

    /** In the console layout the labels are drawn through {@link LegacyUi#labels}. */
    protected void labels(Runnable draw) {
        if (legacy != null) {
            LegacyUi.labels(c -> draw.run());
        } else {
            draw.run();
        }
    }

    protected int labelColor() {
        return legacy != null ? LegacyUi.grayText() : TITLE_COLOR;
    }

    protected void drawTitle(class_332 ctx) {
        int titleX = legacy != null ? field_25267
                : (this.field_2792 - this.field_22793.method_27525(this.field_22785)) / 2;
        ctx.method_51439(this.field_22793, this.field_22785, titleX, field_25268, labelColor(), false);
    }

    /** Blits a texture region at the given position, scaled about its top-left corner. */
    protected static void scaledBlit(class_332 ctx, class_2960 tex, int dstX, int dstY,
                                     float u, float v, int regionW, int regionH,
                                     int texW, int texH, float scale) {
        // The push and pop pair keeps the translate and scale from affecting later draws. At scale
        // 0.5, a region 32 wide covers 16.
        ctx.method_51448().method_22903();
        ctx.method_51448().method_46416(dstX, dstY, 0.0F);
        ctx.method_51448().method_22905(scale, scale, 1.0F);
        ctx.method_25290(tex, 0, 0, u, v, regionW, regionH, texW, texH);
        ctx.method_51448().method_22909();
    }

    /** Blit from this class's own texture. */
    protected void blit(class_332 ctx, int x, int y, int u, int v, int w, int h) {
        ctx.method_25290(texture, x, y, u, v, w, h, 256, 256);
    }

    /** Sends a button click with the given id for this screen's open menu. */
    protected void sendButton(int id) {
        // If either is null, the click is dropped without any notice.
        if (this.field_22787 != null && this.field_22787.field_1761 != null) {
            this.field_22787.field_1761.method_2900(this.field_2797.field_7763, id);
        }
    }
}
