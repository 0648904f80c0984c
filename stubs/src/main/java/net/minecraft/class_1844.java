package net.minecraft;

import java.util.Objects;
import java.util.Optional;

/** Stand-in for the game's PotionContentsComponent: the potion a bottle holds (custom effects are not modelled). */
public final class class_1844 {
    private final Optional<class_6880<class_1842>> potion;

    public class_1844(class_6880<class_1842> potion) {
        this.potion = Optional.of(potion);
    }

    /** matches: holds exactly that potion. */
    public boolean method_57401(class_6880<class_1842> other) {
        return potion.isPresent() && potion.get().comp_349() == other.comp_349();
    }

    /** createStack: a stack of the item holding the potion. */
    public static class_1799 method_57400(class_1792 item, class_6880<class_1842> potion) {
        class_1799 stack = new class_1799(item);
        stack.method_57379(class_9334.field_49651, new class_1844(potion));
        return stack;
    }

    String standin$potionId() {
        return potion.map(class_6880::method_55840).orElse("");
    }

    static class_1844 standin$ofId(String id) {
        return class_7923.field_41179.method_55841(class_2960.method_60654(id)).map(class_1844::new).orElse(null);
    }

    @Override
    public boolean equals(Object o) {
        // Only the held potion is compared; the game's component, a record, also compares its
        // other fields.
        return o instanceof class_1844 c && Objects.equals(c.potion.map(class_6880::comp_349), potion.map(class_6880::comp_349));
    }

    @Override
    public int hashCode() {
        return potion.map(p -> p.comp_349().hashCode()).orElse(0);
    }
}
