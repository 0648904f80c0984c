package net.minecraft;

import java.util.Set;

/**
 * Stand-in for the game's TagKey. The stand-in has no tag data files: a tag's members are the plain
 * set its holder (class_3481 BlockTags, class_3486 FluidTags) gives it.
 */
public final class class_6862<T> {
    private final class_2960 id;
    private final Set<T> members;

    public class_6862(class_2960 id, Set<T> members) {
        this.id = id;
        this.members = Set.copyOf(members);
    }

    /**
     * The game's tag key holds no members and has no such method.
     */
    public boolean contains(T value) { return members.contains(value); }

    @Override
    public String toString() { return "TagKey[" + id + "]"; }
}
