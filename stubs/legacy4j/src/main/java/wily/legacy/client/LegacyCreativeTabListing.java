package wily.legacy.client;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.class_1792;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_7923;

/** Stand-in for Legacy4J's LegacyCreativeTabListing: one tab of the console creative inventory. */
public record LegacyCreativeTabListing(class_2960 id, class_2561 name, class_1792 icon, List<class_1792> listing) {
    private static final Codec<class_1792> ITEM = Codec.STRING.comapFlatMap(s -> class_7923.field_41178
            .method_17966(class_2960.method_60654(s)).map(DataResult::success)
            .orElseGet(() -> DataResult.error(() -> "Unknown item " + s)), item -> class_7923.field_41178.method_10221(item).toString());
    /** A translatable name, {"translate": key}; listings are only read here. */
    private static final Codec<class_2561> NAME = Codec.STRING.fieldOf("translate").codec().xmap(class_2561::method_43471,
            name -> { throw new UnsupportedOperationException("Listing names are not written"); });

    public static final Codec<LegacyCreativeTabListing> CODEC = RecordCodecBuilder.create(i -> i.group(
            Codec.STRING.xmap(class_2960::method_60654, class_2960::toString).fieldOf("id").forGetter(LegacyCreativeTabListing::id),
            NAME.fieldOf("name").forGetter(LegacyCreativeTabListing::name),
            // An item icon, {"type": "item", "value": id}: the only kind the stand-in has.
            ITEM.fieldOf("value").codec().fieldOf("icon").forGetter(LegacyCreativeTabListing::icon),
            ITEM.listOf().fieldOf("listing").forGetter(LegacyCreativeTabListing::listing)).apply(i, LegacyCreativeTabListing::new));

    /** Stand-in for Legacy4J's listing manager: the listings the creative inventory shows, by id. */
    public static final class Manager {
        private final Map<class_2960, LegacyCreativeTabListing> map = new LinkedHashMap<>();

        public Map<class_2960, LegacyCreativeTabListing> map() {
            return map;
        }
    }
}
