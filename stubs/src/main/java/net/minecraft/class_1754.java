package net.minecraft;

/** Stand-in for the game's GlassBottleItem: used while looking at water, it fills to a water bottle. */
public class class_1754 extends class_1792 {

    public class_1754(class_1792.class_1793 settings) {
        super(settings);
    }

    @Override
    public class_1271<class_1799> method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        class_1799 stack = user.method_5998(hand);
        class_3965 hit = method_7872(world, user, class_3959.class_242.field_1345);
        if (hit.method_17783() == class_239.class_240.field_1332 && world.method_8505(user, hit.method_17777())
                && world.method_8316(hit.method_17777()).method_15767(class_3486.field_15517)) {
            class_1799 water = class_1844.method_57400(class_1802.field_8574, class_1847.field_8991);
            return class_1271.method_29237(method_7725(stack, user, water), world.method_8608());
        }
        return class_1271.method_22430(stack);
    }

    /** fill: one bottle is used up; the filled one takes its place, or goes to the inventory (dropped if full). */
    protected class_1799 method_7725(class_1799 stack, class_1657 player, class_1799 filled) {
        // A bottle is used up even in creative, where the game's fill keeps it and adds a water
        // bottle only if none is held.
        stack.method_7934(1);
        if (stack.method_7960()) return filled;
        if (!player.method_31548().method_7394(filled)) player.method_7328(filled, false);
        return stack;
    }
}
