/*
 * Marks the running loader as Fabric, then runs the shared registration when Fabric initializes
 * the mod.
 */
package edu.elrotor.fabric;

import edu.elrotor.EduMod;
import edu.elrotor.registry.EduRegistration;

import net.fabricmc.api.ModInitializer;

public class EduFabric implements ModInitializer {
    @Override
    public void onInitialize() {
        EduMod.loader = EduMod.Loader.FABRIC;
        EduRegistration.registerAll();
    }
}
