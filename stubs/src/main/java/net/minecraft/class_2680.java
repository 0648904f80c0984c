package net.minecraft;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.stream.Collectors;

/** Stand-in for the game's BlockState: one combination of a block's property values. */
public class class_2680 {
    private final class_2248 block;
    private final Map<class_2769<?>, Comparable<?>> values;
    private final Map<Map<class_2769<?>, Comparable<?>>, class_2680> table;

    public class_2680(class_2248 block, Map<class_2769<?>, Comparable<?>> values, Map<Map<class_2769<?>, Comparable<?>>, class_2680> table) {
        this.block = block;
        this.values = values;
        this.table = table;
    }

    public class_2248 method_26204() { return block; }

    public boolean method_27852(class_2248 other) { return block == other; }

    public boolean method_26164(class_6862<class_2248> tag) { return tag.contains(block); }

    public boolean method_26215() { return block.settings.air; }

    public boolean method_45474() { return block.settings.replaceable; }

    public boolean method_51176() { return block instanceof class_2404; }

    public Collection<class_2769<?>> method_28501() { return values.keySet(); }

    public boolean method_28498(class_2769<?> property) { return values.containsKey(property); }

    @SuppressWarnings("unchecked")
    public <T extends Comparable<T>> T method_11654(class_2769<T> property) {
        Comparable<?> v = values.get(property);
        if (v == null) throw new IllegalArgumentException("Cannot get property " + property + " as it does not exist in " + block);
        return (T) v;
    }

    public <T extends Comparable<T>, V extends T> class_2680 method_11657(class_2769<T> property, V value) {
        Comparable<?> current = values.get(property);
        if (current == null) throw new IllegalArgumentException("Cannot set property " + property + " as it does not exist in " + block);
        if (current.equals(value)) return this;
        Map<class_2769<?>, Comparable<?>> key = new HashMap<>(values);
        key.put(property, value);
        class_2680 state = table.get(key);
        if (state == null) throw new IllegalArgumentException("Cannot set property " + property + " to " + value + " on " + block + ", it is not an allowed value");
        return state;
    }

    public class_3610 method_26227() { return block.method_9545(this); }

    public class_3908 method_26196(class_1937 world, class_2338 pos) { return block.method_17454(this, world, pos); }

    public class_265 method_26218(class_1922 world, class_2338 pos) {
        return block.method_9530(this, world, pos, class_3726.method_16194());
    }

    public class_265 method_26220(class_1922 world, class_2338 pos) {
        return block.method_9549(this, world, pos, class_3726.method_16194());
    }

    public boolean method_26166(class_1750 context) { return block.method_9616(this, context); }

    public boolean method_26184(class_1922 world, class_2338 pos) { return block.method_9558(this, world, pos); }

    public class_2680 method_26186(class_2470 rotation) { return block.method_9598(this, rotation); }

    public float method_26214(class_1922 world, class_2338 pos) { return block.settings.hardness; }

    public boolean method_26219() { return block.method_9506(this); }

    public int method_26195(class_1922 world, class_2338 pos, class_2350 direction) {
        return block.method_9524(this, world, pos, direction);
    }

    public float method_26165(class_1657 player, class_1922 world, class_2338 pos) {
        return block.method_9594(this, player, world, pos);
    }

    public void method_26178(class_1937 world, class_2338 pos, class_1297 entity) { block.method_9548(this, world, pos, entity); }

    public class_9062 method_55780(class_1799 stack, class_1937 world, class_1657 player, class_1268 hand, class_3965 hit) {
        return block.method_55765(stack, this, world, hit.method_17777(), player, hand, hit);
    }

    public class_1269 method_55781(class_1937 world, class_1657 player, class_3965 hit) {
        return block.method_55766(this, world, hit.method_17777(), player, hit);
    }

    public class_2680 getStateForNeighborUpdate(class_2350 direction, class_2680 neighbor, class_1936 world, class_2338 pos, class_2338 neighborPos) {
        return block.method_9559(this, direction, neighbor, world, pos, neighborPos);
    }

    public void neighborUpdate(class_1937 world, class_2338 pos, class_2248 sourceBlock, class_2338 sourcePos, boolean notify) {
        block.method_9612(this, world, pos, sourceBlock, sourcePos, notify);
    }

    public void onBlockAdded(class_1937 world, class_2338 pos, class_2680 oldState, boolean notify) {
        block.method_9615(this, world, pos, oldState, notify);
    }

    public void scheduledTick(class_3218 world, class_2338 pos, class_5819 random) { block.method_9588(this, world, pos, random); }

    public void onProjectileHit(class_1937 world, class_3965 hit, class_1676 projectile) {
        block.method_19286(world, this, hit, projectile);
    }

    @Override
    public String toString() {
        String props = values.entrySet().stream().map(e -> e.getKey().method_11899() + "=" + name(e.getKey(), e.getValue()))
                .collect(Collectors.joining(","));
        return block + (props.isEmpty() ? "" : "[" + props + "]");
    }

    @SuppressWarnings("unchecked")
    private static <T extends Comparable<T>> String name(class_2769<T> property, Comparable<?> value) {
        return property.method_11901((T) value);
    }
}
