/*
 * Shows the player's portfolio as a book screen with two modes that share one widget-rebuild
 * cycle: the book view lays out two photos per spread, each with a caption box and delete and
 * convert buttons, and the picking view offers up to four photo items from the player's inventory.
 * Every state change (spread, picking flag, store contents) is followed by a widget rebuild, which
 * reruns init and picks the layout from the picking flag. The background, the widget drawing and
 * the labels each recompute the same book and panel geometry, so those positions must stay in step
 * across the methods. Items move to and from the server as strings sent in one packet of up to
 * four text fields, while captions live in the store's photo objects and are saved on add, export
 * and close.
 */
package edu.elrotor.client.photo;

import edu.elrotor.EduMod;
import edu.elrotor.client.StyledTextBox;
import edu.elrotor.photo.PhotoNetwork;
import edu.elrotor.photo.Photos;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

import net.minecraft.class_1011;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_4185;
import net.minecraft.class_4264;
import net.minecraft.class_437;
import net.minecraft.class_7529;
import net.minecraft.class_7919;

import org.jspecify.annotations.Nullable;

/** Portfolio book screen: a two-page spread of photos, each deletable or convertible to a Photo item; photos can be added from the inventory and the portfolio exported as a PDF. */
public class PortfolioScreen extends class_437 {

    /**
     * Resolves a texture name under the mod's portfolio GUI folder, e.g. "book_frame" becomes
     * textures/gui/portfolio/book_frame.png in the mod's namespace; every sprite name passed to
     * blit, IconButton and the background goes through here.
     */
    static net.minecraft.class_2960 ui(String name) {
        return EduMod.id("textures/gui/portfolio/" + name + ".png");
    }


    /** Sizes of the book and of the photo-picking panel. */
    private static final int BOOK_W = 320, BOOK_H = 207, PICK_W = 225, PICK_H = 231;
    /**
     * Opaque ARGB colour used for every caption, header and page label on this screen.
     */
    private static final int TEXT = 0xFFBBA286;

    /**
     * Taken once when the screen is built; every photo list, texture, save and removal below goes
     * through this same store.
     */
    private final PortfolioStore store = PortfolioStore.current();
    /** The current spread: the book opens two pages at a time; the page buttons turn spreads. */
    private int spread;
    /** Whether the screen is picking a photo from the inventory. */
    private boolean picking;
    /**
     * Top-left of the book, recomputed on each init from the current window size; rendering reads
     * these, so they only hold after init has run.
     */
    private int bookX;
    private int bookY;

    public PortfolioScreen() {
        super(class_2561.method_43471("item.edu.portfolio"));
    }

    private java.util.List<PortfolioStore.Photo> photos() {
        return store.photos();
    }

    @Override
    protected void method_25426() {
        // Centres the book horizontally; vertically it reserves 26 extra pixels for the button row
        // below (a 4-pixel gap plus 20-pixel buttons) and never places the top above y=4.
        this.bookX = (this.field_22789 - BOOK_W) / 2;
        this.bookY = Math.max(4, (this.field_22790 - BOOK_H - 26) / 2);
        // The picking view replaces the whole book layout; returning here leaves no book widgets
        // in place.
        if (picking) {
            initPick();
            return;
        }
        // Two photos per spread, rounding up, with at least one spread for an empty book: 0 photos
        // give 1, 3 give 2, 4 give 2.
        int spreads = Math.max(1, (photos().size() + 1) / 2);
        // Clamps the current spread after a deletion: with 3 photos on spread 1, deleting the
        // third leaves 2 photos and 1 spread, so spread falls back to 0.
        spread = Math.min(spread, spreads - 1);
        for (int slot = 0; slot < 2; slot++) {
            // Slot 0 is the left page and slot 1 the right; on the last spread of an odd count the
            // right slot is empty and gets no widgets.
            int idx = spread * 2 + slot;
            if (idx >= photos().size()) {
                continue;
            }
            final PortfolioStore.Photo photo = photos().get(idx);
            // Same picture area the background draws: 20 pixels into each 160-wide page, 41 down,
            // 120×92.
            int x = bookX + slot * 160 + 20;
            int y = bookY + 41;
            // The caption box sits under the picture area, 9 pixels in from its left and 96 down,
            // 102×22.
            class_7529 caption = new StyledTextBox(this.field_22793, x + 9, y + 120 - 24, 102, 22,
                    class_2561.method_43471("portfolioScreen.caption"),
                    class_2561.method_43471("portfolioScreen.caption"), TEXT, false, false);
            caption.method_44402(1000);
            caption.method_44400(photo.caption);
            // The listener writes each edit straight into the photo object held by the store, so
            // nothing is saved here; saving happens on add, export and close.
            caption.method_44401(text -> photo.caption = text);
            this.method_37063(caption);
            // Button positions mirror across the book: on the left page the trash sits at bookX+61
            // and the convert button at bookX+81, on the right page at bookX+221 and bookX+241,
            // all 29 pixels above the book's bottom.
            int binX = slot == 0 ? this.bookX + Math.round(70.4f) - 9 : this.bookX + BOOK_W - Math.round(89.6f) + 9 - 18;
            int toX = slot == 0 ? this.bookX + Math.round(89.6f) - 9 : this.bookX + BOOK_W - Math.round(70.4f) + 9 - 18;
            int iconY = this.bookY + BOOK_H - 11 - 18;
            this.method_37063(new IconButton(binX, iconY, 18, 18, "book_trash_default", "trash_hover", "trash_pressed",
                    16, 16, class_2561.method_43471("gui.edu.portfolio.delete"), () -> {
                // Removing and then rebuilding lets init re-clamp the spread if the last spread
                // has just emptied.
                store.remove(photo);
                this.method_41843();
            }));
            this.method_37063(new IconButton(toX, iconY + 2, 18, 17, "portfolio_convertpicture_default",
                    "portfolio_convertpicture_hover", "portfolio_convertpicture_pressed", 18, 17,
                    class_2561.method_43471("gui.edu.portfolio.to_photo"), () -> this.toPhotoItem(photo)));
        }
        // Arrows appear only when there is a spread to turn to, so the first spread has no left
        // arrow and the last no right arrow.
        if (spread > 0) {
            this.method_37063(new IconButton(bookX + 6, bookY + BOOK_H - 8 - 24, 24, 24,
                    "portfolio_pageleft_default", "portfolio_pageleft_hover", "portfolio_pageleft_pressed",
                    24, 24, class_2561.method_43471("spectatorMenu.previous_page"), () -> {
                spread--;
                this.method_41843();
            }));
        }
        if (spread < spreads - 1) {
            this.method_37063(new IconButton(bookX + BOOK_W - 6 - 24, bookY + BOOK_H - 8 - 24, 24, 24,
                    "portfolio_pageright_default", "portfolio_pageright_hover", "portfolio_pageright_pressed",
                    24, 24, class_2561.method_43471("spectatorMenu.next_page"), () -> {
                spread++;
                this.method_41843();
            }));
        }
        // The two text buttons sit 4 pixels below the book, each 110 wide and centred 72 pixels
        // left and right of the screen centre.
        int cx = this.field_22789 / 2;
        int row = this.bookY + BOOK_H + 4;
        this.method_37063(class_4185.method_46430(class_2561.method_43471("portfolioScreen.addPhoto"), b -> {
            // Saves the edited captions before the screen is rebuilt
            store.save();
            // Switches to picking a photo from the inventory, in this screen (no new screen opens)
            this.picking = true;
            this.method_41843();
        }).method_46434(cx - 72 - 55, row, 110, 20).method_46431());
        class_4185 export = this.method_37063(class_4185.method_46430(class_2561.method_43471("portfolioScreen.export"), b -> this.export())
                .method_46434(cx + 72 - 55, row, 110, 20).method_46431());
        // Export is hidden while the portfolio is empty.
        export.field_22764 = !photos().isEmpty();
        // Close button in the book's top-right corner, 14×14, drawn from a 15×15 texture.
        this.method_37063(new IconButton(bookX + BOOK_W - 16, bookY + 2, 14, 14, "close_button_default",
                "close_button_hover", "close_button_pressed", 15, 15, class_2561.method_43471("gui.done"),
                this::method_25419));
    }

    /** The inventory slots of every photo item. */
    private java.util.List<int[]> inventoryPhotos() {
        // Each entry is a one-element array holding a slot index.
        java.util.List<int[]> result = new java.util.ArrayList<>();
        net.minecraft.class_310 client = net.minecraft.class_310.method_1551();
        // With no player the list stays empty, which also keeps initPick from reaching the player.
        if (client.field_1724 == null) {
            return result;
        }
        net.minecraft.class_1661 inventory = client.field_1724.method_31548();
        // Scan every inventory slot, not just the hotbar.
        for (int slot = 0; slot < inventory.method_5439(); slot++) {
            net.minecraft.class_1799 stack = inventory.method_5438(slot);
            // A slot counts only if it holds the Photo item and that item actually carries image
            // bytes.
            if (stack.method_31574(edu.elrotor.registry.EduItems.PHOTO) && Photos.image(stack).isPresent()) {
                result.add(new int[]{slot});
            }
        }
        return result;
    }

    /** The picking view: clicking a photo item from the inventory adds it to the portfolio. */
    private void initPick() {
        // Same panel position that the background and render methods compute for the picking
        // frame.
        int left = (field_22789 - PICK_W) / 2;
        int top = Math.max(4, (field_22790 - PICK_H) / 2);
        net.minecraft.class_310 client = net.minecraft.class_310.method_1551();
        java.util.List<int[]> list = inventoryPhotos();
        // Each cell is 100×100, 2 columns of at most 2 rows (4 in all).
        for (int i = 0; i < list.size() && i < 4; i++) {
            final int slot = list.get(i)[0];
            final net.minecraft.class_1799 stack = client.field_1724.method_31548().method_5438(slot);
            // Columns start at left+10 and left+114 and rows at top+30 and top+130, so each
            // 100×100 cell ends inside the 225×231 panel.
            int px = left + 8 + (i % 2) * 104 + 2;
            int py = top + 30 + (i / 2) * 100;
            this.method_37063(new PhotoPickButton(px, py, stack, () -> {
                // The image is read again at click time from the captured stack; if it no longer
                // has one, the click does nothing.
                byte[] photo = Photos.image(stack).orElse(null);
                if (photo == null) {
                    return;
                }
                // The photo enters the portfolio before the take message goes out, so with no
                // connection the send is skipped but the book still holds the photo.
                store.add(photo, Photos.caption(stack));
                // Tells the server to remove the photo item from that slot
                send(PhotoNetwork.TAKE + slot + ":" + Photos.id(stack));
                this.picking = false;
                // Jumps to the last spread: with 3 photos (3-1)/2 gives 1, with 4 photos also 1,
                // with 1 photo 0.
                this.spread = Math.max(0, (photos().size() - 1) / 2);
                this.method_41843();
            }));
        }
        // Close button at the top right: back to the book
        this.method_37063(new IconButton(left + PICK_W - 16, top + 2, 14, 14, "close_button_default",
                "close_button_hover", "close_button_pressed", 15, 15, class_2561.method_43471("gui.back"),
                () -> {
                    // Leaving picking mode and rebuilding restores the book layout at the
                    // unchanged spread.
                    this.picking = false;
                    this.method_41843();
                }));
    }

    /**
     * Does nothing without a server connection, so messages are dropped silently in that case.
     */
    private static void send(String... parts) {
        net.minecraft.class_310 client = net.minecraft.class_310.method_1551();
        if (client.method_1562() == null) {
            return;
        }
        // Pads to exactly four fields: missing parts become empty strings and parts past the
        // fourth are ignored.
        String[] fields = {parts[0], parts.length > 1 ? parts[1] : "", parts.length > 2 ? parts[2] : "",
                parts.length > 3 ? parts[3] : ""};
        // All four fields go out in one packet addressed to the origin block position.
        client.method_1562().method_52787(new net.minecraft.class_2877(net.minecraft.class_2338.field_10980, true,
                fields[0], fields[1], fields[2], fields[3]));
    }

    /**
     * The downsize passes for a Photo item, largest first: {@code {long edge px, JPEG quality 0–100}}.
     */
    private static final int[][] PHOTO_ITEM_COPIES = {{1024, 92}, {768, 92}, {640, 90}, {512, 88}, {512, 80}, {384, 80}};

    /**
     * Turns one portfolio {@code photo} into a Photo item, then removes it from the portfolio. Reads the
     * {@link PhotoCodec} image back from the store, shrinks it to a copy the item can hold, and sends it to
     * the server in upload packets (see {@code PhotoNetwork}).
     */
    private void toPhotoItem(PortfolioStore.Photo photo) {
        // The decoded image is closed when the block ends, on success and on failure alike.
        try (class_1011 image = PhotoCodec.decode(store.bytes(photo))) {
            byte[] jpeg = photoItemCopy(image);
            // When no copy fits, the photo stays in the portfolio and nothing is sent.
            if (jpeg == null) {
                EduMod.LOG.warn("Couldn't make a photo item: the picture is too big to carry");
                return;
            }
            // The upload may span several packets; each argument array becomes one send.
            for (String[] args : PhotoNetwork.encodeUpload(photo.id, jpeg, photo.caption)) {
                send(args);
            }
            // Removal follows only after every upload packet has been handed to send; a decode or
            // encode failure jumps to the catch and keeps the photo.
            store.remove(photo);
            this.method_41843();
        } catch (IOException e) {
            EduMod.LOG.warn("Couldn't make a photo item", e);
        }
    }

    /** The JPEG for a Photo item — the largest [PHOTO_ITEM_COPIES] size within 256 KiB, else a small PNG, else {@code null}. */
    private static byte @Nullable [] photoItemCopy(class_1011 image) throws IOException {
        try {
            // Tries the passes in order and returns the first whose bytes fit Photos.MAX_BYTES, so
            // the result is the largest edge and quality that fits.
            for (int[] spec : PHOTO_ITEM_COPIES) {
                byte[] jpeg = PhotoCodec.jpeg(image, spec[0], spec[1] / 100f);
                if (jpeg.length <= Photos.MAX_BYTES) {
                    return jpeg;
                }
            }
        } catch (IOException e) {
            // A failure on any JPEG pass abandons the remaining passes and falls through to PNG.
            EduMod.LOG.warn("Couldn't write a JPEG photo; saving a smaller PNG instead", e);
        }
        // No JPEG fits (or it failed): a small lossless PNG as a last resort rather than dropping the photo.
        for (int edge : new int[]{256, 128}) {
            // PNG failures are not caught here and reach toPhotoItem's catch.
            byte[] png = PhotoCodec.png(image, edge);
            if (png.length <= Photos.MAX_BYTES) {
                return png;
            }
        }
        // Neither a JPEG nor a PNG fits.
        return null;
    }

    private void export() {
        // Saves captions first so the PDF carries the latest edits.
        store.save();
        net.minecraft.class_310 client = net.minecraft.class_310.method_1551();
        // Writes into the game directory's screenshots folder under a name of the form
        // portfolio-yyyy-MM-dd_HH.mm.ss.pdf, so exports made in different seconds get different
        // files.
        java.nio.file.Path out = client.field_1697.toPath().resolve("screenshots")
                .resolve("portfolio-" + new SimpleDateFormat("yyyy-MM-dd_HH.mm.ss").format(new Date()) + ".pdf");
        try {
            PdfExport.export(store, out);
            if (client.field_1724 != null) {
                // Chat shows the file name underlined; clicking it opens the exported file by its
                // absolute path.
                net.minecraft.class_2561 link = class_2561.method_43470(out.getFileName().toString())
                        .method_27692(net.minecraft.class_124.field_1073)
                        .method_27694(s -> s.method_10958(new net.minecraft.class_2558(
                                net.minecraft.class_2558.class_2559.field_11746, out.toAbsolutePath().toString())));
                client.field_1724.method_43496(class_2561.method_43469("message.edu.portfolio_exported", link));
            }
        } catch (IOException e) {
            EduMod.LOG.warn("Couldn't export the portfolio", e);
            // A failure is logged and, when a player exists, reported in red chat text.
            if (client.field_1724 != null) {
                client.field_1724.method_43496(
                        class_2561.method_43471("message.edu.portfolio_export_failed")
                                .method_27692(net.minecraft.class_124.field_1061));
            }
        }
    }


    /** Draws a texture at (x,y), w×h (source area srcW×srcH, the whole texture). */
    static void blit(class_332 g, String name, int x, int y, int w, int h, int srcW, int srcH) {
        // The source rectangle starts at 0,0 and equals the texture size, so the whole texture is
        // stretched to w×h.
        g.method_25293(ui(name), x, y, w, h, 0, 0, srcW, srcH, srcW, srcH);
    }

    /** Frame of the book or the picking panel: 21×21 corners, straight edges, a 9-patch centre. */
    static void frame(class_332 g, int x, int y, int w, int h) {
        var t = ui("book_frame");
        // C is the corner size and S the size of the 42×42 frame texture.
        final int C = 21, S = 42;
        g.method_25293(t, x, y, C, C, 0, 0, C, C, S, S);
        g.method_25293(t, x + w - C, y, C, C, 21, 0, C, C, S, S);
        g.method_25293(t, x, y + h - C, C, C, 0, 21, C, C, S, S);
        g.method_25293(t, x + w - C, y + h - C, C, C, 21, 21, C, C, S, S);
        // Edges and centre stretch a 2-pixel strip from columns or rows 20–21, straddling the seam
        // between corners, over whatever length remains, so the frame expects w and h of at least
        // 42.
        g.method_25293(t, x + C, y, w - 2 * C, C, 20, 0, 2, C, S, S);
        g.method_25293(t, x + C, y + h - C, w - 2 * C, C, 20, 21, 2, C, S, S);
        g.method_25293(t, x, y + C, C, h - 2 * C, 0, 20, C, 2, S, S);
        g.method_25293(t, x + w - C, y + C, C, h - 2 * C, 21, 20, C, 2, S, S);
        g.method_25293(t, x + C, y + C, w - 2 * C, h - 2 * C, 20, 20, 2, 2, S, S);
    }

    /** A photo (with its corner decorations) scaled into maxW×maxH at its own aspect, centred across. */
    static void picture(class_332 g, net.minecraft.class_2960 id, int x, int y, int maxW, int maxH, boolean corners) {
        // Width and height of the registered texture.
        int[] size = PortfolioStore.size(id);
        // Fits inside the box without distortion: a 1920×1080 picture in 120×92 scales by
        // min(0.0625, 0.085) = 0.0625 to 120×68, filling the width.
        float scale = Math.min(maxW / (float) size[0], maxH / (float) size[1]);
        int w = Math.round(size[0] * scale);
        int h = Math.round(size[1] * scale);
        int px = x + (maxW - w) / 2;
        // Centred across but aligned to the top, so a shorter picture leaves space below it, not
        // above.
        int py = y;
        g.method_25293(id, px, py, w, h, 0, 0, size[0], size[1], size[0], size[1]);
        if (corners) {
            // Each 10×10 corner, drawn from a 19×19 texture, overhangs the picture edge by one
            // pixel.
            blit(g, "photo_corner_tl", px - 1, py - 1, 10, 10, 19, 19);
            blit(g, "photo_corner_tr", px + w - 9, py - 1, 10, 10, 19, 19);
            blit(g, "photo_corner_bl", px - 1, py + h - 9, 10, 10, 19, 19);
            blit(g, "photo_corner_br", px + w - 9, py + h - 9, 10, 10, 19, 19);
        }
    }

    @Override
    public void method_25420(class_332 g, int mx, int my, float partialTick) {
        // Default background first, then the frame on top of it.
        super.method_25420(g, mx, my, partialTick);
        // The picking view draws only the panel frame; the grid cells draw themselves as widgets.
        if (picking) {
            int left = (field_22789 - PICK_W) / 2;
            int top = Math.max(4, (field_22790 - PICK_H) / 2);
            frame(g, left, top, PICK_W, PICK_H);
            return;
        }
        frame(g, bookX, bookY, BOOK_W, BOOK_H);
        // The gutter and the spine decorations at top and bottom.
        int cx = bookX + BOOK_W / 2;
        // A 5-wide strip stretched down the gutter between the pages, then a spine cap at the top
        // and bottom.
        g.method_25293(ui("book_binding"), cx - 2, bookY + 7, 5, 200, 0, 0, 5, 2, 5, 2);
        g.method_25293(ui("book_spine"), cx - 3, bookY + 1, 7, 6, 0, 0, 8, 1, 8, 1);
        g.method_25293(ui("book_spine"), cx - 3, bookY + BOOK_H - 7, 7, 6, 0, 0, 8, 1, 8, 1);
        for (int slot = 0; slot < 2; slot++) {
            int idx = spread * 2 + slot;
            if (idx < photos().size()) {
                // The texture lookup can yield null, in which case that page shows no picture but
                // keeps its caption and buttons.
                net.minecraft.class_2960 id = store.texture(photos().get(idx));
                if (id != null) {
                    // Same 120×92 area that init places the caption and buttons under.
                    picture(g, id, bookX + slot * 160 + 20, bookY + 41, 120, 92, true);
                }
            }
        }
    }

    @Override
    public void method_25394(class_332 g, int mx, int my, float partialTick) {
        edu.elrotor.client.GuiCompat.blend();
        // Widgets first, so these labels are drawn on top of the buttons/text boxes.
        super.method_25394(g, mx, my, partialTick);
        if (picking) {
            int left = (field_22789 - PICK_W) / 2;
            int top = Math.max(4, (field_22790 - PICK_H) / 2);
            g.method_27534(field_22793, class_2561.method_43471("book.headerInventory"),
                    left + PICK_W / 2, top + 12, TEXT);
            // Rescans the inventory every frame, so this message follows the live inventory while
            // the grid only changes on a rebuild.
            if (inventoryPhotos().isEmpty()) {
                java.util.List<net.minecraft.class_5481> text =
                        field_22793.method_1728(class_2561.method_43471("portfolioScreen.noInventory"), PICK_W / 2);
                // Several lines centred vertically: top = centre - lines*10/2
                for (int i = 0; i < text.size(); i++) {
                    // Centred on the panel: 3 lines sit 15 and 5 pixels above and 5 pixels below
                    // the middle.
                    g.method_35719(field_22793, text.get(i), left + PICK_W / 2,
                            top + PICK_H / 2 - text.size() * 5 + i * 10, TEXT);
                }
            }
            return;
        }
        // Empty book: the message is wrapped to 80 pixels and centred on the left page, at
        // bookX+80.
        if (photos().isEmpty()) {
            java.util.List<net.minecraft.class_5481> text =
                    field_22793.method_1728(net.minecraft.class_5348.method_29430(
                            class_2561.method_43471("portfolioScreen.nopics0").getString()), BOOK_W / 4);
            for (int i = 0; i < text.size(); i++) {
                g.method_35719(field_22793, text.get(i), bookX + BOOK_W / 4,
                        bookY + BOOK_H / 2 - text.size() * 5 + i * 10, TEXT);
            }
        }
        for (int slot = 0; slot < 2; slot++) {
            int idx = spread * 2 + slot;
            if (idx >= photos().size()) {
                continue;
            }
            // Centred over each picture area (20 + 120/2 = 80 into the page) and 15 pixels below
            // the book's top; idx+1 numbers pages 1, 2, 3 across spreads.
            int x = bookX + slot * 160 + 80;
            g.method_27534(field_22793, class_2561.method_43469("portfolioScreen.page", idx + 1),
                    x, bookY + BOOK_H / 2 - 88, TEXT);
        }
    }

    @Override
    public boolean method_25421() {
        // The game keeps running while this screen is open.
        return false;
    }

    @Override
    public void method_25432() {
        // Saves captions whenever the screen goes away, whatever closed it.
        store.save();
        super.method_25432();
    }

    /**
     * A sprite button that runs a callback; its message doubles as its tooltip.
     */
    static final class IconButton extends class_4264 {
        private final String normal;
        private final String hover;
        private final String pressed;
        private final int texW;
        private final int texH;
        private final Runnable action;

        IconButton(int x, int y, int w, int h, String normal, String hover, String pressed,
                   int texW, int texH, class_2561 message, Runnable action) {
            super(x, y, w, h, message);
            this.normal = normal;
            this.hover = hover;
            this.pressed = pressed;
            this.texW = texW;
            this.texH = texH;
            this.action = action;
            this.method_47400(class_7919.method_47407(message));
        }

        @Override
        public void method_25306() {
            action.run();
        }

        @Override
        protected void method_48579(class_332 g, int mx, int my, float partialTick) {
            // The hover sprite is used while the button is hovered, the normal one otherwise.
            String sprite = this.method_25367() ? hover : normal;
            // The whole texture is stretched to the button size, so texW×texH need not match it,
            // e.g. the close button draws 15×15 into 14×14.
            g.method_25293(ui(sprite), this.method_46426(), this.method_46427(),
                    this.field_22758, this.field_22759, 0, 0, texW, texH, texW, texH);
        }

        @Override
        protected void method_47399(net.minecraft.class_6382 e) {
            // Narrates the button's message in the default way.
            this.method_37021(e);
        }
    }

    /** One cell of the picking grid: draws the photo, highlighted on hover. */
    static final class PhotoPickButton extends class_4264 {
        private final net.minecraft.class_1799 stack;
        private final Runnable action;

        PhotoPickButton(int x, int y, net.minecraft.class_1799 stack, Runnable action) {
            // A fixed 100×100 cell; the message is the photo item's name.
            super(x, y, 100, 100, class_2561.method_43471("item.edu.photo"));
            this.stack = stack;
            this.action = action;
        }

        @Override
        public void method_25306() {
            action.run();
        }

        @Override
        protected void method_48579(class_332 g, int mx, int my, float partialTick) {
            // A translucent black overlay marks the hovered cell.
            if (this.method_25367()) {
                g.method_25294(method_46426(), method_46427(),
                        method_46426() + field_22758, method_46427() + field_22759, 0x40000000);
            }
            // Looks up the image and its texture on every frame, keyed by the photo id under
            // "item/".
            byte[] bytes = Photos.image(stack).orElse(null);
            net.minecraft.class_2960 id = bytes == null ? null : PortfolioStore.register("item/" + Photos.id(stack), bytes);
            if (id != null) {
                // Inset by 4 pixels, so the picture fits a 92×92 box inside the cell.
                picture(g, id, method_46426() + 4, method_46427() + 4, field_22758 - 8, field_22759 - 8, true);
            }
        }

        @Override
        protected void method_47399(net.minecraft.class_6382 e) {
            this.method_37021(e);
        }
    }

}
