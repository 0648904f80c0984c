/*
 * Acts on a photo stack read through Photos. On the client, with EduRules.clientEnabled set and an
 * image present, use passes the stack to PhotoHooks.viewPhoto. Both sides return method_29237,
 * whose flag is true only on the client. The tooltip shows the caption when it isn't blank.
 */
package edu.elrotor.item;

import edu.elrotor.EduRules;
import edu.elrotor.photo.PhotoHooks;
import edu.elrotor.photo.Photos;

import java.util.List;

import net.minecraft.class_124;
import net.minecraft.class_1268;
import net.minecraft.class_1271;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1836;
import net.minecraft.class_1937;
import net.minecraft.class_2561;

/**
 * One print: used on the client it opens the photo viewer if it
 * holds an image; the caption rides on the hover text.
 */
public class PhotoItem extends class_1792 {

    public PhotoItem(class_1792.class_1793 settings) {
        super(settings);
    }

    @Override
    public class_1271<class_1799> method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        class_1799 stack = user.method_5998(hand);
        // All three conditions must hold. A stack without an image does nothing on use but still
        // returns the same result.
        if (world.method_8608() && EduRules.clientEnabled
                && Photos.image(stack).isPresent()) {
            PhotoHooks.viewPhoto.accept(stack);
        }
        return class_1271.method_29237(user.method_5998(hand), world.method_8608());
    }

    @Override
    public void method_7851(class_1799 stack, class_1792.class_9635 context, List<class_2561> list, class_1836 type) {
        String caption = Photos.caption(stack);
        // isBlank rejects empty and whitespace-only captions, so the tooltip never gets an empty
        // line.
        if (!caption.isBlank()) {
            list.add(class_2561.method_43470(caption).method_27692(class_124.field_1080));
        }
    }
}
