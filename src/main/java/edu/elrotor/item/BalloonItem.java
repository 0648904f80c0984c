/*
 * Spawns coloured balloon entities from the item. Used on a block, it spawns a balloon on the
 * server: tied to the block if the block carries either checked tag and has no balloon yet, loose
 * beside the clicked face otherwise. Used on a living entity, it goes through tryAttach, which
 * checks the rules and canAttach before spawning a balloon tied to that entity. Each successful
 * spawn uses up one item.
 */
package edu.elrotor.item;

import edu.elrotor.EduRules;
import edu.elrotor.entity.BalloonEntity;

import java.util.Set;

import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1297;
import net.minecraft.class_1308;
import net.minecraft.class_1309;
import net.minecraft.class_1569;
import net.minecraft.class_1657;
import net.minecraft.class_1690;
import net.minecraft.class_1767;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1838;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_243;
import net.minecraft.class_2680;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3481;
import net.minecraft.class_7923;

/**
 * A dyed balloon: use on a fence or wall to tie a balloon to it, on another
 * block to release one there, or on a mob to tie a balloon to the mob.
 */
public class BalloonItem extends class_1792 {
    /**
     * Entity type paths (namespace dropped) that never get a balloon; this list is checked before
     * ALWAYS, so a type on both is refused.
     */
    private static final Set<String> CANNOT_ATTACH = Set.of("ravager", "axolotl", "frog", "happy_ghast", "nautilus",
            "zombie_nautilus", "sulfur_cube", "ender_dragon", "wither", "ghast");
    /**
     * Type paths allowed even if they fail the leash or monster test in canAttach.
     */
    private static final Set<String> ALWAYS = Set.of("panda", "turtle", "cat", "wolf", "ocelot", "parrot",
            "fox", "squid", "glow_squid", "dolphin", "hoglin", "zoglin", "polar_bear", "iron_golem", "snow_golem",
            "copper_golem", "allay", "bee", "rabbit", "chicken");
    private final class_1767 color;

    public BalloonItem(class_1767 color, class_1792.class_1793 properties) {
        super(properties);
        this.color = color;
    }

    public class_1767 color() {
        return this.color;
    }

    @Override
    public class_1269 method_7884(class_1838 context) {
        class_1937 level = context.method_8045();
        class_2338 pos = context.method_8037();
        class_2680 state = level.method_8320(pos);
        if (!level.method_8608()) {
            BalloonEntity entity;
            // A tied balloon spawns one block above the post; a loose one spawns in the block next
            // to the clicked face.
            if (state.method_26164(class_3481.field_16584) || state.method_26164(class_3481.field_15504)) {
                // One balloon per fence post: skip cleanly when one is
                // already tied to this block.
                if (BalloonEntity.hasBalloonOn(level, pos)) return class_1269.field_5814;
                entity = BalloonEntity.create(level, this.color, class_243.method_24955(pos.method_10084()));
                entity.attachTo(pos);
                level.method_8396(null, pos, class_3417.field_15062, class_3419.field_15245, 1.0F, 1.0F);
            } else {
                entity = BalloonEntity.create(level, this.color, class_243.method_24955(pos.method_10093(context.method_8038())));
            }
            level.method_8649(entity);
            context.method_8041().method_57008(1, context.method_8036());
        }
        // The client spawns nothing but still reports success.
        return class_1269.field_5812;
    }

    @Override
    public class_1269 method_7847(class_1799 stack, class_1657 player, class_1309 target, class_1268 hand) {
        return tryAttach(stack, player, target);
    }

    /** Try to tie a balloon to {@code target}. */
    public class_1269 tryAttach(class_1799 stack, class_1657 player, class_1297 target) {
        if (!EduRules.enabled(player.method_37908())) {
            if (player instanceof class_3222 serverPlayer) EduRules.tellDisabled(serverPlayer);
            return class_1269.field_5814;
        }
        // Returns pass rather than fail, so a refused target leaves the click unhandled here.
        if (!canAttach(target)) return class_1269.field_5811;
        if (!player.method_37908().method_8608()) {
            // The balloon spawns at the target's current position and is then tied to it.
            BalloonEntity entity = BalloonEntity.create(player.method_37908(), this.color, target.method_19538());
            entity.attachTo(target);
            player.method_37908().method_8649(entity);
            player.method_37908().method_43128(null, target.method_23317(), target.method_23318(), target.method_23321(), class_3417.field_15062, class_3419.field_15254, 1.0F, 1.0F);
            // The item is used up only on the server, after the balloon is in the world.
            stack.method_57008(1, player);
        }
        return class_1269.field_5812;
    }

    /**
     * Whether {@code entity} may carry a balloon: boats, and mobs that are
     * always allowed or are leashable non-monsters, except the blocked types
     * and anything that already has a balloon.
     */
    public static boolean canAttach(class_1297 entity) {
        if (entity instanceof class_1657 || !entity.method_5805() || entity instanceof BalloonEntity) return false;
        // Uses only the path of the type's registry id, so a type from any namespace whose path
        // is, for example, frog matches too.
        String id = class_7923.field_41177.method_10221(entity.method_5864()).method_12832();
        if (CANNOT_ATTACH.contains(id)) return false;
        // Boats qualify; mobs qualify if listed in ALWAYS, or if leashable and not monsters. A
        // leashable monster not on ALWAYS is refused, while wolf passes on the list alone.
        boolean allowed = entity instanceof class_1690 || (entity instanceof class_1308 mob
            && (ALWAYS.contains(id) || (mob.method_5931() && !(entity instanceof class_1569))));
        // Checked last, which keeps it to one balloon per entity.
        return allowed && !BalloonEntity.hasBalloon(entity);
    }
}
