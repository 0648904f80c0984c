package edu.elrotor.item;

import edu.elrotor.EduRules;
import edu.elrotor.agent.Agents;

import net.minecraft.class_1269;
import net.minecraft.class_1792;
import net.minecraft.class_1838;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_243;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3532;

/**
 * Item that summons an agent of {@link Agents} on the clicked block.
 */
public class AgentSpawnEggItem extends class_1792 {
    public AgentSpawnEggItem(class_1792.class_1793 properties) {
        super(properties);
    }

    @Override
    public class_1269 method_7884(class_1838 context) {
        class_1937 level = context.method_8045();
        // Summoning runs only on the server. The client answers success so the use still plays.
        if (!(context.method_8036() instanceof class_3222 player) || !(level instanceof class_3218 server)) {
            // Client side or no server player: nothing to summon here.
            return class_1269.field_5812;
        }
        if (!EduRules.enabled(level)) {
            EduRules.tellDisabled(player);
            return class_1269.field_5814;
        }
        class_2338 clicked = context.method_8037();
        // A clicked block with an empty collision shape is used as the spot itself. Otherwise the
        // agent goes on the clicked face.
        class_2338 spawnPos = level.method_8320(clicked).method_26220(level, clicked).method_1110() ? clicked : clicked.method_10093(context.method_8038());
        // Face the agent toward the player; if the player stands on the spot, face back along their facing.
        double dx = player.method_23317() - (spawnPos.method_10263() + 0.5), dz = player.method_23321() - (spawnPos.method_10260() + 0.5);
        // Within 0.1 block horizontally (0.01 squared) the direction to the player is meaningless,
        // so the player's own facing is reversed instead. Otherwise the angle is turned into a yaw
        // in degrees and then into the nearest horizontal direction.
        class_2350 facing = dx * dx + dz * dz < 0.01 ? player.method_5735().method_10153() : class_2350.method_10150(class_3532.method_15349(dz, dx) * 57.2957763671875 - 90.0);
        if (!Agents.summon(player, server, class_243.method_24955(spawnPos), facing)) return class_1269.field_5814;
        // One item is used up only after the summon succeeds.
        context.method_8041().method_57008(1, player);
        return class_1269.field_5812;
    }
}
