package net.minecraft;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * Stand-in for the game's ItemStack: item, count and a component map that starts from the item's
 * default components. The use calls dispatch to the item.
 */
public final class class_1799 {
    public static final class_1799 field_8037 = new class_1799((class_1792) null, 0);

    /** Item by id; air is refused, as stacks in data are never empty. */
    private static final Codec<class_1792> ITEM_CODEC = Codec.STRING.comapFlatMap(s -> {
        class_2960 id = class_2960.method_12829(s);
        class_1792 item = id == null ? null : class_7923.field_41178.method_17966(id).orElse(null);
        return item == null || item == class_1802.field_8162
                ? DataResult.error(() -> "Unknown or empty item: " + s) : DataResult.success(item);
    }, item -> class_7923.field_41178.method_10221(item).toString());

    /** CODEC: {"id": "ns:path", "count": n (default 1)}. */
    public static final Codec<class_1799> field_24671 = RecordCodecBuilder.create(i -> i.group(
            ITEM_CODEC.fieldOf("id").forGetter(class_1799::method_7909),
            Codec.INT.optionalFieldOf("count", 1).forGetter(class_1799::method_7947)
    ).apply(i, class_1799::new));

    /** Packet codec of one stack (empty allowed): the stack's NBT form. */
    public static final class_9139<class_9129, class_1799> field_48349 = new class_9139<>() {
        @Override
        public class_1799 decode(class_9129 buf) {
            // Sends the stack as NBT; the game's codec writes the count, then the item's raw id
            // and component changes.
            return standin$fromNbt(class_2487.standin$read(buf));
        }

        @Override
        public void encode(class_9129 buf, class_1799 stack) {
            stack.standin$toNbt().standin$write(buf);
        }
    };

    /** Packet codec of a list of stacks. */
    public static final class_9139<class_9129, List<class_1799>> field_48350 = new class_9139<>() {
        @Override
        public List<class_1799> decode(class_9129 buf) {
            List<class_1799> list = new ArrayList<>();
            // The size is a plain int, where the game's list codec writes a VarInt.
            for (int n = buf.readInt(); n > 0; n--) list.add(field_48349.decode(buf));
            return list;
        }

        @Override
        public void encode(class_9129 buf, List<class_1799> stacks) {
            buf.writeInt(stacks.size());
            for (class_1799 stack : stacks) field_48349.encode(buf, stack);
        }
    };

    private final class_1792 item;
    private int count;
    private final Map<class_9331<?>, Object> components;
    /** The entity holding this stack when it is shown in the world (an item frame). */
    private class_1297 holder;

    public class_1799(class_1935 item) {
        this(item, 1);
    }

    public class_1799(class_1935 item, int count) {
        this.item = item == null ? null : item.method_8389();
        this.count = count;
        this.components = this.item == null ? new LinkedHashMap<>() : new LinkedHashMap<>(this.item.standin$components());
    }

    private class_1799(class_1792 item, int count, Map<class_9331<?>, Object> components) {
        this.item = item;
        this.count = count;
        this.components = new LinkedHashMap<>(components);
    }

    public boolean method_7960() {
        return this == field_8037 || item == null || item == class_1802.field_8162 || count <= 0;
    }

    public class_1792 method_7909() {
        return method_7960() ? class_1802.field_8162 : item;
    }

    public boolean method_31574(class_1792 other) {
        return method_7909() == other;
    }

    public int method_7947() {
        return method_7960() ? 0 : count;
    }

    public void method_7939(int count) {
        if (this != field_8037) this.count = count;
    }

    public void method_7933(int amount) {
        method_7939(method_7947() + amount);
    }

    public void method_7934(int amount) {
        method_7933(-amount);
    }

    /** decrementUnlessCreative. */
    public void method_57008(int amount, class_1309 entity) {
        if (!(entity instanceof class_1657 p && p.method_31549().field_7477)) method_7934(amount);
    }

    public class_1799 method_7972() {
        return method_7960() ? field_8037 : new class_1799(item, count, components);
    }

    /** copyWithCount. */
    public class_1799 method_46651(int count) {
        if (method_7960()) return field_8037;
        class_1799 copy = method_7972();
        copy.method_7939(count);
        return copy;
    }

    /** split: takes up to amount off this stack into a new one. */
    public class_1799 method_7971(int amount) {
        int n = Math.min(amount, method_7947());
        class_1799 taken = method_46651(n);
        method_7934(n);
        return taken;
    }

    public int method_7914() {
        return method_57825(class_9334.MAX_STACK_SIZE, 1);
    }

    public boolean method_7963() {
        return method_57826(class_9334.MAX_DAMAGE) && method_57826(class_9334.DAMAGE);
    }

    public int method_7919() {
        return method_57825(class_9334.DAMAGE, 0);
    }

    public void method_7974(int damage) {
        method_57379(class_9334.DAMAGE, Math.max(0, Math.min(damage, method_7936())));
    }

    public int method_7936() {
        return method_57825(class_9334.MAX_DAMAGE, 0);
    }

    /** damage(amount, entity, slot): wears the stack; it breaks (shrinks by one) at max damage. */
    public void method_7970(int amount, class_1309 entity, class_1304 slot) {
        // Unbreakable and Unbreaking are not checked and nothing signals the break; the game's
        // stack honors both and sends a break status.
        if (!method_7963() || entity instanceof class_1657 p && p.method_31549().field_7477) return;
        int damage = method_7919() + amount;
        if (damage >= method_7936()) {
            method_7934(1);
            method_7974(0);
        } else {
            method_7974(damage);
        }
    }

    @SuppressWarnings("unchecked")
    public <T> T method_57824(class_9331<? extends T> type) {
        return (T) components.get(type);
    }

    public <T> T method_57825(class_9331<? extends T> type, T fallback) {
        T value = method_57824(type);
        return value != null ? value : fallback;
    }

    public boolean method_57826(class_9331<?> type) {
        return components.containsKey(type);
    }

    /** set: returns the previous value. */
    @SuppressWarnings("unchecked")
    public <T> T method_57379(class_9331<? super T> type, T value) {
        return value == null ? (T) components.remove(type) : (T) components.put(type, value);
    }

    /** remove: returns the previous value. */
    @SuppressWarnings("unchecked")
    public <T> T method_57381(class_9331<? extends T> type) {
        return (T) components.remove(type);
    }

    /** areItemsAndComponentsEqual. */
    public static boolean method_31577(class_1799 a, class_1799 b) {
        return a.method_7909() == b.method_7909() && (a.method_7960() && b.method_7960() || a.components.equals(b.components));
    }

    /** areEqual: items, components and counts. */
    public static boolean method_7973(class_1799 a, class_1799 b) {
        return a.method_7947() == b.method_7947() && method_31577(a, b);
    }

    /** getName: the custom name, else the item's name. */
    public class_2561 method_7964() {
        class_2561 custom = method_57824(class_9334.field_49631);
        return custom != null ? custom : method_7909().method_7864(this);
    }

    /** getTooltip: the name, then the item's own lines. */
    public List<class_2561> method_7950(class_1792.class_9635 context, class_1657 player, class_1836 type) {
        List<class_2561> lines = new ArrayList<>();
        // The name is plain; the game's tooltip styles it by rarity and adds lore, enchantments,
        // attribute modifiers and, in advanced mode, the id and durability.
        lines.add(method_7964());
        if (!method_7960()) method_7909().method_7851(this, context, lines, type);
        return lines;
    }

    /** setHolder: the entity showing this stack (item frames set it). */
    public void method_27320(class_1297 holder) {
        this.holder = holder;
    }

    /** getFrame: the item frame holding this stack, if any. */
    public class_1533 method_7945() {
        return holder instanceof class_1533 frame ? frame : null;
    }

    public class_1271<class_1799> method_7913(class_1937 world, class_1657 user, class_1268 hand) {
        return method_7909().method_7836(world, user, hand);
    }

    public class_1269 method_7981(class_1838 context) {
        // Calls the item straight; the game's stack first applies adventure-mode placement rules
        // and counts the item's use stat on success.
        return method_7909().method_7884(context);
    }

    public class_1269 method_7920(class_1657 user, class_1309 entity, class_1268 hand) {
        return method_7909().method_7847(this, user, entity, hand);
    }

    public class_1799 method_7910(class_1937 world, class_1309 user) {
        return method_7909().method_7861(this, world, user);
    }

    public int method_7935(class_1309 user) {
        return method_7909().method_7881(this, user);
    }

    public class_1839 method_7976() {
        return method_7909().method_7853(this);
    }

    /** usageTick. */
    public void method_7949(class_1937 world, class_1309 user, int remainingUseTicks) {
        method_7909().method_7852(world, user, this, remainingUseTicks);
    }

    /** onStoppedUsing. */
    public void method_7925(class_1937 world, class_1309 user, int remainingUseTicks) {
        method_7909().method_7840(this, world, user, remainingUseTicks);
    }

    /** inventoryTick. */
    public void method_7917(class_1937 world, class_1297 entity, int slot, boolean selected) {
        if (!method_7960()) method_7909().method_7888(this, world, entity, slot, selected);
    }

    /**
     * Stand-in: the stack as NBT: {id, count, components: {only the values that differ from the
     * item's defaults; a removed default is written as "!id": {}}}.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public class_2487 standin$toNbt() {
        class_2487 nbt = new class_2487();
        nbt.method_10582("id", class_7923.field_41178.method_10221(method_7909()).toString());
        nbt.method_10569("count", method_7947());
        class_2487 changes = new class_2487();
        Map<class_9331<?>, Object> defaults = method_7909().standin$components();
        for (class_9331 type : class_9334.BY_ID.values()) {
            Object value = components.get(type);
            if (Objects.equals(value, defaults.get(type))) continue;
            if (value == null) changes.method_10566("!" + type.id(), new class_2487());
            else changes.method_10566(type.id(), type.toNbt.apply(value));
        }
        if (!changes.method_33133()) nbt.method_10566("components", changes);
        return nbt;
    }

    /** Stand-in: reads a stack written by standin$toNbt (unknown ids give the empty stack). */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static class_1799 standin$fromNbt(class_2487 nbt) {
        class_2960 id = class_2960.method_12829(nbt.method_10558("id"));
        class_1792 item = id == null ? null : class_7923.field_41178.method_17966(id).orElse(null);
        if (item == null) return field_8037;
        class_1799 stack = new class_1799(item, nbt.method_10550("count"));
        class_2487 changes = nbt.method_10562("components");
        for (String key : changes.method_10541()) {
            class_9331 type = class_9334.BY_ID.get(key.startsWith("!") ? key.substring(1) : key);
            if (type == null) continue;
            if (key.startsWith("!")) stack.components.remove(type);
            else stack.components.put(type, type.fromNbt.apply(changes.method_10580(key)));
        }
        return stack;
    }

    @Override
    public String toString() {
        return method_7947() + " " + method_7909();
    }
}
