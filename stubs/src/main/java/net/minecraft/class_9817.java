package net.minecraft;

import java.util.UUID;

import org.jspecify.annotations.Nullable;

/** Stand-in for the game's Leashable: an entity a lead can tie to a holder (an entity or a leash knot). */
public interface class_9817 {
    /** getLeashData */
    @Nullable class_9818 method_60955();

    /** setLeashData */
    void method_60960(@Nullable class_9818 data);

    /** isLeashed */
    default boolean method_60953() {
        class_9818 data = method_60955();
        return data != null && data.holder != null;
    }

    /** canBeLeashed */
    default boolean method_5931() {
        return true;
    }

    /** getLeashHolder */
    default @Nullable class_1297 method_60952() {
        class_9818 data = method_60955();
        return data == null ? null : data.holder;
    }

    /** attachLeash(holder, sendPacket): the stand-in's tracker syncs the holder to clients. */
    default void method_60964(class_1297 holder, boolean sendPacket) {
        class_9818 data = method_60955();
        if (data == null) method_60960(new class_9818(holder));
        else data.holder = holder;
    }

    /** detachLeash(sendPacket, dropItem) */
    default void method_5932(boolean sendPacket, boolean dropItem) {
        class_9818 data = method_60955();
        if (data == null || data.holder == null) return;
        method_60960(null);
        class_1297 self = (class_1297) this;
        if (dropItem && !self.method_37908().method_8608()) self.method_5706(class_1802.field_8719);
    }

    /** beforeLeashTick: false skips the lead's own distance rules this tick. */
    default boolean method_60956(class_1297 holder, float distance) {
        return true;
    }

    /** writeLeashDataToNbt */
    default void method_60962(class_2487 nbt, @Nullable class_9818 data) {
        if (data == null || data.holder == null) return;
        if (data.holder instanceof class_1532 knot) {
            nbt.method_10566("leash", class_2512.method_10692(knot.method_59940()));
        } else {
            class_2487 holder = new class_2487();
            holder.method_25927("UUID", data.holder.method_5667());
            nbt.method_10566("leash", holder);
        }
    }

    /** readLeashDataFromNbt: the holder is found on a later server tick. */
    default @Nullable class_9818 method_60967(class_2487 nbt) {
        if (nbt.method_10573("leash", 10)) {
            class_2487 holder = nbt.method_10562("leash");
            return holder.method_25928("UUID") ? new class_9818(holder.method_25926("UUID"), null) : null;
        }
        return class_2512.method_10691(nbt, "leash").map(pos -> new class_9818(null, pos)).orElse(null);
    }

    /** tickLeash: resolves a holder read from NBT, drops the lead when either end is gone or too far. */
    static void standin$tickLeash(class_1297 entity, class_9817 leashable) {
        class_9818 data = leashable.method_60955();
        if (data == null || !(entity.method_37908() instanceof class_3218 world)) return;
        // A holder UUID that is not found is retried every tick with no limit; the game drops the
        // lead and clears the data once the entity is over 100 ticks old.
        if (data.holder == null && data.unresolvedUuid != null) {
            data.holder = world.method_14190(data.unresolvedUuid);
            if (data.holder != null) data.unresolvedUuid = null;
        } else if (data.holder == null && data.unresolvedKnot != null) {
            data.holder = class_1532.method_6932(world, data.unresolvedKnot);
            data.unresolvedKnot = null;
        }
        class_1297 holder = data.holder;
        if (holder == null) return;
        if (!entity.method_5805() || !holder.method_5805()) {
            leashable.method_5932(true, true);
            return;
        }
        float distance = entity.method_5739(holder);
        // Between 6 and 10 blocks the game pulls the entity toward its holder; this stub applies
        // no pull and only drops the lead beyond 10.
        if (leashable.method_60956(holder, distance) && distance > 10.0F) leashable.method_5932(true, true);
    }

    /** Stand-in for the game's Leashable.LeashData: the holder, or what identifies it before it is found. */
    public static class class_9818 {
        @Nullable class_1297 holder;
        @Nullable UUID unresolvedUuid;
        @Nullable class_2338 unresolvedKnot;

        public class_9818(class_1297 holder) {
            this.holder = holder;
        }

        class_9818(@Nullable UUID uuid, @Nullable class_2338 knot) {
            this.unresolvedUuid = uuid;
            this.unresolvedKnot = knot;
        }
    }
}
