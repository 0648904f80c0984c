package edu.elrotor.entity;

import net.minecraft.class_1297;
import net.minecraft.class_3532;

/**
 * Client-side smoothing of an entity's position and rotation toward the latest update,
 * spread over a fixed number of ticks.
 *
 * <p>The owning entity overrides {@code method_5759} to call {@link #moveTo} and calls
 * {@link #interpolate()} once per client tick. {@link #targetX()} and friends expose the
 * point the motion is heading for, or the entity's own position when idle.
 */
public final class Lerp {
    private final class_1297 entity;
    private final int defaultSteps;

    /**
     * Remaining steps; 0 means idle, and the targets then fall back to the entity's own position.
     */
    private int steps;
    private double x;
    private double y;
    private double z;
    private float yRot;
    private float xRot;

    public Lerp(class_1297 entity, int defaultSteps) {
        this.entity = entity;
        this.defaultSteps = defaultSteps;
    }

    /** Accept a new position target and restart interpolating toward it. */
    public void moveTo(double x, double y, double z, float yRot, float xRot) {
        this.x = x;
        this.y = y;
        this.z = z;
        this.yRot = yRot;
        this.xRot = xRot;
        // A new update always restarts the full step count, even mid-interpolation.
        this.steps = this.defaultSteps;
    }

    /** Whether an interpolation is still in progress. */
    public boolean active() {
        return steps > 0;
    }

    /** Target X of the active interpolation, or the entity's own at rest. */
    public double targetX() {
        return steps > 0 ? x : entity.method_23317();
    }

    public double targetY() {
        return steps > 0 ? y : entity.method_23318();
    }

    public double targetZ() {
        return steps > 0 ? z : entity.method_23321();
    }

    /** Advance one step of the interpolation toward the last received target. */
    public void interpolate() {
        if (steps <= 0) return;
        // The blend is 1/steps of what remains, so it lands exactly on target. With 3 steps from x
        // 0 to 3, the entity moves to 1, then 2, then 3.
        double blend = 1.0 / steps;
        entity.method_5814(
                entity.method_23317() + (x - entity.method_23317()) * blend,
                entity.method_23318() + (y - entity.method_23318()) * blend,
                entity.method_23321() + (z - entity.method_23321()) * blend);
        entity.method_36456(entity.method_36454() + class_3532.method_15393(yRot - entity.method_36454()) * (float) blend);
        entity.method_36457(entity.method_36455() + (xRot - entity.method_36455()) * (float) blend);
        steps--;
    }
}
