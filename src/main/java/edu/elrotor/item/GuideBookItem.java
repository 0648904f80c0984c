package edu.elrotor.item;

import edu.elrotor.EduRules;

import net.minecraft.class_1268;
import net.minecraft.class_1271;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1937;

/**
 * Opens the guide book. The open action runs client-side via
 * {@link #open}.
 */
public class GuideBookItem extends class_1792 {

    /** Does nothing until set; run on the client when the book is used. */
    public static Runnable open = () -> { };

    public GuideBookItem(class_1792.class_1793 settings) {
        super(settings);
    }

    @Override
    public class_1271<class_1799> method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        // The book opens only on the client and only while EduRules.clientEnabled is true. The
        // server just returns the result.
        if (world.method_8608() && EduRules.clientEnabled) {
            open.run();
        }
        // The held stack is returned untouched. The result flag depends only on which side is
        // running.
        return class_1271.method_29237(user.method_5998(hand), world.method_8608());
    }
}
