/*
 * Lets the camera item either place a tripod camera when used on a block or take a photo from the
 * player's view when used in the air. Placement happens on the server: it uses the clicked block
 * if that block has no collision shape, otherwise the neighbour on the clicked face, and turns the
 * tripod toward the player. The photo goes through the same hook the tripod uses and is followed
 * by a shutter sound and a 10-tick cooldown.
 */
package edu.elrotor.item;

import edu.elrotor.EduRules;
import edu.elrotor.entity.TripodCameraEntity;
import edu.elrotor.photo.PhotoHooks;
import edu.elrotor.registry.EduEntities;
import edu.elrotor.registry.EduSounds;

import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1271;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1838;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_3218;
import net.minecraft.class_3419;

/**
 * The camera item: use on a block to set up a tripod camera, or use it in the
 * air to take a photo.
 */
public class CameraItem extends class_1792 {
    public CameraItem(class_1792.class_1793 properties) {
        super(properties);
    }

    @Override
    public class_1269 method_7884(class_1838 context) {
        class_1657 player = context.method_8036();
        // A sneaking or missing player gets pass, so no tripod is placed.
        if (player == null || player.method_5715()) return class_1269.field_5811;

        class_1937 level = context.method_8045();
        if (level instanceof class_3218 server) {
            class_2338 clicked = context.method_8037();
            // Clicking a block with no collision shape puts the tripod in that block; clicking a
            // solid block puts it in the block on the clicked side.
            class_2338 spawnPos = level.method_8320(clicked).method_26220(level, clicked).method_1110() ? clicked : clicked.method_10093(context.method_8038());
            TripodCameraEntity entity = new TripodCameraEntity(EduEntities.TRIPOD_CAMERA, level);
            // Centred on the block, with yaw turned 180 degrees from the player's so the tripod
            // faces back at them.
            entity.method_5808(spawnPos.method_10263() + 0.5, spawnPos.method_10264(), spawnPos.method_10260() + 0.5, player.method_36454() + 180.0F, 0.0F);
            server.method_8649(entity);
            context.method_8041().method_57008(1, player);
        }
        return class_1269.field_5812;
    }

    @Override
    public class_1271<class_1799> method_7836(class_1937 level, class_1657 player, class_1268 hand) {
        // The sneak state is passed to the photo hook as its flag.
        if (level.method_8608()) {
            // The picture itself is taken on the client.
            if (!EduRules.clientEnabled) return class_1271.method_22431(player.method_5998(hand));
            PhotoHooks.takePicture.accept(player.method_5715(), player);
        }
        // Reached on the server every time, and on the client only after the photo was taken.
        level.method_43128(player, player.method_23317(), player.method_23318(), player.method_23321(), EduSounds.CAMERA_TAKE_PICTURE, class_3419.field_15248, 1.0F, 1.0F);
        player.method_7357().method_7906(this, 10);
        // The result depends on which side is running, through the side flag.
        return class_1271.method_29237(player.method_5998(hand), level.method_8608());
    }
}
