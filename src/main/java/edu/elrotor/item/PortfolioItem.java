/*
 * On client use with EduRules.clientEnabled set, runs the PhotoHooks.openPortfolio callback. The
 * server does nothing but returns the same method_29237 result, which is flagged true only on the
 * client. The stack is never changed.
 */
package edu.elrotor.item;

import edu.elrotor.EduRules;
import edu.elrotor.photo.PhotoHooks;

import net.minecraft.class_1268;
import net.minecraft.class_1271;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1937;

/** Opens the student's photo collection (hook: {@link PhotoHooks}). */
public class PortfolioItem extends class_1792 {

    public PortfolioItem(class_1792.class_1793 settings) {
        super(settings);
    }

    @Override
    public class_1271<class_1799> method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        if (world.method_8608() && EduRules.clientEnabled) {
            PhotoHooks.openPortfolio.run();
        }
        return class_1271.method_29237(user.method_5998(hand), world.method_8608());
    }
}
