/*
 * Draws a chalkboard block entity as textured boxes with its wrapped chalk text on the front face.
 * The render method reads the block state for size, wall mounting and yaw, rotates the pose about
 * the block centre, and writes the panel and any legs through the nested Box record. Box takes
 * pixel coordinates and maps pixel UVs onto one texture per size and mounting. The static wrap
 * method turns the stored text into at most size.lines rows, and the text is then scaled so those
 * rows fit inside the panel frame.
 */
package edu.elrotor.client;

import edu.elrotor.EduMod;
import edu.elrotor.block.ChalkboardBlock;
import edu.elrotor.block.ChalkboardBlockEntity;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_1921;
import net.minecraft.class_2680;
import net.minecraft.class_2960;
import net.minecraft.class_327;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_4597;
import net.minecraft.class_4608;
import net.minecraft.class_5348;
import net.minecraft.class_5481;
import net.minecraft.class_5614;
import net.minecraft.class_7718;
import net.minecraft.class_7833;
import net.minecraft.class_827;

/**
 * Draws the blackboard panel and chalk text from code, with two sets of textures: floor and wall.
 *
 * <p>Text is drawn slightly in front of the board face to prevent z-fighting, and its size is
 * fitted to the board by a uniform scale (extra lines are clipped).
 * World rotation is applied around the center of the block, not the corner: otherwise the rotated
 * board would hang off its footprint.
 */
public class ChalkboardRenderer implements class_827<ChalkboardBlockEntity> {

    private static final int CHALK = 0xFFFFFFFF;
    /**
     * Vertical step between text rows in unscaled font units; it also sets the total text height
     * used when fitting the scale.
     */
    private static final int LINE_HEIGHT = 10;

    private final class_327 font;

    public ChalkboardRenderer(class_5614.class_5615 context) {
        this.font = context.method_32143();
    }

    @Override
    public boolean method_3563(ChalkboardBlockEntity board) {
        return true;
    }

    /** Splits into lines to fit the render region width and clips to its height. */
    public static List<class_5481> wrap(class_327 font, String text, ChalkboardBlock.Size size) {
        List<class_5481> lines = new ArrayList<>();
        // The -1 limit keeps trailing empty paragraphs, so "a\n" yields two rows: "a" and a blank
        // one.
        for (String paragraph : text.split("\n", -1)) {
            if (paragraph.isEmpty()) lines.add(class_5481.field_26385);
            else lines.addAll(font.method_1728(class_5348.method_29430(paragraph), size.textWidth));
            // Stops reading paragraphs once the row limit is reached; a long paragraph can still
            // overshoot, and the return line trims that.
            if (lines.size() >= size.lines) break;
        }
        return lines.size() > size.lines ? lines.subList(0, size.lines) : lines;
    }

    public static class_2960 texture(ChalkboardBlock.Size size, boolean wall) {
        return EduMod.id("textures/entity/chalkboard/" + size.name + (wall ? "_wall" : "_standing") + ".png");
    }

    /** Panel width/height in pixels, the texture lays out faces according to them. */
    private static int panelW(ChalkboardBlock.Size size) { return size.width * 16; }
    /**
     * Four pixels come off the block height, matching the 4-pixel space below boardBottom where
     * the legs go; the wall flag does not change the result.
     */
    private static int panelH(ChalkboardBlock.Size size, boolean wall) { return size.height * 16 - 4; }

    @Override
    public void method_3569(ChalkboardBlockEntity board, float partialTick, class_4587 pose, class_4597 buffers,
                       int light, int overlay) {
        class_2680 state = board.method_11010();
        // States without a FACING property draw nothing.
        if (!state.method_28498(ChalkboardBlock.FACING)) return;
        ChalkboardBlock.Size size = board.size();
        boolean wall = state.method_28498(ChalkboardBlock.WALL) && state.method_11654(ChalkboardBlock.WALL);
        // Standing slates take their yaw from the finer ROTATION property; wall boards and larger
        // sizes use the facing direction's yaw.
        float yaw = !wall && size == ChalkboardBlock.Size.SLATE
                ? class_7718.method_45482(state.method_11654(ChalkboardBlock.ROTATION))
                : state.method_11654(ChalkboardBlock.FACING).method_10144();

        List<class_5481> lines = wrap(font, board.getText(), size);
        int pw = panelW(size);
        int ph = panelH(size, wall);
        float boardBottom = 4;                  // bottom of the board, above the legs
        // A wall board is a one-pixel slab at the block's back edge (z 0 to 1); a standing board
        // sits in the middle (z 7.5 to 8.5).
        float z0 = wall ? 0f : 15f / 2f;
        float z1 = z0 + 1f;

        pose.method_22903();
        // Translating to the block centre before rotating and back afterwards makes the board turn
        // in place rather than around its corner.
        pose.method_46416(0.5f, 0f, 0.5f);
        pose.method_22907(class_7833.field_40716.rotationDegrees(-yaw));
        pose.method_46416(-0.5f, 0f, -0.5f);
        // The texture is pw wide and 2*ph+4 tall: front face in rows 0..ph, back face in ph..2ph,
        // and a 4×4 patch below them for edges and legs.
        Box box = new Box(pose.method_23760(), buffers.getBuffer(class_1921.method_23576(texture(size, wall))),
                light, pw, 2 * ph + 4);
        box.draw(0f, boardBottom, z0, pw, boardBottom + ph, z1,
                new float[] {0, 0, pw, ph},
                new float[] {0, ph, pw, 2 * ph},
                new float[] {0, 2 * ph, 4, 2 * ph + 4});
        // legs
        if (!wall) {
            if (size == ChalkboardBlock.Size.SLATE) {
                // A slate stands on a single 2×2-pixel post in the centre of the block.
                box.draw(7f, 0f, 7f, 9f, 4f, 9f,
                        new float[] {0, 2 * ph, 4, 2 * ph + 4},
                        new float[] {0, 2 * ph, 4, 2 * ph + 4},
                        new float[] {0, 2 * ph, 4, 2 * ph + 4});
            } else {
                // Larger boards get two posts, 2 pixels in from each end; pw can exceed 16, so the
                // right post may sit outside the first block.
                box.draw(2f, 0f, 7f, 4f, 4f, 9f,
                        new float[] {0, 2 * ph, 4, 2 * ph + 4},
                        new float[] {0, 2 * ph, 4, 2 * ph + 4},
                        new float[] {0, 2 * ph, 4, 2 * ph + 4});
                box.draw(pw - 4, 0f, 7f, pw - 2, 4f, 9f,
                        new float[] {0, 2 * ph, 4, 2 * ph + 4},
                        new float[] {0, 2 * ph, 4, 2 * ph + 4},
                        new float[] {0, 2 * ph, 4, 2 * ph + 4});
            }
        }

        // text on the front face, inset by the one-pixel frame
        int w = pw - 2;
        int h = ph - 2;
        // Fits the width first, then the height. Example: pw 32 gives w 30; textWidth 60 gives
        // scale 0.5; ph 28 gives h 26. Four lines need 40×0.5 = 20 ≤ 26, so scale stays 0.5. Six
        // lines need 30 > 26, so scale becomes 26/60 ≈ 0.433.
        float scale = (float) w / size.textWidth;
        if (size.lines * LINE_HEIGHT * scale > h) scale = (float) h / (size.lines * LINE_HEIGHT);
        // Moves to the top-left inside corner of the frame and 0.05 pixel in front of the front
        // face, so the text does not share a depth with the panel.
        pose.method_46416(1f / 16f, (boardBottom + ph - 1f) / 16f, (z1 + 0.05f) / 16f);
        // The negative y scale flips the axis, so rows at i*LINE_HEIGHT go downward from the top
        // edge.
        pose.method_22905(scale / 16f, -scale / 16f, scale / 16f);
        for (int i = 0; i < lines.size(); i++) {
            font.method_22942(lines.get(i), 0, i * LINE_HEIGHT, CHALK, false,
                    pose.method_23760().method_23761(), buffers, class_327.class_6415.field_33995, 0, 15728880);
        }
        // Closes the pose push made before the rotation, so the translations and scales do not
        // leak into later rendering.
        pose.method_22909();
    }

    /** UV box writer: positions and texture coordinates are provided in pixels, drawn in blocks. */
    private record Box(class_4587.class_4665 pose, class_4588 consumer, int light, int texW, int texH) {
        /**
         * Takes corners and UV rectangles in pixels and converts positions to block units. uvN
         * goes on the z1 face, uvS on the z0 face, and uvSide on all four remaining faces.
         */
        void draw(float x0, float y0, float z0, float x1, float y1, float z1,
                  float[] uvN, float[] uvS, float[] uvSide) {
            x0 /= 16f; y0 /= 16f; z0 /= 16f;
            x1 /= 16f; y1 /= 16f; z1 /= 16f;
            // Each face lists its corners as top-left, bottom-left, bottom-right, top-right as
            // seen from outside, to match the UV order in quad; the z0 face runs x1 to x0 so its
            // texture is not mirrored.
            quad(uvN, 0, 0, 1f,      x0, y1, z1, x0, y0, z1, x1, y0, z1, x1, y1, z1);
            quad(uvS, 0, 0, -1f,     x1, y1, z0, x1, y0, z0, x0, y0, z0, x0, y1, z0);
            quad(uvSide, 1f, 0, 0,   x1, y1, z1, x1, y0, z1, x1, y0, z0, x1, y1, z0);
            quad(uvSide, -1f, 0, 0,  x0, y1, z0, x0, y0, z0, x0, y0, z1, x0, y1, z1);
            quad(uvSide, 0, 1f, 0,   x0, y1, z0, x0, y1, z1, x1, y1, z1, x1, y1, z0);
            quad(uvSide, 0, -1f, 0,  x0, y0, z1, x0, y0, z0, x1, y0, z0, x1, y0, z1);
        }

        private void quad(float[] uv, float nx, float ny, float nz, float... xyz) {
            // Pixel UVs are divided by the texture size given at construction, so every rectangle
            // must be expressed in that same pw by 2*ph+4 pixel space.
            float u0 = uv[0] / texW, v0 = uv[1] / texH, u1 = uv[2] / texW, v1 = uv[3] / texH;
            float[][] uvs = {{u0, v0}, {u0, v1}, {u1, v1}, {u1, v0}};
            for (int i = 0; i < 4; i++) {
                consumer.method_56824(pose, xyz[i * 3], xyz[i * 3 + 1], xyz[i * 3 + 2])
                        .method_39415(0xFFFFFFFF).method_22913(uvs[i][0], uvs[i][1])
                        .method_22922(class_4608.field_21444).method_60803(light).method_60831(pose, nx, ny, nz);
            }
        }
    }
}
