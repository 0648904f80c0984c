package net.minecraft;

import java.util.Set;

/** Stand-in for the game's BlockTags: the tags the mod names, holding the registered blocks that belong to them. */
public class class_3481 {
    public static final class_6862<class_2248> field_16584 = of("fences", class_2246.OAK_FENCE);
    public static final class_6862<class_2248> field_15504 = of("walls", class_2246.COBBLESTONE_WALL);
    /**
     * Members are fixed here, but the game fills tags from data packs, and its climbable tag holds
     * ladders and vines.
     */
    public static final class_6862<class_2248> field_22414 = of("climbable");
    public static final class_6862<class_2248> field_33713 = of("mineable/axe", class_2246.OAK_FENCE);
    public static final class_6862<class_2248> field_33714 = of("mineable/hoe", class_2246.field_28681);
    public static final class_6862<class_2248> field_33716 = of("mineable/shovel", class_2246.field_10219, class_2246.field_10566,
            class_2246.field_10253, class_2246.field_28685, class_2246.field_10362, class_2246.field_10194, class_2246.field_10477);

    private static class_6862<class_2248> of(String path, class_2248... blocks) {
        return new class_6862<>(class_2960.method_60656(path), Set.of(blocks));
    }
}
