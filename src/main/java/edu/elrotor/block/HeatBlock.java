/*
 * Melts frozen blocks around itself on a repeating scheduled tick. Placement starts a 20-tick
 * cycle. Each tick scans nearby positions and then schedules the next tick, so the cycle runs as
 * long as the block stays.
 */
package edu.elrotor.block;

import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import net.minecraft.class_4970;
import net.minecraft.class_5819;

public class HeatBlock extends class_2248 {
	private static final int RANGE = 2;
	private static final int INTERVAL = 20;

	public HeatBlock(class_4970.class_2251 properties) {
		super(properties);
	}

	@Override
	protected void method_9615(class_2680 state, class_1937 level, class_2338 pos, class_2680 oldState, boolean movedByPiston) {
		// Skips scheduling when the old state was already this block, so no second tick gets
		// queued.
		if (!oldState.method_27852(this)) {
			level.method_39279(pos, this, INTERVAL);
		}
	}

	@Override
	protected void method_9588(class_2680 state, class_3218 level, class_2338 pos, class_5819 random) {
		for (class_2338 target : class_2338.method_25996(pos, RANGE, RANGE, RANGE)) {
			// Keeps only the positions of the 5x5x5 box within Manhattan distance 2, 25 in all.
			// For example, (1,1,0) is kept and (1,1,1) is skipped.
			if (target.method_19455(pos) > RANGE) continue;
			var blockState = level.method_8320(target);
			// This block type is simply removed; the two checked below melt instead.
			if (blockState.method_27852(class_2246.field_10477)) {
				level.method_8650(target, false);
			} else if (blockState.method_27852(class_2246.field_10295) || blockState.method_27852(class_2246.field_10110)) {
				// In ultra-warm dimensions the melted block evaporates instead of turning into water
				if (level.method_8597().comp_644()) level.method_8650(target, false);
				else {
					level.method_8501(target, class_2246.field_10382.method_9564());
					// Notifies the new water of a neighbour change so it starts flowing.
					level.method_8492(target, class_2246.field_10382, target);
				}
			}
		}
		level.method_39279(pos, this, INTERVAL);
	}
}
