package com.mojang.datafixers.util;

import java.util.Optional;

/** Stand-in for DataFixerUpper's Either: a left or a right value. */
public final class Either<L, R> {
    private final L left;

    private Either(L left, R right) {
        // The right value is dropped, and no right side can be made or read, unlike
        // DataFixerUpper's Either, which keeps either side.
        this.left = left;
    }

    public static <L, R> Either<L, R> left(L value) {
        return new Either<>(value, null);
    }

    public Optional<L> left() {
        return Optional.ofNullable(left);
    }
}
