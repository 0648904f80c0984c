/*
 * Registers the one block entity type shared by the slate, poster and board chalkboard blocks.
 * init reads EduBlocks.SLATE, POSTER and BOARD, so EduBlocks.init must run first or those fields
 * are still null.
 */
package edu.elrotor.registry;

import edu.elrotor.EduMod;
import edu.elrotor.block.ChalkboardBlockEntity;

import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2378;
import net.minecraft.class_2586;
import net.minecraft.class_2591;
import net.minecraft.class_2680;
import net.minecraft.class_7923;

public final class EduBlockEntities {
    /**
     * Null until init runs.
     */
    public static class_2591<ChalkboardBlockEntity> CHALKBOARD;

    public static void init() {
        CHALKBOARD = register("chalkboard", ChalkboardBlockEntity::new,
                EduBlocks.SLATE, EduBlocks.POSTER, EduBlocks.BOARD);
    }

    /**
     * Constructor shape of a block entity: position and block state.
     */
    @FunctionalInterface
    public interface Factory<T extends class_2586> {
        /**
         * Matches a block entity constructor that takes a position and a state, such as
         * ChalkboardBlockEntity::new.
         */
        T create(class_2338 pos, class_2680 state);
    }

    /**
     * Builds and registers a block entity type valid for the given blocks.
     */
    private static <T extends class_2586> class_2591<T> register(String name,
                                                                 Factory<T> factory,
                                                                 class_2248... blocks) {
        // Registers the type under the mod's namespace with the given name; factory::create adapts
        // Factory to the constructor type the builder expects.
        return class_2378.method_10230(class_7923.field_41181, EduMod.id(name),
                class_2591.class_2592.method_20528(factory::create, blocks).method_11034(null));
    }

    private EduBlockEntities() {
    }
}
