package edu.elrotor.util;

import edu.elrotor.agent.AgentEntity;
import edu.elrotor.entity.NpcEntity;

import net.minecraft.class_1297;
import net.minecraft.class_1937;
import net.minecraft.class_2231;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_2538;
import net.minecraft.class_265;
import net.minecraft.class_2680;
import net.minecraft.class_3532;
import net.minecraft.class_9797;

/** Vanilla block trigger helpers shared by experimental entities. */
public final class BlockTriggers {

    /** Fires the entity-collision callback of contact blocks whose collision shape bounds
     * overlap the entity's slightly expanded bounding box. Server side only. */
    public static void touch(class_1297 entity) {
        // Only the server world fires callbacks, and an entity already removed gets none.
        class_1937 world = entity.method_37908();
        if (world.method_8608() || entity.method_31481()) return;
        // The tiny expansion makes blocks that only touch a face of the box count as contact.
        class_238 box = entity.method_5829().method_1014(1.0E-5);
        // Bounds are floored and inclusive: a box reaching x = 3.00001 also checks the block at x
        // = 3.
        int minX = class_3532.method_15357(box.field_1323), maxX = class_3532.method_15357(box.field_1320);
        int minY = class_3532.method_15357(box.field_1322), maxY = class_3532.method_15357(box.field_1325);
        int minZ = class_3532.method_15357(box.field_1321), maxZ = class_3532.method_15357(box.field_1324);
        class_2338.class_2339 pos = new class_2338.class_2339();
        for (int x = minX; x <= maxX; x++)
            for (int y = minY; y <= maxY; y++)
                for (int z = minZ; z <= maxZ; z++) {
                    pos.method_10103(x, y, z);
                    class_2680 blockState = world.method_8320(pos);
                    class_2248 block = blockState.method_26204();
                    if (!(block instanceof class_2231 || block instanceof class_2538
                            || block instanceof class_9797)) continue;
                    class_265 shape = blockState.method_26218(world, pos);
                    // Blocks with an empty shape, or whose shape bounds at this position miss the
                    // box, get no callback.
                    if (shape.method_1110() || !shape.method_1107().method_996(pos).method_994(box)) continue;
                    blockState.method_26178(world, pos.method_10062(), entity);
                    // A callback may remove the entity; stop so later blocks don't act on it.
                    if (entity.method_31481()) return;
                }
    }

    /** Whether a live agent or NPC is inside the lower quarter of the block at {@code pos},
     * inset by 1/16 on each horizontal side. */
    public static boolean agentOrNpcOn(class_1937 world, class_2338 pos) {
        // With pos (10, 64, -3) this covers x 10.0625..10.9375, y 64..64.25, z -2.9375..-2.0625.
        class_238 footprint = new class_238(pos.method_10263() + 0.0625, pos.method_10264(), pos.method_10260() + 0.0625,
                pos.method_10263() + 0.9375, pos.method_10264() + 0.25, pos.method_10260() + 0.9375);
        return !world.method_8390(class_1297.class, footprint,
                e -> (e instanceof AgentEntity || e instanceof NpcEntity)
                        && e.method_5805() && !e.method_5696()).isEmpty();
    }

    private BlockTriggers() {}
}
