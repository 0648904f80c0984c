/*
 * Registers recipe types and serializers: the two stations each get a type and a serializer under
 * one shared id, and the bleach recipe gets a serializer of its own. Station objects are made
 * through their non-public constructor by reflection, and their type and serializer fields are set
 * here, so they are usable only after init. Icons go in as suppliers so EduItems fields are read
 * later, not at registration.
 */
package edu.elrotor.registry;

import com.mojang.serialization.MapCodec;

import edu.elrotor.EduMod;
import edu.elrotor.recipe.BleachRecipe;
import edu.elrotor.recipe.StationRecipe;

import java.lang.reflect.Constructor;
import java.util.function.Supplier;

import net.minecraft.class_1792;
import net.minecraft.class_1865;
import net.minecraft.class_1866;
import net.minecraft.class_2378;
import net.minecraft.class_3956;
import net.minecraft.class_7923;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

/** Recipe types and serializers. */
public final class EduRecipes {

    private EduRecipes() {}

    public static StationRecipe.Station COMPOUND;
    public static StationRecipe.Station LAB;

    public static void init() {
        // The suppliers defer reading EduItems fields, which stay null until EduItems.init runs.
        COMPOUND = station("compound", () -> EduItems.COMPOUND_CREATOR);
        LAB = station("lab_table", () -> EduItems.LAB_TABLE);

        // Stored in BleachRecipe's static SERIALIZER field under the id bleach_leather.
        BleachRecipe.SERIALIZER = class_2378.method_10230(class_7923.field_41189,
                EduMod.id("bleach_leather"),
                new class_1866<>(BleachRecipe::new));
    }

    /** Creates a {@code Station} through its private constructor and registers its recipe type and serializer. */
    private static StationRecipe.Station station(String path, Supplier<class_1792> icon) {
        try {
            // Looks up the (String, Supplier) constructor; setAccessible lets it be called despite
            // its access level, and any reflective failure is rethrown as IllegalStateException.
            Constructor<StationRecipe.Station> ctor =
                    StationRecipe.Station.class.getDeclaredConstructor(String.class, Supplier.class);
            ctor.setAccessible(true);
            StationRecipe.Station station = ctor.newInstance(path, icon);
            // The namespaced id is captured so the recipe type's toString returns it.
            String name = EduMod.id(path).toString();
            station.type = class_2378.method_10230(class_7923.field_41188, EduMod.id(path),
                    new class_3956<StationRecipe>() {
                        @Override public String toString() { return name; }
                    });
            // Both codecs are built once per station, and the serializer returns those same
            // instances on every call.
            MapCodec<StationRecipe> codec = StationRecipe.codec(station);
            class_9139<class_9129, StationRecipe> streamCodec = StationRecipe.streamCodec(station);
            // Registered under the same id as the type, but in the serializer registry.
            station.serializer = class_2378.method_10230(class_7923.field_41189, EduMod.id(path),
                    new class_1865<StationRecipe>() {
                        @Override public MapCodec<StationRecipe> method_53736() { return codec; }
                        @Override public class_9139<class_9129, StationRecipe> method_56104() { return streamCodec; }
                    });
            return station;
        } catch (ReflectiveOperationException error) {
            throw new IllegalStateException(error);
        }
    }
}
