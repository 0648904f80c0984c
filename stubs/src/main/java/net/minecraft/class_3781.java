package net.minecraft;

import com.mojang.datafixers.util.Either;

/** Stand-in for the game's SinglePoolElement: one structure template, by id (templates are not loaded). */
public class class_3781 extends class_3784 {
    public final Either<class_2960, Object> field_24015;

    public class_3781(Either<class_2960, Object> location, class_3785.class_3786 projection) {
        super(projection);
        this.field_24015 = location;
    }

    @Override
    public String toString() {
        return "Single[" + field_24015.left().map(Object::toString).orElse("?") + "]";
    }
}
