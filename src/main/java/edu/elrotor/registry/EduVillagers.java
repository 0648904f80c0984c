/*
 * Registers the CHEMIST_POI entry backed by every block state of the lab table, then a chemist
 * profession whose two predicates accept only that key, and attaches its trades from
 * ChemistTrades.byLevel. EduBlocks.LAB_TABLE must exist before init runs.
 */
package edu.elrotor.registry;

import com.google.common.collect.ImmutableSet;

import edu.elrotor.EduMod;

import net.minecraft.class_2378;
import net.minecraft.class_2680;
import net.minecraft.class_3417;
import net.minecraft.class_3852;
import net.minecraft.class_3853;
import net.minecraft.class_4158;
import net.minecraft.class_5321;
import net.minecraft.class_7477;
import net.minecraft.class_7923;
import net.minecraft.class_7924;

/**
 * The chemist villager profession and its lab-table job block.
 */
public final class EduVillagers {

    public static final class_5321<class_4158> CHEMIST_POI =
            class_5321.method_29179(class_7924.field_41212, EduMod.id("chemist"));

    public static class_3852 CHEMIST;

    private EduVillagers() {}

    public static void init() {
        // Every state from the lab table's state manager is copied, so any state of the block
        // qualifies; the same set goes to both class_4158 and class_7477.method_43990.
        ImmutableSet<class_2680> states = ImmutableSet.copyOf(EduBlocks.LAB_TABLE.method_9595().method_11662());
        class_7477.method_43990(class_2378.method_47984(class_7923.field_41128,
                CHEMIST_POI, new class_4158(states, 1, 1)), states);

        // Both predicates match only holders for which method_40225 reports CHEMIST_POI.
        CHEMIST = class_2378.method_10230(class_7923.field_41195, EduMod.id("chemist"),
                new class_3852("chemist", poi -> poi.method_40225(CHEMIST_POI), poi -> poi.method_40225(CHEMIST_POI),
                        ImmutableSet.of(), ImmutableSet.of(), class_3417.field_14978));

        // The trade map goes into class_3853.field_17067, keyed by the new profession.
        class_3853.field_17067.put(CHEMIST, ChemistTrades.byLevel());
    }
}
