package wily.legacy.mixin;

import net.minecraft.class_310;
import net.minecraft.class_437;
import net.minecraft.class_481;
import net.minecraft.class_6599;
import net.minecraft.class_746;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyVariable;

import wily.legacy.client.LegacyOptions;
import wily.legacy.client.screen.CreativeModeScreen;
import wily.legacy.client.screen.LegacyKeyMappingScreen;

/**
 * Stand-in for Legacy4J's screens taking the place of the game's as they open: its key mapping
 * screen for Key Binds, and its creative screen for the creative inventory while the console
 * creative option is on.
 */
@Mixin(class_310.class)
public abstract class MinecraftMixin {
    @Shadow public class_437 field_1755;
    @Shadow public class_746 field_1724;

    @ModifyVariable(method = "method_1507", at = @At("HEAD"), argsOnly = true)
    private class_437 legacy$replaceScreen(class_437 screen) {
        if (screen instanceof class_6599) return new LegacyKeyMappingScreen(field_1755);
        if (screen instanceof class_481 && LegacyOptions.legacyCreativeTab.get()) return new CreativeModeScreen(field_1724);
        return screen;
    }
}
