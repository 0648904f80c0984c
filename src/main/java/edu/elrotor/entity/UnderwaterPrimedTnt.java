/*
 * Lit TNT that falls, bounces and counts down, then explodes under a resistance rule that gives
 * liquid blocks no resistance. The positioned constructor sets up a freshly lit charge with a
 * small random sideways push, an upward kick and an 80-tick fuse, and records the igniter. Each
 * tick moves the charge, lowers the fuse and, when the fuse runs out on a server level, creates
 * the explosion with IGNORE_WATER, credited to the stored owner.
 */
package edu.elrotor.entity;

import edu.elrotor.registry.EduBlocks;
import edu.elrotor.registry.EduEntities;

import java.util.Optional;

import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_1313;
import net.minecraft.class_1541;
import net.minecraft.class_1922;
import net.minecraft.class_1927;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2398;
import net.minecraft.class_2404;
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import net.minecraft.class_3610;
import net.minecraft.class_5362;

import org.jspecify.annotations.Nullable;

/**
 * Primed TNT whose explosion gives liquid blocks no blast resistance, so it
 * still breaks blocks when it goes off under water.
 */
public class UnderwaterPrimedTnt extends class_1541 {
    /**
     * Air gives no value, a liquid block gives 0, and any other block gives its own resistance.
     * The fluid argument is never read, so a waterlogged block resists only with its block's own
     * value.
     */
    private static final class_5362 IGNORE_WATER = new class_5362() {
        @Override
        public Optional<Float> method_29555(class_1927 explosion, class_1922 level, class_2338 pos, class_2680 state, class_3610 fluid) {
            if (state.method_26215()) return Optional.empty();
            if (state.method_26204() instanceof class_2404) return Optional.of(0f);
            return Optional.of(state.method_26204().method_9520());
        }
    };

    /** Who lit it, given to the explosion so its damage counts as theirs. */
    private @Nullable class_1309 owner;

    public UnderwaterPrimedTnt(class_1299<? extends UnderwaterPrimedTnt> type, class_1937 level) {
        super(type, level);
        // Gives the entity the underwater TNT block as the state it displays.
        method_54455(EduBlocks.UNDERWATER_TNT.method_9564());
    }

    public UnderwaterPrimedTnt(class_1937 level, double x, double y, double z, @Nullable class_1309 owner) {
        this(EduEntities.UNDERWATER_TNT, level);
        this.owner = owner;
        method_5814(x, y, z);
        // A random angle over a full circle sets a 0.02 sideways push in that direction, plus 0.2
        // upward.
        double angle = level.method_8409().method_43058() * Math.TAU;
        method_18800(-Math.sin(angle) * 0.02, 0.2F, -Math.cos(angle) * 0.02);
        // Fuse of 80 ticks; the tick explodes the charge on the 80th.
        method_6967(80);
        // The previous position starts at the spawn point, so the first frame does not interpolate
        // from elsewhere.
        field_6014 = x;
        field_6036 = y;
        field_5969 = z;
    }

    public static boolean tntExplodes(class_3218 level) {
        return true;
    }

    @Override
    public void method_5773() {
        method_60698();
        this.method_56990();
        method_5784(class_1313.field_6308, this.method_18798());
        // Drag of 0.98 per tick; on the ground, horizontal speed is further cut to 0.7 and
        // vertical speed reverses at half strength, so -0.4 becomes 0.2.
        this.method_18799(this.method_18798().method_1021(0.98));
        if (this.method_24828()) {
            this.method_18799(this.method_18798().method_18805(0.7, -0.5, 0.7));
        }

        int fuse = this.method_6969() - 1;
        this.method_6967(fuse);
        if (fuse <= 0) {
            // The entity is removed on both sides before the explosion, which itself happens only
            // on a server level and only when tntExplodes agrees; tntExplodes returns true for any
            // level.
            this.method_31472();
            if (this.method_37908() instanceof class_3218 server && tntExplodes(server)) {
                // Blast of power 4 with no fire, centred a sixteenth of the entity's height above
                // its base.
                server.method_55117(this, class_1927.method_55108(server, this), IGNORE_WATER, this.method_23317(), this.method_23323(0.0625), this.method_23321(), 4.0F, false, class_1937.class_7867.field_40891);
            }
        } else {
            this.method_5876();
            if (this.method_37908().method_8608()) {
                // The particle type depends on whether the entity is in water, checked after the
                // water state update above.
                this.method_37908().method_8406(this.method_5799() ? class_2398.field_11247 : class_2398.field_11251, this.method_23317(), this.method_23318() + 0.5, this.method_23321(), 0.0, 0.0, 0.0);
            }
        }
    }

    @Override
    public @Nullable class_1309 method_6970() {
        // Only the positioned constructor sets the owner; entities built through the type
        // constructor alone have none.
        return owner;
    }

    @Override
    @javax.annotation.Nullable
    public class_1297 method_24921() {
        return method_6970();
    }
}
