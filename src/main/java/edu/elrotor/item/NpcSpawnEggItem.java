/*
 * Spawns an NpcEntity on a clicked block, gated by EduPermissions.isWorldBuilder. A null user or
 * one who fails the check gets field_5814, and server players also get a message. The client
 * returns field_5812 without spawning anything. The server chooses a target block, faces and names
 * the NPC, and picks a skin from pack 0. It then adds the NPC and removes one item.
 */
package edu.elrotor.item;

import edu.elrotor.EduPermissions;
import edu.elrotor.entity.NpcEntity;
import edu.elrotor.registry.EduEntities;

import java.util.List;

import net.minecraft.class_124;
import net.minecraft.class_1269;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1838;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3222;

/**
 * Places an NPC on the clicked block. Restricted to World Builders.
 * The spawned NPC is named "NPC" with its name shown.
 */
public class NpcSpawnEggItem extends class_1792 {

    public NpcSpawnEggItem(class_1792.class_1793 settings) {
        super(settings);
    }

    @Override
    public class_1269 method_7884(class_1838 context) {
        class_1657 user = context.method_8036();
        class_1937 world = context.method_8045();
        // A null user is refused along with users who fail the permission check.
        if (user == null || !EduPermissions.isWorldBuilder(user)) {
            if (user instanceof class_3222 player) {
                player.method_7353(class_2561.method_43471("message.edu.npc_needs_wb")
                        .method_27692(class_124.field_1061), true);
            }
            return class_1269.field_5814;
        }
        if (!(world instanceof class_3218 serverWorld)) {
            return class_1269.field_5812;
        }
        class_2338 pos = context.method_8037();
        // Spawns in the clicked block when its collision shape is empty (method_1110). Otherwise
        // it spawns in the neighboring block on the clicked face.
        class_2338 target = world.method_8320(pos)
                .method_26220(world, pos).method_1110() ? pos
                : pos.method_10093(context.method_8038());
        NpcEntity npc = new NpcEntity(EduEntities.NPC, world);
        npc.method_5808(target.method_10263() + 0.5, target.method_10264(), target.method_10260() + 0.5,
                user.method_36454() + 180.0F, 0.0F);
        npc.method_5847(user.method_36454() + 180.0F);
        npc.method_5665(class_2561.method_43470("NPC"));
        npc.method_5880(true);
        // Assign a random skin from the default pack.
        List<String> skins = NpcEntity.skinsInPack(0);
        // Picks an index uniformly from the skin list.
        npc.setSkin(skins.get(world.method_8409().method_43048(skins.size())));
        serverWorld.method_8649(npc);
        // Takes one item from the used stack, passing the user to method_57008.
        context.method_8041().method_57008(1, user);
        return class_1269.field_5812;
    }
}
