/*
 * Lets a player drink a remedy only while the effect held in cures is active. method_7836 refuses
 * with a message when the effect is missing; otherwise it starts a 32-tick use. method_7861 then
 * removes the effect on the server, plays a sound and counts a stat for server players. It also
 * hands back a field_8469 container. The tooltip names the effect that is cured.
 */
package edu.elrotor.item;

import java.util.List;

import net.minecraft.class_124;
import net.minecraft.class_1268;
import net.minecraft.class_1271;
import net.minecraft.class_1291;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1836;
import net.minecraft.class_1839;
import net.minecraft.class_1937;
import net.minecraft.class_2561;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3468;
import net.minecraft.class_6880;

/**
 * Quick-drink remedy for one status effect. Only usable while the
 * effect is active; consumed like milk — the swig clears the effect
 * after the drink animation.
 */
public class MedicineItem extends class_1792 {

    /**
     * The single effect this instance removes. It is fixed in the constructor and used by the
     * check, the removal, the message and the tooltip.
     */
    private final class_6880<class_1291> cures;

    public MedicineItem(class_6880<class_1291> effect, class_1792.class_1793 settings) {
        super(settings);
        this.cures = effect;
    }

    @Override
    public class_1271<class_1799> method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        // Without the effect the use fails before method_6019, so method_7861 is never reached for
        // an unneeded drink.
        if (!user.method_6059(cures)) {
            if (!world.method_8608()) {
                user.method_7353(class_2561.method_43469("message.edu.medicine.not_needed",
                        cures.comp_349().method_5560()), true);
            }
            return class_1271.method_22431(user.method_5998(hand));
        }
        user.method_6019(hand);
        return class_1271.method_22428(user.method_5998(hand));
    }

    @Override
    public class_1799 method_7861(class_1799 stack, class_1937 world, class_1309 entity) {
        if (!world.method_8608()) {
            entity.method_6016(cures);
        }
        world.method_43128(null, entity.method_23317(), entity.method_23318(), entity.method_23321(),
                class_3417.field_20613, class_3419.field_15248, 0.5F, 1.0F);
        if (entity instanceof class_3222 player) {
            player.method_7259(class_3468.field_15372.method_14956(this));
        }
        // A player whose method_31549().field_7477 flag is set keeps the stack unchanged and gets
        // no container.
        if (entity instanceof class_1657 p && p.method_31549().field_7477) {
            return stack;
        }
        // When the last drink empties the stack, it is replaced by one field_8469. Otherwise a
        // fresh one goes into the inventory, or is dropped through method_7328 when method_7394
        // returns false.
        stack.method_7934(1);
        if (stack.method_7960()) {
            return new class_1799(class_1802.field_8469);
        }
        // An entity that is not a player gets no container on this path.
        if (entity instanceof class_1657 p && !p.method_31548().method_7394(new class_1799(class_1802.field_8469))) {
            p.method_7328(new class_1799(class_1802.field_8469), false);
        }
        return stack;
    }

    @Override
    public class_1839 method_7853(class_1799 stack) {
        return class_1839.field_8946;
    }

    @Override
    public int method_7881(class_1799 stack, class_1309 user) {
        return 32;
    }

    @Override
    public void method_7851(class_1799 stack, class_1792.class_9635 context, List<class_2561> list, class_1836 type) {
        list.add(class_2561.method_43469("tooltip.edu.medicine.cures", cures.comp_349().method_5560())
                .method_27692(class_124.field_1078));
    }
}
