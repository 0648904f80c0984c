package net.minecraft;

import it.unimi.dsi.fastutil.ints.Int2ObjectMap;

import java.util.Optional;

import org.jspecify.annotations.Nullable;

/**
 * Stand-in for the game's VillagerEntity: a merchant whose offers come from the trade table
 * (class_3853.field_17067) for its profession and level. Without a profession it reserves the nearest
 * free job site its profession may take, walks there and, within 2 blocks, takes the profession whose
 * job site it is (the game's job-site tasks, without the rest of its brain).
 */
public class class_1646 extends class_3988 {
    private static final int JOB_SITE_SEARCH_RADIUS = 48;
    private static final double WALK_SPEED = 0.15;

    private class_3850 villagerData = new class_3850(class_3852.field_17051, 1);
    private @Nullable class_2338 jobSite;

    public class_1646(class_1299<? extends class_1646> type, class_1937 world) {
        super(type, world);
    }

    /** getVillagerData */
    public class_3850 method_7231() {
        return villagerData;
    }

    /** setVillagerData: a new profession drops the offers of the old one. */
    public void method_7195(class_3850 data) {
        if (data.method_16924() != villagerData.method_16924()) field_17721 = null;
        villagerData = data;
    }

    /** getName: unless named, the profession's name ("entity.minecraft.villager.chemist"). */
    @Override
    public class_2561 method_5477() {
        class_2561 custom = method_5797();
        return custom != null ? custom : class_2561.method_43471(method_5864().method_5882() + "."
                + class_7923.field_41195.method_10221(villagerData.method_16924()).method_12832());
    }

    @Override
    public void method_5773() {
        if (method_37908() instanceof class_3218 world && villagerData.method_16924() == class_3852.field_17051) seekJob(world);
        super.method_5773();
    }

    private void seekJob(class_3218 world) {
        if (jobSite == null) {
            if (field_6012 % 20 == 0) {
                jobSite = world.standin$takePointOfInterest(villagerData.method_16924().acquirableWorkstation(), method_24515(),
                        JOB_SITE_SEARCH_RADIUS).orElse(null);
            }
            return;
        }
        Optional<class_6880<class_4158>> type = world.standin$pointOfInterest(jobSite);
        if (type.isEmpty()) {
            jobSite = null;
            return;
        }
        class_243 way = class_243.method_24953(jobSite).method_1020(method_19538());
        if (way.method_1027() >= 4.0) {
            class_243 step = new class_243(way.field_1352, 0.0, way.field_1350).method_1029().method_1021(WALK_SPEED);
            method_18799(new class_243(step.field_1352, method_18798().field_1351, step.field_1350));
            return;
        }
        method_18799(new class_243(0.0, method_18798().field_1351, 0.0));
        for (class_3852 profession : class_7923.field_41195) {
            if (profession.heldWorkstation().test(type.get())) {
                method_7195(villagerData.method_16921(profession));
                return;
            }
        }
    }

    /** fillRecipes: two offers from the table's factories for the profession and level. */
    @Override
    protected void method_7237() {
        Int2ObjectMap<class_3853.class_1652[]> byLevel = class_3853.field_17067.get(villagerData.method_16924());
        class_3853.class_1652[] pool = byLevel == null ? null : byLevel.get(villagerData.method_16925());
        if (pool != null) method_19170(method_8264(), pool, 2);
    }

    /** interact (the game's interactMob): one with offers opens its merchant menu; one without turns the player away. */
    @Override
    public class_1269 method_5688(class_1657 player, class_1268 hand) {
        if (!method_5805() || method_18009()) return super.method_5688(player, hand);
        if (!method_37908().method_8608()) {
            if (method_8264().isEmpty()) return class_1269.field_21466;
            method_8259(player);
            method_17449(player, method_5476(), villagerData.method_16925());
        }
        return class_1269.method_29236(method_37908().method_8608());
    }
}
