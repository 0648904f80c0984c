package edu.elrotor.block;

import edu.elrotor.EduPermissions;
import edu.elrotor.EduRules;

import java.util.function.Consumer;

import net.minecraft.class_124;
import net.minecraft.class_1269;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1750;
import net.minecraft.class_1799;
import net.minecraft.class_1922;
import net.minecraft.class_1936;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2343;
import net.minecraft.class_2350;
import net.minecraft.class_2415;
import net.minecraft.class_2464;
import net.minecraft.class_2470;
import net.minecraft.class_2561;
import net.minecraft.class_2586;
import net.minecraft.class_259;
import net.minecraft.class_265;
import net.minecraft.class_2680;
import net.minecraft.class_2689;
import net.minecraft.class_2741;
import net.minecraft.class_2746;
import net.minecraft.class_2754;
import net.minecraft.class_2758;
import net.minecraft.class_3726;
import net.minecraft.class_3965;
import net.minecraft.class_4970;
import net.minecraft.class_7718;

import org.jspecify.annotations.Nullable;

/**
 * A multicell chalkboard: a 1x1 slate, a 2x1 poster, or a 3x2 board, mounted on a wall or
 * standing on the floor. Cells extend along the board's right axis and upwards; each cell stores
 * its part index (row major). The one block entity sits on the cell with part 0 (the origin).
 *
 * <p>Free-standing boards keep a rotation counter (16 steps of 22.5°), like banners.
 */
public class ChalkboardBlock extends class_2248 implements class_2343 {
    /** The three chalkboard sizes. */
    public enum Size {
        /**
         * Width and height are in cells, and cells() is at most 6 (BOARD, 3x2).
         */
        SLATE("slate", 1, 1, 6, 85),
        POSTER("poster", 2, 1, 6, 182),
        BOARD("board", 3, 2, 15, 279);

        public final String name;
        public final int width, height;
        public final int lines;
        public final int textWidth;

        Size(String name, int width, int height, int lines, int textWidth) {
            this.name = name;
            this.width = width;
            this.height = height;
            this.lines = lines;
            this.textWidth = textWidth;
        }

        public int cells() { return width * height; }
    }

    /** Direction the face looks. */
    public static final class_2754<class_2350> FACING = class_2741.field_12481;
    /** True when mounted on a wall, false when standing on the floor. */
    public static final class_2746 WALL = class_2746.method_11825("wall");
    /** Rotation in 16ths of a full turn; same convention as banners. */
    public static final class_2758 ROTATION = class_2741.field_12532;
    /** Cell index, row-major from the origin cell. */
    public static final class_2758 PART = class_2758.method_11867("part", 0, 5);

    /** Opens the editor for the board at a position. Set client-side; no-op on a dedicated server. */
    public static Consumer<class_2338> openEditor = pos -> {};

    public final Size size;

    public ChalkboardBlock(Size size, class_4970.class_2251 settings) {
        super(settings);
        this.size = size;
        method_9590(method_9564()
                .method_11657(FACING, class_2350.field_11043)
                .method_11657(WALL, false)
                .method_11657(ROTATION, 0)
                .method_11657(PART, 0));
    }

    @Override
    protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
        builder.method_11667(FACING, WALL, ROTATION, PART);
    }

    /** Whether the player has world-builder permission. */
    public static boolean isWorldBuilder(class_1657 player) {
        return EduPermissions.isWorldBuilder(player);
    }

    /** The direction along which the board's columns extend. */
    public static class_2350 right(class_2680 state) {
        // Derived from FACING alone, so a floor board's ROTATION never changes its cell layout.
        return state.method_11654(FACING).method_10160();
    }

    /** Column/row cell index within {@code size} bounds (width=0..width-1, height=0..height-1). */
    public static int col(class_2680 state, Size size) { return state.method_11654(PART) % size.width; }
    public static int row(class_2680 state, Size size) { return state.method_11654(PART) / size.width; }

    /** The board-relative cell position, given the origin (cell 0) and row-major {@code cell} index. */
    public static class_2338 cellPos(class_2338 origin, class_2350 right, Size size, int cell) {
        // For a BOARD, cell 5 lies 2 steps right of and 1 above the origin.
        return origin.method_10079(right, cell % size.width).method_10086(cell / size.width);
    }

    /** The origin cell (PART 0) for the block at {@code pos}. */
    public class_2338 originOf(class_2338 pos, class_2680 state) {
        // This is the inverse of cellPos: step back by the column and down by the row.
        return pos.method_10079(right(state), -col(state, size)).method_10087(row(state, size));
    }

    /**
     * Resolves any cell to the board's block entity; null if the position is not a chalkboard
     * cell or the origin has no block entity.
     */
    public static @Nullable ChalkboardBlockEntity entity(class_1922 world, class_2338 pos) {
        class_2680 state = world.method_8320(pos);
        if (!(state.method_26204() instanceof ChalkboardBlock block)) return null;
        // Returns null when the origin holds no block entity or holds a different kind.
        return world.method_8321(block.originOf(pos, state)) instanceof ChalkboardBlockEntity be ? be : null;
    }

    @Override
    public @Nullable class_2680 method_9605(class_1750 ctx) {
        class_2350 side = ctx.method_8038();
        class_2680 state;
        // Against a top face the board stands on the floor facing the player, and the yaw turned
        // by 180° is quantised into the 16 rotation steps.
        if (side == class_2350.field_11036) {
            state = method_9564().method_11657(WALL, false)
                    .method_11657(FACING, ctx.method_8042().method_10153())
                    .method_11657(ROTATION, class_7718.method_45479(ctx.method_8044() + 180.0F));
        } else if (side.method_10166().method_10179()) {
            state = method_9564().method_11657(WALL, true).method_11657(FACING, side);
        } else {
            return null; // no placing against the underside
        }

        // every other cell needs a replaceable spot within the height limit
        class_1937 world = ctx.method_8045();
        class_2338 base = ctx.method_8037();
        // Cell 0 is the clicked spot itself, so only cells 1..n-1 are checked. One blocked or
        // out-of-height cell refuses the whole placement.
        for (int cell = 1; cell < size.cells(); cell++) {
            class_2338 pos = cellPos(base, right(state), size, cell);
            if (world.method_31606(pos) || !world.method_8320(pos).method_26166(ctx)) {
                return null;
            }
        }
        return state;
    }

    @Override
    public void method_9567(class_1937 world, class_2338 pos, class_2680 state, @Nullable class_1309 placer, class_1799 stack) {
        super.method_9567(world, pos, state, placer, stack);
        for (int cell = 1; cell < size.cells(); cell++) {
            // Cells are placed in ascending order and each matches the board, so neighbour checks
            // on cells already placed keep passing.
            world.method_8652(cellPos(pos, right(state), size, cell), state.method_11657(PART, cell), 3);
        }
        // boards placed by a world builder are protected from other players
        if (placer instanceof class_1657 player && isWorldBuilder(player)
                && world.method_8321(pos) instanceof ChalkboardBlockEntity be) {
            be.setBuilderPlaced(true);
        }
        // instant edit for creative players (client-side only)
        if (world.method_8608() && placer instanceof class_1657 player && player.method_7340()) {
            openEditor.accept(pos);
        }
    }

    @Override
    protected class_2680 method_9559(class_2680 state, class_2350 direction, class_2680 neighbor, class_1936 world, class_2338 pos, class_2338 neighborPos) {
        // any broken cell collapses the whole board
        class_2338 origin = originOf(pos, state);
        class_2350 right = right(state);
        for (int cell = 0; cell < size.cells(); cell++) {
            // Only neighbours inside this board's footprint matter. A wrong block there turns this
            // cell to air, whose own update collapses the remaining cells in turn. ROTATION is not
            // compared.
            if (cellPos(origin, right, size, cell).equals(neighborPos)) {
                return neighbor.method_27852(this) && neighbor.method_11654(PART) == cell
                        && neighbor.method_11654(FACING) == state.method_11654(FACING)
                        && neighbor.method_11654(WALL) == state.method_11654(WALL)
                        ? state : class_2246.field_10124.method_9564();
            }
        }
        // Updates from blocks outside the board leave the cell unchanged.
        return state;
    }

    @Override
    public class_2680 method_9576(class_1937 world, class_2338 pos, class_2680 state, class_1657 player) {
        // The server clears the other cells, and the broken cell itself is left to the normal
        // break handling.
        if (!world.method_8608()) {
            // break the rest of the board without drops
            class_2338 origin = originOf(pos, state);
            class_2350 right = right(state);
            for (int cell = 0; cell < size.cells(); cell++) {
                class_2338 other = cellPos(origin, right, size, cell);
                if (!other.equals(pos) && world.method_8320(other).method_27852(this)) {
                    world.method_8652(other, class_2246.field_10124.method_9564(), 51);
                }
            }
        }
        return super.method_9576(world, pos, state, player);
    }

    @Override
    protected class_1269 method_55766(class_2680 state, class_1937 world, class_2338 pos, class_1657 player, class_3965 hit) {
        // guard: only cells that resolve to a board entity are interactive
        ChalkboardBlockEntity be = entity(world, pos);
        if (be == null) return class_1269.field_5811;
        if (world.method_8608()) {
            // The click is still consumed when the feature is disabled on the client, so nothing
            // else reacts to it.
            if (!EduRules.clientEnabled) return class_1269.field_5812;
            // a locked board's editor never opens for non-builders; the message goes to the action bar
            if (be.isLocked() && !isWorldBuilder(player)) {
                player.method_7353(class_2561.method_43471("message.edu.chalkboard_locked").method_27692(class_124.field_1061), true);
            } else {
                openEditor.accept(be.method_11016());
            }
        }
        // The server never opens anything and only reports success, because the editor opens
        // client-side.
        return class_1269.field_5812;
    }

    /**
     * Whether {@code player} is stopped from breaking the board at {@code pos}: locked and
     * builder-placed boards are protected from everyone but world builders. Used by
     * {@link #method_9594}.
     */
    public static boolean protectedFrom(class_1922 world, class_2338 pos, class_1657 player) {
        ChalkboardBlockEntity be = entity(world, pos);
        return be != null && (be.isLocked() || be.isBuilderPlaced()) && !isWorldBuilder(player);
    }

    /**
     * Calculates the progress per tick while mining the chalkboard. Returns zero for protected players,
     * otherwise falls back to the default mining speed calculation.
     */
    @Override
    protected float method_9594(class_2680 state, class_1657 player, class_1922 world, class_2338 pos) {
        if (protectedFrom(world, pos, player)) return 0.0F;
        return super.method_9594(state, player, world, pos);
    }

    @Override
    public @Nullable class_2586 method_10123(class_2338 pos, class_2680 state) {
        // one block entity per board, on the origin cell
        return state.method_11654(PART) == 0 ? new ChalkboardBlockEntity(pos, state) : null;
    }

    /** The block model itself is not rendered. */
    @Override
    protected class_2464 method_9604(class_2680 state) {
        return class_2464.field_11455;
    }

    @Override
    protected class_265 method_9530(class_2680 state, class_1922 world, class_2338 pos, class_3726 context) {
        if (state.method_11654(WALL)) {
            // the bottom row starts 4px up
            double off = row(state, size) == 0 ? 4.0 : 0.0;
            return switch (state.method_11654(FACING)) {
                case field_11043 -> class_2248.method_9541(0.0, off, 15.0, 16.0, 16.0, 16.0);
                case field_11035 -> class_2248.method_9541(0.0, off, 0.0, 16.0, 16.0, 1.0);
                case field_11039 -> class_2248.method_9541(15.0, off, 0.0, 16.0, 16.0, 16.0);
                default -> class_2248.method_9541(0.0, off, 0.0, 1.0, 16.0, 16.0);
            };
        }
        // A standing slate is a centred 10x10 post.
        if (size == Size.SLATE) return class_2248.method_9541(3.0, 0.0, 3.0, 13.0, 16.0, 13.0);
        // A standing board is a centred 2px slab, thin along the axis it faces.
        return state.method_11654(FACING).method_10166() == class_2350.class_2351.field_11051
                ? class_2248.method_9541(0.0, 0.0, 7.0, 16.0, 16.0, 9.0)
                : class_2248.method_9541(7.0, 0.0, 0.0, 9.0, 16.0, 16.0);
    }

    @Override
    protected class_265 method_9549(class_2680 state, class_1922 world, class_2338 pos, class_3726 context) {
        // The empty shape lets entities pass through every cell.
        return class_259.method_1073();
    }

    @Override
    protected class_2680 method_9598(class_2680 state, class_2470 rotation) {
        // FACING and the 16-step ROTATION are turned together so wall and floor boards both follow
        // the rotation.
        return state
                .method_11657(FACING, rotation.method_10503(state.method_11654(FACING)))
                .method_11657(ROTATION, rotation.method_10502(state.method_11654(ROTATION), 16));
    }

    @Override
    protected class_2680 method_9569(class_2680 state, class_2415 mirror) {
        // ROTATION is mirrored, and FACING turned by the mirror's rotation for it.
        class_2350 facing = state.method_11654(FACING);
        return state.method_11657(FACING, mirror.method_10345(facing).method_10503(facing))
                .method_11657(ROTATION, mirror.method_10344(state.method_11654(ROTATION), 16));
    }
}
