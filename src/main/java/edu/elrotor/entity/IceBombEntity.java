/*
 * Thrown projectile that freezes water within one block of where it hits or first touches water.
 * On the server, both ticking and collision lead into freeze, which turns water fluid blocks in a
 * 3×3×3 cube into ice, plays the hit sound, sends entity event 3 and removes the bomb. The client
 * answers event 3 in method_5711 with the burst particles, and the removed check keeps freeze from
 * running twice.
 */
package edu.elrotor.entity;

import edu.elrotor.registry.EduEntities;
import edu.elrotor.registry.EduItems;
import edu.elrotor.registry.EduSounds;

import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_239;
import net.minecraft.class_2392;
import net.minecraft.class_2398;
import net.minecraft.class_2404;
import net.minecraft.class_3218;
import net.minecraft.class_3419;
import net.minecraft.class_3612;
import net.minecraft.class_3857;

/** A thrown bomb that turns nearby water source blocks into ice. */
public class IceBombEntity extends class_3857 {

    public IceBombEntity(class_1299<? extends IceBombEntity> type, class_1937 level) {
        super(type, level);
    }

    public IceBombEntity(class_1937 level, class_1309 owner) {
        super(EduEntities.ICE_BOMB, owner, level);
    }

    /**
     * Places the bomb at the given coordinates and stores the stack, which the burst particles
     * later draw from.
     */
    public IceBombEntity(class_1937 level, double x, double y, double z, class_1799 stack) {
        super(EduEntities.ICE_BOMB, x, y, z, level);
        method_16940(stack);
    }

    @Override
    protected class_1792 method_16942() {
        return EduItems.ICE_BOMB;
    }

    @Override
    public void method_5711(byte event) {
        // Event 3 is the one freeze sends from the server, and any other byte does nothing here.
        // An empty stack falls back to a new ice bomb item so the item particles still show the
        // bomb.
        if (event == 3) {
            class_1799 stack = method_7495();
            for (int i = 0; i < 8; i++) {
                this.method_37908().method_8406(
                        new class_2392(class_2398.field_11218,
                                stack.method_7960() ? new class_1799(EduItems.ICE_BOMB) : stack),
                        this.method_23317(), this.method_23318(), this.method_23321(), 0.0D, 0.0D, 0.0D);
            }
            for (int i = 0; i < 12; i++) {
                this.method_37908().method_8406(class_2398.field_28013,
                        this.method_23317(), this.method_23318(), this.method_23321(),
                        (this.field_5974.method_43058() - 0.5D) * 0.3D,
                        this.field_5974.method_43058() * 0.2D,
                        (this.field_5974.method_43058() - 0.5D) * 0.3D);
            }
        }
    }

    @Override
    public void method_5773() {
        // The projectile's own movement runs first, so the water check sees this tick's position,
        // and a collision handled there may already have removed the bomb.
        super.method_5773();
        // Freeze as soon as it touches water, not only on impact.
        if (!this.method_31481()
                && this.method_37908() instanceof class_3218 server
                && this.method_5799()) {
            freeze(server, this.method_24515());
        }
    }

    @Override
    protected void method_7488(class_239 result) {
        super.method_7488(result);
        // The removed check skips the freeze when the water path or an earlier hit has already run
        // it.
        if (!(this.method_37908() instanceof class_3218 server) || this.method_31481()) return;
        freeze(server, class_2338.method_49638(result.method_17784()));
    }

    private void freeze(class_3218 server, class_2338 center) {
        // Offsets of -1 and +1 give the 27 positions centred on the hit block, so a hit at (10,
        // 64, 10) covers 9 to 11 on each axis.
        for (class_2338 pos : class_2338.method_10097(
                center.method_10069(-1, -1, -1), center.method_10069(1, 1, 1))) {
            if (server.method_8320(pos).method_26204() instanceof class_2404
                    && server.method_8316(pos).method_39360(class_3612.field_15910)) {
                server.method_8501(pos, class_2246.field_10295.method_9564());
            }
        }
        server.method_43128(null, this.method_23317(), this.method_23318(), this.method_23321(),
                EduSounds.ICE_BOMB_HIT, class_3419.field_15254, 1.0f, 1.5f);
        server.method_8421(this, (byte) 3);
        this.method_31472();
    }
}
