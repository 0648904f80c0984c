/*
 * Keeps its entries in a LinkedHashMap, so keys, written bytes and toString follow insertion
 * order, whereas the game's compound keeps them in a HashMap with no set order.
 */
package net.minecraft;

import io.netty.buffer.ByteBuf;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.UUID;

/**
 * Stand-in for the game's NbtCompound. Elements are plain Java values: Byte, Short, Integer, Long,
 * Float, Double, String, byte[], int[], long[], List (an NBT list) and class_2487.
 */
public class class_2487 {
    private final Map<String, Object> entries = new LinkedHashMap<>();

    /** NBT type id of a value (1 byte ... 12 long array, as the game numbers them). */
    static byte typeOf(Object v) {
        if (v instanceof Byte) return 1;
        if (v instanceof Short) return 2;
        if (v instanceof Integer) return 3;
        if (v instanceof Long) return 4;
        if (v instanceof Float) return 5;
        if (v instanceof Double) return 6;
        if (v instanceof byte[]) return 7;
        if (v instanceof String) return 8;
        if (v instanceof List) return 9;
        if (v instanceof class_2487) return 10;
        if (v instanceof int[]) return 11;
        if (v instanceof long[]) return 12;
        return 0;
    }

    /** put: stores an element (a value of the types above). */
    public Object method_10566(String key, Object element) {
        if (typeOf(element) == 0) throw new IllegalArgumentException("Not an NBT value: " + element);
        return entries.put(key, element);
    }

    public void method_10569(String key, int value) {
        entries.put(key, value);
    }

    public void method_10548(String key, float value) {
        entries.put(key, value);
    }

    public void method_10582(String key, String value) {
        entries.put(key, value);
    }

    public void method_10556(String key, boolean value) {
        entries.put(key, (byte) (value ? 1 : 0));
    }

    public void method_10570(String key, byte[] value) {
        entries.put(key, value);
    }

    /** putUuid: stored as an int array of 4, as the game does. */
    public void method_25927(String key, UUID uuid) {
        long most = uuid.getMostSignificantBits(), least = uuid.getLeastSignificantBits();
        entries.put(key, new int[] {(int) (most >> 32), (int) most, (int) (least >> 32), (int) least});
    }

    public Object method_10580(String key) {
        return entries.get(key);
    }

    public boolean method_10545(String key) {
        return entries.containsKey(key);
    }

    /** contains(key, type): 99 matches any number. */
    public boolean method_10573(String key, int type) {
        byte t = typeOf(entries.get(key));
        return t == type || type == 99 && t >= 1 && t <= 6;
    }

    public boolean method_25928(String key) {
        return entries.get(key) instanceof int[] a && a.length == 4;
    }

    public int method_10550(String key) {
        return entries.get(key) instanceof Number n ? n.intValue() : 0;
    }

    public float method_10583(String key) {
        return entries.get(key) instanceof Number n ? n.floatValue() : 0f;
    }

    public boolean method_10577(String key) {
        return entries.get(key) instanceof Number n && n.byteValue() != 0;
    }

    public String method_10558(String key) {
        return entries.get(key) instanceof String s ? s : "";
    }

    public byte[] method_10547(String key) {
        return entries.get(key) instanceof byte[] b ? b : new byte[0];
    }

    public int[] method_10561(String key) {
        return entries.get(key) instanceof int[] a ? a : new int[0];
    }

    public class_2487 method_10562(String key) {
        return entries.get(key) instanceof class_2487 c ? c : new class_2487();
    }

    /** getList(key, elementType): a list element, or an empty list. */
    @SuppressWarnings("unchecked")
    public List<Object> method_10554(String key, int elementType) {
        // The element type is ignored here, so any stored list comes back. The game's compound
        // gives an empty list instead when a non-empty list holds elements of another type.
        return entries.get(key) instanceof List<?> l ? (List<Object>) l : new ArrayList<>();
    }

    public UUID method_25926(String key) {
        int[] a = method_10561(key);
        if (a.length != 4) throw new IllegalArgumentException("Expected UUID-Array to be of length 4, but found " + a.length);
        return new UUID((long) a[0] << 32 | a[1] & 0xFFFFFFFFL, (long) a[2] << 32 | a[3] & 0xFFFFFFFFL);
    }

    public Set<String> method_10541() {
        return entries.keySet();
    }

    public boolean method_33133() {
        return entries.isEmpty();
    }

    /** copy: a deep copy. */
    public class_2487 method_10553() {
        class_2487 copy = new class_2487();
        entries.forEach((k, v) -> copy.entries.put(k, copyOf(v)));
        return copy;
    }

    private static Object copyOf(Object v) {
        if (v instanceof class_2487 c) return c.method_10553();
        if (v instanceof List<?> l) {
            List<Object> out = new ArrayList<>();
            for (Object e : l) out.add(copyOf(e));
            return out;
        }
        if (v instanceof byte[] b) return b.clone();
        if (v instanceof int[] a) return a.clone();
        if (v instanceof long[] a) return a.clone();
        return v;
    }

    private static boolean same(Object a, Object b) {
        if (a instanceof List<?> x && b instanceof List<?> y) {
            if (x.size() != y.size()) return false;
            for (int i = 0; i < x.size(); i++) if (!same(x.get(i), y.get(i))) return false;
            return true;
        }
        return Objects.deepEquals(a, b);
    }

    /** Stand-in: writes the compound to a byte buffer (each entry: type, key, value; ends with type 0). */
    public void standin$write(ByteBuf buf) {
        entries.forEach((k, v) -> {
            buf.writeByte(typeOf(v));
            writeString(buf, k);
            writeValue(buf, v);
        });
        buf.writeByte(0);
    }

    /** Stand-in: reads a compound written by standin$write. */
    public static class_2487 standin$read(ByteBuf buf) {
        class_2487 nbt = new class_2487();
        for (byte type = buf.readByte(); type != 0; type = buf.readByte()) {
            String key = readString(buf);
            nbt.entries.put(key, readValue(buf, type));
        }
        return nbt;
    }

    private static void writeValue(ByteBuf buf, Object v) {
        switch (v) {
            case Byte b -> buf.writeByte(b);
            case Short s -> buf.writeShort(s);
            case Integer i -> buf.writeInt(i);
            case Long l -> buf.writeLong(l);
            case Float f -> buf.writeFloat(f);
            case Double d -> buf.writeDouble(d);
            case String s -> writeString(buf, s);
            case byte[] a -> { buf.writeInt(a.length); buf.writeBytes(a); }
            case int[] a -> { buf.writeInt(a.length); for (int x : a) buf.writeInt(x); }
            case long[] a -> { buf.writeInt(a.length); for (long x : a) buf.writeLong(x); }
            case class_2487 c -> c.standin$write(buf);
            case List<?> l -> {
                buf.writeInt(l.size());
                for (Object e : l) { buf.writeByte(typeOf(e)); writeValue(buf, e); }
            }
            default -> throw new IllegalArgumentException("Not an NBT value: " + v);
        }
    }

    private static Object readValue(ByteBuf buf, byte type) {
        return switch (type) {
            case 1 -> buf.readByte();
            case 2 -> buf.readShort();
            case 3 -> buf.readInt();
            case 4 -> buf.readLong();
            case 5 -> buf.readFloat();
            case 6 -> buf.readDouble();
            case 7 -> { byte[] a = new byte[buf.readInt()]; buf.readBytes(a); yield a; }
            case 8 -> readString(buf);
            case 9 -> {
                int n = buf.readInt();
                List<Object> l = new ArrayList<>();
                for (int i = 0; i < n; i++) l.add(readValue(buf, buf.readByte()));
                yield l;
            }
            case 10 -> standin$read(buf);
            case 11 -> { int[] a = new int[buf.readInt()]; for (int i = 0; i < a.length; i++) a[i] = buf.readInt(); yield a; }
            case 12 -> { long[] a = new long[buf.readInt()]; for (int i = 0; i < a.length; i++) a[i] = buf.readLong(); yield a; }
            default -> throw new IllegalStateException("Bad NBT type " + type);
        };
    }

    private static void writeString(ByteBuf buf, String s) {
        byte[] bytes = s.getBytes(StandardCharsets.UTF_8);
        buf.writeInt(bytes.length);
        buf.writeBytes(bytes);
    }

    private static String readString(ByteBuf buf) {
        byte[] bytes = new byte[buf.readInt()];
        buf.readBytes(bytes);
        return new String(bytes, StandardCharsets.UTF_8);
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof class_2487 c) || !c.entries.keySet().equals(entries.keySet())) return false;
        for (var e : entries.entrySet()) if (!same(e.getValue(), c.entries.get(e.getKey()))) return false;
        return true;
    }

    @Override
    public int hashCode() {
        return toString().hashCode();
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("{");
        entries.forEach((k, v) -> {
            if (sb.length() > 1) sb.append(',');
            sb.append(k).append(':').append(asString(v));
        });
        return sb.append('}').toString();
    }

    private static String asString(Object v) {
        if (v instanceof String s) return '"' + s.replace("\\", "\\\\").replace("\"", "\\\"") + '"';
        if (v instanceof Byte b) return b + "b";
        if (v instanceof Short s) return s + "s";
        if (v instanceof Long l) return l + "L";
        if (v instanceof Float f) return f + "f";
        if (v instanceof Double d) return d + "d";
        // Byte arrays show only their length here, while the game's text form lists every byte.
        if (v instanceof byte[] b) return "[B;" + b.length + " bytes]";
        if (v instanceof int[] a) return "[I;" + Arrays.toString(a).replaceAll("[\\[\\] ]", "") + "]";
        if (v instanceof long[] a) return "[L;" + Arrays.toString(a).replaceAll("[\\[\\] ]", "") + "]";
        if (v instanceof List<?> l) {
            StringBuilder sb = new StringBuilder("[");
            for (Object e : l) sb.append(sb.length() > 1 ? "," : "").append(asString(e));
            return sb.append(']').toString();
        }
        return String.valueOf(v);
    }
}
