/*
 * Wall-mounted counterpart with the same waterlogging rules. Placement sets the flag from the
 * water at the target position, the fluid state reports still water while the flag is set,
 * neighbour updates schedule water ticks, and the display tick changes particles under water. It
 * differs in keeping the wall torch's facing and in shifting particles toward the supporting wall.
 */
package edu.elrotor.block;

import net.minecraft.class_1750;
import net.minecraft.class_1936;
import net.minecraft.class_1937;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2398;
import net.minecraft.class_2555;
import net.minecraft.class_2680;
import net.minecraft.class_2689;
import net.minecraft.class_2741;
import net.minecraft.class_2746;
import net.minecraft.class_3486;
import net.minecraft.class_3610;
import net.minecraft.class_3612;
import net.minecraft.class_3737;
import net.minecraft.class_4970;
import net.minecraft.class_5819;

/** The wall-mounted variant of {@link UnderwaterTorchBlock}. */
public class UnderwaterWallTorchBlock extends class_2555 implements class_3737 {
	public static final class_2746 WATERLOGGED = class_2741.field_12508;

	public UnderwaterWallTorchBlock(class_4970.class_2251 properties) {
		super(class_2398.field_11240, properties);
		// The default state faces north and is dry; placement overrides both.
		method_9590(field_10647.method_11664().method_11657(field_11731, class_2350.field_11043).method_11657(WATERLOGGED, false));
	}

	@Override
	protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
		super.method_9515(builder);
		builder.method_11667(WATERLOGGED);
	}

	@Override
	public class_2680 method_9605(class_1750 context) {
		class_2680 state = super.method_9605(context);
		// A null from the base means no wall side can support the torch here.
		if (state == null) return null;
		// Only fluids tagged as water mark the torch waterlogged.
		return state.method_11657(WATERLOGGED, context.method_8045().method_8316(context.method_8037()).method_15767(class_3486.field_15517));
	}

	@Override
	protected class_3610 method_9545(class_2680 state) {
		// A set flag reports a still water source, so flow treats the block as water.
		return state.method_11654(WATERLOGGED) ? class_3612.field_15910.method_15729(false) : super.method_9545(state);
	}

	@Override
	protected class_2680 method_9559(class_2680 state, class_2350 direction, class_2680 neighbor, class_1936 level, class_2338 pos, class_2338 neighborPos) {
		if (state.method_11654(WATERLOGGED)) {
			// Any neighbour change queues a water tick so the held water keeps spreading.
			level.method_39281(pos, class_3612.field_15910, class_3612.field_15910.method_15789(level));
		}
		return super.method_9559(state, direction, neighbor, level, pos, neighborPos);
	}

	@Override
	public void method_9496(class_2680 state, class_1937 level, class_2338 pos, class_5819 random) {
		if (state.method_11654(WATERLOGGED)) {
			// The opposite of the facing points at the supporting wall; particles shift 0.27 that
			// way and sit 0.92 up. For example, facing north gives south, so z gains 0.27 while x
			// stays centred.
			class_2350 facing = state.method_11654(field_11731).method_10153();
			double x = pos.method_10263() + 0.5D + 0.27D * facing.method_10148();
			double y = pos.method_10264() + 0.92D;
			double z = pos.method_10260() + 0.5D + 0.27D * facing.method_10165();
			level.method_8406(class_2398.field_11247, x, y, z, 0.0D, 0.04D, 0.0D);
			level.method_8406(field_22155, x, y, z, 0.0D, 0.0D, 0.0D);
		} else {
			// Dry wall torches keep the base wall-torch particles.
			super.method_9496(state, level, pos, random);
		}
	}
}
