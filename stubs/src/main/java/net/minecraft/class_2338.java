package net.minecraft;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

/** Stand-in for the game's BlockPos. */
public class class_2338 {
    public static final class_2338 field_10980 = new class_2338(0, 0, 0);

    protected int x, y, z;

    public class_2338(int x, int y, int z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public int method_10263() { return x; }

    public int method_10264() { return y; }

    public int method_10260() { return z; }

    public static class_2338 method_49637(double x, double y, double z) {
        return new class_2338((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z));
    }

    public static class_2338 method_49638(class_2374 pos) {
        return method_49637(pos.method_10216(), pos.method_10214(), pos.method_10215());
    }

    public class_2338 method_10069(int dx, int dy, int dz) {
        return dx == 0 && dy == 0 && dz == 0 ? this : new class_2338(x + dx, y + dy, z + dz);
    }

    public class_2338 method_10079(class_2350 dir, int n) {
        return n == 0 ? this : method_10069(dir.method_10148() * n, dir.method_10164() * n, dir.method_10165() * n);
    }

    public class_2338 method_10093(class_2350 dir) { return method_10079(dir, 1); }

    public class_2338 method_10084() { return method_10079(class_2350.field_11036, 1); }

    public class_2338 method_10086(int n) { return method_10079(class_2350.field_11036, n); }

    public class_2338 method_10074() { return method_10079(class_2350.field_11033, 1); }

    public class_2338 method_10087(int n) { return method_10079(class_2350.field_11033, n); }

    public class_2338 method_10062() { return this; }

    public class_2338.class_2339 method_25503() { return new class_2339(method_10263(), method_10264(), method_10260()); }

    public int method_19455(class_2338 o) {
        return Math.abs(o.method_10263() - method_10263()) + Math.abs(o.method_10264() - method_10264())
                + Math.abs(o.method_10260() - method_10260());
    }

    /** Every position in the box between the corners (inclusive), as ONE reused mutable position. */
    public static Iterable<class_2338> method_10097(class_2338 a, class_2338 b) {
        int minX = Math.min(a.method_10263(), b.method_10263()), maxX = Math.max(a.method_10263(), b.method_10263());
        int minY = Math.min(a.method_10264(), b.method_10264()), maxY = Math.max(a.method_10264(), b.method_10264());
        int minZ = Math.min(a.method_10260(), b.method_10260()), maxZ = Math.max(a.method_10260(), b.method_10260());
        return () -> new Iterator<>() {
            private final class_2339 pos = new class_2339();
            private int i;
            private final int sx = maxX - minX + 1, sy = maxY - minY + 1, total = sx * sy * (maxZ - minZ + 1);

            public boolean hasNext() { return i < total; }

            public class_2338 next() {
                int n = i++;
                return pos.method_10103(minX + n % sx, minY + (n / sx) % sy, minZ + n / (sx * sy));
            }
        };
    }

    /** The box around the centre, nearest positions (by Manhattan distance) first. */
    public static Iterable<class_2338> method_25996(class_2338 center, int rx, int ry, int rz) {
        List<class_2338> list = new ArrayList<>();
        for (class_2338 p : method_10097(center.method_10069(-rx, -ry, -rz), center.method_10069(rx, ry, rz))) {
            // Each position is an immutable copy gathered eagerly into a list, unlike the game's
            // outward iteration, which lazily hands out one reused mutable position.
            list.add(p.method_10062());
        }
        list.sort(Comparator.comparingInt(p -> p.method_19455(center)));
        return list;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof class_2338 p && p.method_10263() == method_10263() && p.method_10264() == method_10264()
                && p.method_10260() == method_10260();
    }

    @Override
    public int hashCode() {
        return (method_10264() + method_10260() * 31) * 31 + method_10263();
    }

    @Override
    public String toString() {
        return "BlockPos{x=" + method_10263() + ", y=" + method_10264() + ", z=" + method_10260() + "}";
    }

    /** Stand-in for the game's BlockPos.Mutable. */
    public static class class_2339 extends class_2338 {
        public class_2339() { super(0, 0, 0); }

        public class_2339(int x, int y, int z) { super(x, y, z); }

        public class_2339 method_10103(int x, int y, int z) {
            this.x = x;
            this.y = y;
            this.z = z;
            return this;
        }

        public class_2339 method_10104(class_2350 dir, int n) {
            return method_10103(x + dir.method_10148() * n, y + dir.method_10164() * n, z + dir.method_10165() * n);
        }

        public class_2339 method_10098(class_2350 dir) { return method_10104(dir, 1); }

        public class_2339 method_33098(int y) {
            this.y = y;
            return this;
        }

        @Override
        public class_2338 method_10069(int dx, int dy, int dz) {
            return new class_2338(x + dx, y + dy, z + dz);
        }

        @Override
        public class_2338 method_10079(class_2350 dir, int n) {
            return method_10062().method_10079(dir, n);
        }

        @Override
        public class_2338 method_10062() { return new class_2338(x, y, z); }
    }
}
