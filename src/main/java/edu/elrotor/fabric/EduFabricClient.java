/*
 * At Fabric client startup, registers screens and renderers with the VANILLA set, then runs the
 * client's own initialization.
 */
package edu.elrotor.fabric;

import edu.elrotor.client.EduClient;

import net.fabricmc.api.ClientModInitializer;

public class EduFabricClient implements ClientModInitializer {
    @Override
    public void onInitializeClient() {
        EduClient.registerScreens(EduClient.VANILLA);
        EduClient.registerRenderers(EduClient.VANILLA);
        EduClient.init();
    }
}
