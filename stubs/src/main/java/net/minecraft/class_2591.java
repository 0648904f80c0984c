package net.minecraft;

import java.util.Set;

/** Stand-in for the game's BlockEntityType: a factory and the blocks it is valid for; of the vanilla types the brewing stand's. */
public class class_2591<T extends class_2586> {
    public static final class_2591<class_2589> field_11894 = class_2378.method_10230(class_7923.field_41181,
            class_2960.method_60656("brewing_stand"), class_2592.method_20528(class_2589::new, class_2246.field_10333).method_11034(null));

    private final Set<class_2248> blocks;

    /**
     * The factory is not kept, so this type can make no block entity, unlike the game's
     * BlockEntityType, which stores it for instantiate.
     */
    private class_2591(class_5559<? extends T> factory, Set<class_2248> blocks) {
        this.blocks = blocks;
    }

    public boolean method_20526(class_2680 state) {
        return blocks.contains(state.method_26204());
    }

    /** Stand-in for the game's BlockEntityType.BlockEntityFactory. */
    @FunctionalInterface
    public interface class_5559<T extends class_2586> {
        T create(class_2338 pos, class_2680 state);
    }

    /** Stand-in for the game's BlockEntityType.Builder. */
    public static final class class_2592<T extends class_2586> {
        private final class_5559<? extends T> factory;
        private final Set<class_2248> blocks;

        private class_2592(class_5559<? extends T> factory, Set<class_2248> blocks) {
            this.factory = factory;
            this.blocks = blocks;
        }

        public static <T extends class_2586> class_2592<T> method_20528(class_5559<? extends T> factory, class_2248... blocks) {
            return new class_2592<>(factory, Set.of(blocks));
        }

        /** Builds the type; the data-fixer type the game takes here is not modelled (the mod passes null). */
        public class_2591<T> method_11034(Object dataFixerType) {
            return new class_2591<>(factory, blocks);
        }
    }
}
