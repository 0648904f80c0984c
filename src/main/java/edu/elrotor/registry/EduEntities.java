/*
 * Registers the mod's six entity types and holds them in static fields, which are null until init
 * runs. Each type is built from a builder that takes a constructor reference, the same spawn group
 * for all six, two size floats and two further integers. register then finishes the builder and
 * stores the result in the entity registry under the mod's namespace.
 */
package edu.elrotor.registry;

import edu.elrotor.EduMod;
import edu.elrotor.agent.AgentEntity;
import edu.elrotor.entity.BalloonEntity;
import edu.elrotor.entity.IceBombEntity;
import edu.elrotor.entity.NpcEntity;
import edu.elrotor.entity.TripodCameraEntity;
import edu.elrotor.entity.UnderwaterPrimedTnt;

import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1311;
import net.minecraft.class_2378;
import net.minecraft.class_7923;

/**
 * Chemistry entity types.
 */
public final class EduEntities {
    public static class_1299<BalloonEntity> BALLOON;
    public static class_1299<IceBombEntity> ICE_BOMB;
    public static class_1299<UnderwaterPrimedTnt> UNDERWATER_TNT;
    public static class_1299<NpcEntity> NPC;
    public static class_1299<TripodCameraEntity> TRIPOD_CAMERA;
    public static class_1299<AgentEntity> AGENT;

    /**
     * The namespaced id is used twice: as the registry key and, in string form, as the argument
     * that finishes the builder. For example, "balloon" becomes the id in the mod's namespace both
     * times.
     */
    private static <T extends class_1297> class_1299<T> register(String name,
                                                               class_1299.class_1300<T> builder) {
        return class_2378.method_10230(class_7923.field_41177, EduMod.id(name),
                builder.method_5905(EduMod.id(name).toString()));
    }

    /**
     * Must be called once; a second call would try to register every id again.
     */
    public static void init() {
        // The balloon is a 0.4 by 0.4 box and passes 10 and 2 as its two trailing integers.
        BALLOON = register("balloon",
                class_1299.class_1300.<BalloonEntity>method_5903(BalloonEntity::new, class_1311.field_17715)
                        .method_17687(0.4f, 0.4f)
                        .method_27299(10)
                        .method_27300(2));
        // ICE_BOMB is the only type here built without method_19947, and it has the smallest size,
        // 0.25 by 0.25.
        ICE_BOMB = register("ice_bomb",
                class_1299.class_1300.<IceBombEntity>method_5903(IceBombEntity::new, class_1311.field_17715)
                        .method_17687(0.25f, 0.25f)
                        .method_27299(4)
                        .method_27300(10));
        // The 0.98 size and the 0.15 value passed to method_55687 give a near full block box with
        // a low point.
        UNDERWATER_TNT = register("underwater_tnt",
                class_1299.class_1300.<UnderwaterPrimedTnt>method_5903(UnderwaterPrimedTnt::new, class_1311.field_17715)
                        .method_19947()
                        .method_17687(0.98f, 0.98f)
                        .method_55687(0.15f)
                        .method_27299(10)
                        .method_27300(10));
        // NPC, TRIPOD_CAMERA and AGENT all add method_19947. Their method_55687 values (1.62,
        // 1.56, 0.75) sit within their heights (1.8, 1.8, 0.93).
        NPC = register("npc",
                class_1299.class_1300.<NpcEntity>method_5903(NpcEntity::new, class_1311.field_17715)
                        .method_19947()
                        .method_17687(0.6f, 1.8f)
                        .method_55687(1.62f)
                        .method_27299(10)
                        .method_27300(3));
        TRIPOD_CAMERA = register("tripod_camera",
                class_1299.class_1300.<TripodCameraEntity>method_5903(TripodCameraEntity::new, class_1311.field_17715)
                        .method_19947()
                        .method_17687(0.75f, 1.8f)
                        .method_55687(1.56f)
                        .method_27299(10)
                        .method_27300(3));
        // AGENT passes 1 as its last integer, the smallest of any type here.
        AGENT = register("agent",
                class_1299.class_1300.<AgentEntity>method_5903(AgentEntity::new, class_1311.field_17715)
                        .method_19947()
                        .method_17687(0.6f, 0.93f)
                        .method_55687(0.75f)
                        .method_27299(10)
                        .method_27300(1));
    }

    /**
     * Static holder only; never instantiated.
     */
    private EduEntities() {
    }
}
