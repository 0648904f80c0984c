package net.minecraft;

/** Stand-in for the game's BrewingStandBlock: its block entity brews (ticked on the server); using it opens the brewing menu. */
public class class_2260 extends class_2248 implements class_2343 {

    public class_2260(class_4970.class_2251 settings) {
        super(settings);
    }

    @Override
    public class_2586 method_10123(class_2338 pos, class_2680 state) {
        return new class_2589(pos, state);
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends class_2586> class_5558<T> method_31645(class_1937 world, class_2680 state, class_2591<T> type) {
        return world.method_8608() || type != class_2591.field_11894 ? null : (class_5558<T>) (class_5558<class_2589>) class_2589::method_31665;
    }

    @Override
    protected class_1269 method_55766(class_2680 state, class_1937 world, class_2338 pos, class_1657 player, class_3965 hit) {
        if (world.method_8608()) return class_1269.field_5812;
        // Opening the menu here records no interaction statistic, unlike the game's brewing stand,
        // which counts each use.
        if (world.method_8321(pos) instanceof class_2589 stand) player.method_17355(stand);
        return class_1269.field_21466;
    }
}
