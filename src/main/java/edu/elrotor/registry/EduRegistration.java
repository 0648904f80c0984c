package edu.elrotor.registry;

import edu.elrotor.EduMod;
import edu.elrotor.EduRules;
import edu.elrotor.agent.Agents;
import edu.elrotor.data.ChemData;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;

/**
 * Registration steps, one per registry group. Each step runs at most once; {@link #register}
 * runs the steps for a given registry, {@link #registerAll} runs everything, and
 * {@link #checkDone} fails loudly if any step was skipped.
 */
public final class EduRegistration {
    /**
     * DONE holds the same Step instances as STEPS, so contains matches the very Runnable objects
     * created here.
     */
    private record Step(ResourceKey<? extends Registry<?>> registry, Runnable run) {
    }

    /**
     * The order is a dependency order. Blocks come before items (block items look up block keys).
     * The job site and the profession share one step, as recipe types and serializers do.
     * register(key) lets callers run steps out of this order.
     */
    private static final List<Step> STEPS = List.of(
        new Step(Registries.GAME_RULE, EduRules::init),
        new Step(Registries.SOUND_EVENT, EduSounds::init),
        new Step(Registries.BLOCK, EduBlocks::init),
        new Step(Registries.BLOCK_ENTITY_TYPE, EduBlockEntities::init),
        new Step(Registries.ITEM, EduItems::init),
        new Step(Registries.POINT_OF_INTEREST_TYPE, EduVillagers::init),
        new Step(Registries.ENTITY_TYPE, EduEntities::init),
        new Step(Registries.TICKET_TYPE, Agents::init),
        new Step(Registries.MENU, EduMenus::init),
        new Step(Registries.CREATIVE_MODE_TAB, EduTabs::init),
        new Step(Registries.RECIPE_TYPE, EduRecipes::init));

    private static final List<Step> DONE = new ArrayList<>();

    private EduRegistration() {
    }

    public static void registerAll() {
        for (Step step : STEPS) run(step);
    }

    public static void register(ResourceKey<? extends Registry<?>> registry) {
        // Runs every step for the key. A key with no step does nothing.
        for (Step step : STEPS) if (step.registry().equals(registry)) run(step);
    }

    public static void checkDone() {
        List<String> missing = STEPS.stream().filter(step -> !DONE.contains(step))
            .map(step -> step.registry().identifier().toString()).toList();
        if (!missing.isEmpty()) {
            throw new IllegalStateException("Education Edition wasn't registered in: " + missing);
        }
    }

    private static void run(Step step) {
        // A step runs at most once.
        if (DONE.contains(step)) return;
        step.run().run();
        // A step is marked only after it returns. A step that throws stays missing and can run
        // again.
        DONE.add(step);
        // This logs once, when the last step completes. The 118 is a fixed count that leaves out
        // element_0.
        if (DONE.size() == STEPS.size()) {
            EduMod.LOG.info("Education Edition chemistry loaded: {} elements, {} compounds",
                118, ChemData.COMPOUND_IDS.length);
        }
    }
}
