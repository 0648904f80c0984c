/*
 * Throws an IceBombEntity from the hand, and through class_9463 it can also be launched without a
 * user. method_7836 plays the throw sound on both sides and spawns the entity only on the server.
 * It then, also on both sides, applies a 20-tick cooldown, increments a stat and removes one item
 * through method_57008. method_58648 builds the entity at a given position from the stack alone.
 */
package edu.elrotor.item;

import edu.elrotor.entity.IceBombEntity;

import net.minecraft.class_1268;
import net.minecraft.class_1271;
import net.minecraft.class_1657;
import net.minecraft.class_1676;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2350;
import net.minecraft.class_2374;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3468;
import net.minecraft.class_9463;

public class IceBombItem extends class_1792 implements class_9463 {

    public IceBombItem(class_1792.class_1793 settings) {
        super(settings);
    }

    @Override
    public class_1271<class_1799> method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        class_1799 itemStack = user.method_5998(hand);
        // If method_43057 returns values from 0 to 1, the pitch ranges from about 0.33 up to 0.5.
        world.method_43128(null, user.method_23317(), user.method_23318(), user.method_23321(),
                class_3417.field_15012, class_3419.field_15248, 0.5F,
                0.4F / (world.method_8409().method_43057() * 0.4F + 0.8F));

        if (!world.method_8608()) {
            IceBombEntity iceBombEntity = new IceBombEntity(world, user);
            iceBombEntity.method_16940(itemStack);
            // Sets the entity's motion from the user's pitch and yaw, with the trailing arguments
            // 0.0, 1.5 and 1.0.
            iceBombEntity.method_24919(user, user.method_36455(), user.method_36454(), 0.0F, 1.5F, 1.0F);
            world.method_8649(iceBombEntity);
        }

        user.method_7357().method_7906(this, 20);
        user.method_7259(class_3468.field_15372.method_14956(this));
        itemStack.method_57008(1, user);
        return class_1271.method_29237(user.method_5998(hand), world.method_8608());
    }

    @Override
    public class_1676 method_58648(class_1937 world, class_2374 pos, class_1799 stack, class_2350 direction) {
        return new IceBombEntity(world, pos.method_10216(), pos.method_10214(), pos.method_10215(), stack);
    }
}
