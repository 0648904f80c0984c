/*
 * Applies growth to the clicked fertilizable block, far more strongly than one application. For
 * most blocks the server runs up to 64 growth steps in place. For two spreading block types it
 * instead grows matching blocks in a box around the click. It then emits a game event and removes
 * one item. The client returns field_5812 with no change, and skipped or non-fertilizable blocks
 * return field_5811.
 */
package edu.elrotor.item;

import net.minecraft.class_1269;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1838;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2256;
import net.minecraft.class_2282;
import net.minecraft.class_2302;
import net.minecraft.class_2338;
import net.minecraft.class_2473;
import net.minecraft.class_2513;
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import net.minecraft.class_3830;
import net.minecraft.class_5712;
import net.minecraft.class_5819;
import net.minecraft.class_7115;

public class SuperFertilizerItem extends class_1792 {

    public SuperFertilizerItem(class_1792.class_1793 settings) {
        super(settings);
    }

    @Override
    public class_1269 method_7884(class_1838 context) {
        class_1937 world = context.method_8045();
        class_2338 blockPos = context.method_8037();
        class_2680 blockState = world.method_8320(blockPos);
        if (blockState.method_26204() instanceof class_2256 fertilizable
                && fertilizable.method_9651(world, blockPos, blockState)) {
            // A class_7115 block whose field_37591 property is true is skipped before anything
            // happens, so no item is used.
            if (blockState.method_26204() instanceof class_7115
                    && blockState.method_11654(class_7115.field_37591)) {
                return class_1269.field_5811;
            }
            if (world instanceof class_3218 serverWorld) {
                class_5819 random = serverWorld.method_8409();
                // field_10219 and field_28681 take the spreading branch; every other block goes
                // through the repeated-step loop.
                if (!blockState.method_27852(class_2246.field_10219) && !blockState.method_27852(class_2246.field_28681)) {
                    class_2338 basePos = blockPos;
                    // Plants of these kinds get up to 64 growth steps at once.
                    int steps = blockState.method_26204() instanceof class_2473
                            || blockState.method_26204() instanceof class_2302
                            || blockState.method_26204() instanceof class_2513
                            || blockState.method_26204() instanceof class_2282
                            || blockState.method_26204() instanceof class_3830
                            || blockState.method_26204() instanceof class_7115 ? 64 : 1;

                    // Apply growth effect
                    for (int step = 0; step < steps; step++) {
                        // Rereads the state on each step because the previous step may have
                        // changed or replaced the block. The loop stops once the block is no
                        // longer fertilizable, so if that happens after 5 steps, only 5 run.
                        class_2680 currentState = serverWorld.method_8320(basePos);
                        if (!(currentState.method_26204() instanceof class_2256 nextFertilizable)
                                || !nextFertilizable.method_9651(serverWorld, basePos, currentState)) {
                            break;
                        }
                        nextFertilizable.method_9652(serverWorld, random, basePos, currentState);
                    }
                    // Plays event 1505 once at the clicked position after all the steps, not once
                    // per step.
                    serverWorld.method_20290(1505, blockPos, 15);
                } else {
                    // Spreading blocks: fertilize matching blocks nearby, the clicked one always.
                    for (class_2338 nearbyPos : class_2338.method_10097(blockPos.method_10069(-3, -1, -3),
                            blockPos.method_10069(3, 1, 3))) {
                        // The offsets from -3 to 3 and from -1 to 1 give a 7×3×7 box of 147
                        // positions.
                        class_2680 nearbyState = serverWorld.method_8320(nearbyPos);
                        // A neighbor must be the same block and fertilizable. The clicked block
                        // always grows, and every other match grows with a 1-in-3 chance.
                        if (nearbyState.method_26204() instanceof class_2256 nearbyFertilizable
                                && nearbyState.method_27852(blockState.method_26204())
                                && nearbyFertilizable.method_9651(serverWorld, nearbyPos, nearbyState)
                                && (nearbyPos.equals(blockPos) || random.method_43048(3) == 0)) {
                            // Passes nearbyPos.method_10062() instead of the loop variable itself.
                            nearbyFertilizable.method_9652(serverWorld, random, nearbyPos.method_10062(), nearbyState);
                            serverWorld.method_20290(1505, nearbyPos, 15);
                        }
                    }
                }

                // Reached only on the server after growth, so the item is used even if only one
                // step ran.
                class_1799 stack = context.method_8041();
                context.method_8045().method_33596(context.method_8036(), class_5712.field_28146, context.method_8037());
                stack.method_7934(1);
                return class_1269.method_29236(context.method_8045().method_8608());
            }
            return class_1269.field_5812;
        }
        return class_1269.field_5811;
    }
}
