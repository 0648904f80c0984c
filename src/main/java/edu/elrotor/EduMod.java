package edu.elrotor;

import edu.elrotor.agent.Agents;
import edu.elrotor.data.ChemData;
import edu.elrotor.data.Chemistry;
import edu.elrotor.registry.EduBlockEntities;
import edu.elrotor.registry.EduBlocks;
import edu.elrotor.registry.EduEntities;
import edu.elrotor.registry.EduItems;
import edu.elrotor.registry.EduMenus;
import edu.elrotor.registry.EduRecipes;
import edu.elrotor.registry.EduSounds;
import edu.elrotor.registry.EduTabs;
import edu.elrotor.registry.EduVillagers;

import net.fabricmc.api.ModInitializer;
import net.minecraft.class_2960;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Mod entry point. Everything that should only exist when the server has
 * opted into education mode lives behind {@link EduRules#enabled};
 * these registrations are the always-on foundation that rule gates.
 */
public class EduMod implements ModInitializer {

    public static final String MOD_ID = "edu";

    public static final Logger LOG = LoggerFactory.getLogger("Education Chemistry");

    /**
     * Builds an identifier in the MOD_ID namespace, so id("beaker") names edu:beaker.
     */
    public static class_2960 id(String path) {
        return class_2960.method_60655(MOD_ID, path);
    }

    @Override
    public void onInitialize() {
        EduRules.init();
        EduSounds.init();
        EduBlocks.init();
        EduBlockEntities.init();
        EduItems.init();
        EduVillagers.init();
        EduEntities.init();
        Agents.init();
        EduMenus.init();
        EduTabs.init();
        EduRecipes.init();
        // The element count is a fixed 118 and is not read from ChemData; only the compound count
        // follows the data.
        LOG.info("Education Edition chemistry loaded: {} elements, {} compounds",
                Chemistry.MAX_PROTONS, ChemData.COMPOUND_IDS.length);
    }
}
