/*
 * Adds to the collision list computed for an entity's movement: one tall box for each border
 * column the movement box reaches, so living entities stop at the border as at a wall. The list is
 * copied only when the first wall is added; otherwise the original list is returned unchanged.
 */
package edu.elrotor.mixin;

import edu.elrotor.EduPermissions;
import edu.elrotor.EduRules;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_1297;
import net.minecraft.class_1309;
import net.minecraft.class_1510;
import net.minecraft.class_1657;
import net.minecraft.class_1937;
import net.minecraft.class_238;
import net.minecraft.class_259;
import net.minecraft.class_265;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * While education features are on, border columns get solid collision walls for living
 * entities other than world builders.
 */
@Mixin(class_1297.class)
public abstract class EntityBorderMixin {

    @Inject(method = "method_59920", at = @At("RETURN"), cancellable = true)
    private static void edu$borderWall(class_1297 entity, class_1937 level, List<class_265> blockCollisions,
                                       class_238 movementBox, CallbackInfoReturnable<List<class_265>> cir) {
        // Only class_1309 entities get walls; class_1510 is excluded, and a null level leaves
        // nothing to test.
        if (!(entity instanceof class_1309) || entity instanceof class_1510 || level == null) return;
        if (entity instanceof class_1657 player && EduPermissions.isWorldBuilder(player)) return;
        // Client-side levels also need the synced EduRules.clientEnabled flag on top of
        // EduRules.enabled.
        if (!EduRules.enabled(level) || (level.method_8608() && !EduRules.clientEnabled)) return;

        class_238 box = entity.method_5829();
        List<class_265> result = null;
        int minX = (int) Math.floor(movementBox.field_1323);
        // Subtracting 1.0E-7 keeps an edge lying exactly on a block boundary out of the next
        // column. For example, an edge at 3.0 gives floor(2.9999999) = 2, not 3.
        int maxX = (int) Math.floor(movementBox.field_1320 - 1.0E-7);
        int minZ = (int) Math.floor(movementBox.field_1321);
        int maxZ = (int) Math.floor(movementBox.field_1324 - 1.0E-7);
        // Allows at most 64 columns, e.g. 8 by 8. A 9 by 8 area (72 columns) returns with no walls
        // added.
        if ((maxX - minX + 1) * (maxZ - minZ + 1) > 64) return; // skip unusually large movement boxes
        for (int x = minX; x <= maxX; x++) {
            for (int z = minZ; z <= maxZ; z++) {
                // Columns the entity's current box already overlaps are skipped, so an entity
                // inside a border column gets no wall in that column.
                if (box.field_1320 > x && box.field_1323 < x + 1 && box.field_1324 > z && box.field_1321 < z + 1) continue;
                if (!EduPermissions.isBorderColumn(level, x, z)) continue;
                // The copy is made on the first wall only, so the original list is left untouched.
                if (result == null) result = new ArrayList<>(cir.getReturnValue());
                // The wall covers the whole column footprint and reaches 2 below and above the
                // movement box. For example, a box from y 64 to 66 gives a wall from 62 to 68.
                result.add(class_259.method_1078(new class_238(x, movementBox.field_1322 - 2.0,
                        z, x + 1, movementBox.field_1325 + 2.0, z + 1)));
            }
        }
        if (result != null) cir.setReturnValue(result);
    }
}
