package net.minecraft;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

/**
 * Stand-in for the game's Ingredient: the items a recipe slot accepts (empty: the slot must be
 * empty). JSON: {"item": id}, {"tag": id} or a list of those; the stand-in has no tags, so a tag
 * entry adds no item.
 */
public class class_1856 implements Predicate<class_1799> {
    public static final class_1856 field_9017 = new class_1856(List.of(), List.of());

    /**
     * An entry with neither key decodes as the empty ingredient and one with both keeps both,
     * where the game's entry needs exactly one; encoding writes only the first item and tag, not
     * every entry.
     */
    private static final Codec<class_1856> ENTRY = RecordCodecBuilder.create(inst -> inst.group(
            Codec.STRING.optionalFieldOf("item", "").forGetter(i -> i.items.isEmpty() ? "" : class_7923.field_41178.method_10221(i.items.get(0)).toString()),
            Codec.STRING.optionalFieldOf("tag", "").forGetter(i -> i.tags.isEmpty() ? "" : i.tags.get(0))
    ).apply(inst, (item, tag) -> new class_1856(
            item.isEmpty() ? List.of() : List.of(class_7923.field_41178.method_10223(class_2960.method_60654(item))),
            tag.isEmpty() ? List.of() : List.of(tag))));

    public static final Codec<class_1856> CODEC = Codec.withAlternative(ENTRY,
            ENTRY.listOf().xmap(class_1856::merge, i -> List.of(i)));

    private final List<class_1792> items;
    private final List<String> tags;

    private class_1856(List<class_1792> items, List<String> tags) {
        this.items = items;
        this.tags = tags;
    }

    private static class_1856 merge(List<class_1856> parts) {
        List<class_1792> items = new ArrayList<>();
        List<String> tags = new ArrayList<>();
        for (class_1856 part : parts) {
            items.addAll(part.items);
            tags.addAll(part.tags);
        }
        return new class_1856(List.copyOf(items), List.copyOf(tags));
    }

    public static class_1856 method_8091(class_1935... items) {
        return new class_1856(java.util.Arrays.stream(items).map(class_1935::method_8389).toList(), List.of());
    }

    @Override
    public boolean test(class_1799 stack) {
        if (items.isEmpty() && tags.isEmpty()) {
            return stack.method_7960();
        }
        return !stack.method_7960() && items.contains(stack.method_7909());
    }
}
