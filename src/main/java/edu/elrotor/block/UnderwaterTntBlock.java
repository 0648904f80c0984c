/*
 * A TNT-like block that turns into an UnderwaterPrimedTnt entity when it gets redstone power, is
 * used with flint and steel or a fire charge, is hit by a burning projectile, or is caught in
 * another explosion. Every path acts only on a server level and only when
 * UnderwaterPrimedTnt.tntExplodes allows it. Callers remove the block only after prime returns
 * true, so a refused ignition leaves the block in place.
 */
package edu.elrotor.block;

import edu.elrotor.entity.UnderwaterPrimedTnt;

import net.minecraft.class_1268;
import net.minecraft.class_1297;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1676;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1927;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3468;
import net.minecraft.class_3965;
import net.minecraft.class_4970;
import net.minecraft.class_5712;
import net.minecraft.class_9062;

import org.jspecify.annotations.Nullable;

public class UnderwaterTntBlock extends class_2248 {
	public UnderwaterTntBlock(class_4970.class_2251 settings) {
		super(settings);
	}

	/**
	 * Spawns the entity centred on the block's x and z at its bottom y. It plays the priming sound
	 * for everyone nearby and emits a game event tied to the igniter, which may be null.
	 */
	public static boolean prime(class_1937 world, class_2338 pos, @Nullable class_1309 igniter) {
		if (!(world instanceof class_3218 level) || !UnderwaterPrimedTnt.tntExplodes(level)) return false;
		UnderwaterPrimedTnt tnt = new UnderwaterPrimedTnt(world, pos.method_10263() + 0.5D, pos.method_10264(), pos.method_10260() + 0.5D, igniter);
		world.method_8649(tnt);
		world.method_43128(null, tnt.method_23317(), tnt.method_23318(), tnt.method_23321(), class_3417.field_15079, class_3419.field_15245, 1.0F, 1.0F);
		world.method_33596(igniter, class_5712.field_28727, pos);
		return true;
	}

	@Override
	protected void method_9615(class_2680 state, class_1937 world, class_2338 pos, class_2680 oldState, boolean movedByPiston) {
		// Primes only when newly placed into a powered spot, not when the state is replaced by the
		// same block.
		if (!oldState.method_27852(state.method_26204()) && world.method_49803(pos) && prime(world, pos, null)) {
			world.method_8650(pos, false);
		}
	}

	@Override
	protected void method_9612(class_2680 state, class_1937 world, class_2338 pos, class_2248 sourceBlock, class_2338 sourcePos, boolean notify) {
		if (world.method_49803(pos) && prime(world, pos, null)) world.method_8650(pos, false);
	}

	@Override
	public void method_9586(class_1937 level, class_2338 pos, class_1927 explosion) {
		if (!(level instanceof class_3218 serverLevel) || !UnderwaterPrimedTnt.tntExplodes(serverLevel)) return;
		// Credits the cause of the other explosion as igniter.
		UnderwaterPrimedTnt tnt = new UnderwaterPrimedTnt(level, pos.method_10263() + 0.5D, pos.method_10264(), pos.method_10260() + 0.5D, explosion.method_8347());
		int fuse = tnt.method_6969();
		// Shortens the fuse to a random value from fuse/8 up to fuse/8 + fuse/4 - 1. For example,
		// a fuse of 80 gives 10 to 29 ticks. The bound fuse/4 must be positive for nextInt.
		tnt.method_6967((short) (level.method_8409().method_43048(fuse / 4) + fuse / 8));
		level.method_8649(tnt);
	}

	@Override
	protected class_9062 method_55765(class_1799 stack, class_2680 state, class_1937 level, class_2338 pos, class_1657 player, class_1268 hand, class_3965 hit) {
		if (!stack.method_31574(class_1802.field_8884) && !stack.method_31574(class_1802.field_8814)) {
			return super.method_55765(stack, state, level, pos, player, hand, hit);
		}
		if (prime(level, pos, player)) {
			// Flags 11 combine neighbour updates, client sync and immediate re-render.
			level.method_8652(pos, class_2246.field_10124.method_9564(), 11);
			// Read before the stack is damaged or shrunk, because a broken or emptied stack may no
			// longer report the item needed for the statistic.
			class_1792 item = stack.method_7909();
			if (stack.method_31574(class_1802.field_8884)) stack.method_7970(1, player, class_1309.method_56079(hand));
			else stack.method_57008(1, player);
			player.method_7259(class_3468.field_15372.method_14956(item));
		}
		// Returned whether or not priming happened; on the client prime always fails because the
		// level is not a server level.
		return class_9062.method_55644(level.method_8608());
	}

	@Override
	protected void method_19286(class_1937 level, class_2680 state, class_3965 hit, class_1676 projectile) {
		if (!(level instanceof class_3218 serverLevel)) return;
		class_2338 pos = hit.method_17777();
		class_1297 owner = projectile.method_24921();
		// Requires a burning projectile that may modify the block at this position; a projectile
		// without a living owner primes with no igniter.
		if (projectile.method_5809() && projectile.method_36971(serverLevel, pos) && prime(level, pos, owner instanceof class_1309 living ? living : null)) {
			level.method_8650(pos, false);
		}
	}

	@Override
	public boolean method_9533(class_1927 explosion) {
		return false;
	}
}
