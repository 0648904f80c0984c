/*
 * Registers the four menu types the lab blocks open, each built from a constructor taking an
 * Integer and a class_1661 and stored in a public field under a mod id. The fields stay null until
 * init runs, and init has no guard, so it must run only once.
 */
package edu.elrotor.registry;

import edu.elrotor.EduMod;
import edu.elrotor.menu.CompoundCreatorMenu;
import edu.elrotor.menu.ElementConstructorMenu;
import edu.elrotor.menu.LabTableMenu;
import edu.elrotor.menu.MaterialReducerMenu;

import java.util.function.BiFunction;

import net.minecraft.class_1661;
import net.minecraft.class_1703;
import net.minecraft.class_2378;
import net.minecraft.class_3917;
import net.minecraft.class_7701;
import net.minecraft.class_7923;

/** Screen handlers and their types. */
public final class EduMenus {

    private EduMenus() {}

    public static class_3917<ElementConstructorMenu> ELEMENT_CONSTRUCTOR;
    public static class_3917<CompoundCreatorMenu> COMPOUND_CREATOR;
    public static class_3917<LabTableMenu> LAB_TABLE;
    public static class_3917<MaterialReducerMenu> MATERIAL_REDUCER;

    /**
     * factory::apply adapts the two-argument constructor to what class_3917 takes; every type gets
     * class_7701.field_40182 as its second argument.
     */
    private static <T extends class_1703> class_3917<T> register(String key, BiFunction<Integer, class_1661, T> factory) {
        return class_2378.method_10230(class_7923.field_41187,
                EduMod.id(key),
                new class_3917<>(factory::apply, class_7701.field_40182));
    }

    public static void init() {
        ELEMENT_CONSTRUCTOR = register("element_constructor", ElementConstructorMenu::new);
        COMPOUND_CREATOR = register("compound_creator", CompoundCreatorMenu::new);
        LAB_TABLE = register("lab_table", LabTableMenu::new);
        MATERIAL_REDUCER = register("material_reducer", MaterialReducerMenu::new);
    }
}
