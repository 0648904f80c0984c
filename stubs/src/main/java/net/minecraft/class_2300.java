package net.minecraft;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.UUID;
import java.util.function.Predicate;

import net.minecraft.server.MinecraftServer;

/**
 * Stand-in for the game's EntitySelector: a parsed @-selector, player name or UUID, resolved against a
 * command source. Options: name, type, tag (each with !), limit, sort, distance, x_rotation, y_rotation.
 */
public class class_2300 {
    private static final class_238 EVERYWHERE = new class_238(-3.0E7, -2.0E4, -3.0E7, 3.0E7, 2.0E4, 3.0E7);

    private int limit = Integer.MAX_VALUE;
    private boolean includesNonPlayers;
    private boolean localWorldOnly;
    private boolean senderOnly;
    private boolean usesAt;
    private String playerName;
    private UUID uuid;
    private String sort = "arbitrary";
    private double minDistance = 0;
    private double maxDistance = Double.POSITIVE_INFINITY;
    private Predicate<class_1297> predicate = e -> true;

    private class_2300() {}

    boolean includesNonPlayers() {
        return includesNonPlayers;
    }

    boolean senderOnly() {
        return senderOnly;
    }

    static class_2300 parse(StringReader reader) throws CommandSyntaxException {
        class_2300 s = new class_2300();
        if (reader.canRead() && reader.peek() == '@') {
            reader.skip();
            s.usesAt = true;
            int at = reader.getCursor();
            if (!reader.canRead()) throw error(reader, "argument.entity.selector.missing");
            char c = reader.read();
            switch (c) {
                case 'p' -> { s.limit = 1; s.sort = "nearest"; }
                case 'a' -> { }
                case 'r' -> { s.limit = 1; s.sort = "random"; }
                case 's' -> { s.limit = 1; s.includesNonPlayers = true; s.senderOnly = true; }
                case 'e' -> { s.includesNonPlayers = true; s.predicate = class_1297::method_5805; }
                default -> {
                    reader.setCursor(at);
                    throw error(reader, "argument.entity.selector.unknown", "@" + c);
                }
            }
            if (reader.canRead() && reader.peek() == '[') {
                reader.skip();
                s.readOptions(reader);
            }
        } else {
            int start = reader.getCursor();
            String text = reader.readString();
            try {
                s.uuid = UUID.fromString(text);
                s.includesNonPlayers = true;
            } catch (IllegalArgumentException e) {
                if (text.isEmpty() || text.length() > 16) {
                    reader.setCursor(start);
                    throw error(reader, "argument.entity.invalid");
                }
                s.playerName = text;
            }
            s.limit = 1;
        }
        return s;
    }

    private void readOptions(StringReader reader) throws CommandSyntaxException {
        reader.skipWhitespace();
        while (reader.canRead() && reader.peek() != ']') {
            reader.skipWhitespace();
            int start = reader.getCursor();
            String option = reader.readString();
            reader.skipWhitespace();
            if (!reader.canRead() || reader.peek() != '=') {
                reader.setCursor(start);
                throw error(reader, "argument.entity.options.valueless", option);
            }
            reader.skip();
            reader.skipWhitespace();
            // Options are not checked for repeats or for fitting the selector, so a second limit
            // or a sort on @s is accepted; the game rejects these as inapplicable or duplicated.
            switch (option) {
                case "name" -> {
                    boolean not = negation(reader);
                    String name = reader.readString();
                    and(e -> e.method_5477().getString().equals(name) != not);
                }
                case "type" -> {
                    boolean not = negation(reader);
                    int at = reader.getCursor();
                    while (reader.canRead() && class_2287.isIdChar(reader.peek())) reader.skip();
                    String text = reader.getString().substring(at, reader.getCursor());
                    // Only a plain id is read, since '#' is not an id character, so a type tag
                    // written with '#' ends up as an unknown type here, while the game accepts
                    // entity type tags.
                    class_2960 id = class_2960.method_12829(text);
                    if (id == null || !class_7923.field_41177.method_10250(id)) {
                        reader.setCursor(at);
                        throw error(reader, "argument.entity.options.type.invalid", text);
                    }
                    class_1299<?> type = class_7923.field_41177.method_10223(id);
                    if (!not) includesNonPlayers = !id.toString().equals("minecraft:player");
                    and(e -> (e.method_5864() == type) != not);
                }
                case "tag" -> {
                    boolean not = negation(reader);
                    String tag = reader.readUnquotedString();
                    and(e -> (tag.isEmpty() ? e.method_5752().isEmpty() : e.method_5752().contains(tag)) != not);
                }
                case "limit" -> {
                    int at = reader.getCursor();
                    int value = reader.readInt();
                    if (value < 1) {
                        reader.setCursor(at);
                        throw error(reader, "argument.entity.options.limit.toosmall");
                    }
                    limit = value;
                }
                case "sort" -> {
                    int at = reader.getCursor();
                    String value = reader.readUnquotedString();
                    if (!List.of("nearest", "furthest", "random", "arbitrary").contains(value)) {
                        reader.setCursor(at);
                        throw error(reader, "argument.entity.options.sort.irreversible", value);
                    }
                    sort = value;
                }
                case "distance" -> {
                    int at = reader.getCursor();
                    double[] range = range(reader);
                    // A reversed range such as 5..2 is kept as it is and matches nothing, unlike
                    // the game, which rejects a distance range whose minimum is above its maximum.
                    if (range[0] < 0 || range[1] < 0) {
                        reader.setCursor(at);
                        throw error(reader, "argument.entity.options.distance.negative");
                    }
                    minDistance = range[0];
                    maxDistance = range[1];
                    localWorldOnly = true;
                }
                case "x_rotation" -> {
                    double[] range = range(reader);
                    and(e -> inAngleRange(e.method_36455(), range));
                }
                case "y_rotation" -> {
                    double[] range = range(reader);
                    and(e -> inAngleRange(e.method_36454(), range));
                }
                // Options the game accepts, such as x, y, z, dx, scores, team, gamemode or level,
                // end up here and are reported as unknown.
                default -> {
                    reader.setCursor(start);
                    throw error(reader, "argument.entity.options.unknown", option);
                }
            }
            reader.skipWhitespace();
            if (reader.canRead() && reader.peek() == ',') {
                reader.skip();
            } else if (!reader.canRead() || reader.peek() != ']') {
                throw error(reader, "argument.entity.options.unterminated");
            }
        }
        if (!reader.canRead()) throw error(reader, "argument.entity.options.unterminated");
        reader.skip();
    }

    private void and(Predicate<class_1297> next) {
        predicate = predicate.and(next);
    }

    private static boolean negation(StringReader reader) {
        reader.skipWhitespace();
        if (reader.canRead() && reader.peek() == '!') {
            reader.skip();
            reader.skipWhitespace();
            return true;
        }
        return false;
    }

    /** "a", "a..b", "a.." or "..b" as {min, max}. */
    private static double[] range(StringReader reader) throws CommandSyntaxException {
        int start = reader.getCursor();
        while (reader.canRead() && (Character.isDigit(reader.peek()) || reader.peek() == '.' || reader.peek() == '-')) reader.skip();
        String text = reader.getString().substring(start, reader.getCursor());
        int dots = text.indexOf("..");
        String low = dots < 0 ? text : text.substring(0, dots);
        String high = dots < 0 ? text : text.substring(dots + 2);
        if (low.isEmpty() && high.isEmpty()) {
            reader.setCursor(start);
            throw error(reader, "argument.range.empty");
        }
        try {
            return new double[]{low.isEmpty() ? Double.NEGATIVE_INFINITY : Double.parseDouble(low),
                    high.isEmpty() ? Double.POSITIVE_INFINITY : Double.parseDouble(high)};
        } catch (NumberFormatException e) {
            reader.setCursor(start);
            throw error(reader, "parsing.double.invalid", text);
        }
    }

    /** The angle wrapped to [-180, 180) within the range; a range whose min is above its max wraps around. */
    private static boolean inAngleRange(float angle, double[] range) {
        double value = wrap(angle);
        double min = Double.isInfinite(range[0]) ? -180 : wrap(range[0]);
        double max = Double.isInfinite(range[1]) ? 180 : wrap(range[1]);
        return min <= max ? value >= min && value <= max : value >= min || value <= max;
    }

    private static double wrap(double degrees) {
        double d = degrees % 360.0;
        if (d >= 180.0) d -= 360.0;
        if (d < -180.0) d += 360.0;
        return d;
    }

    private static CommandSyntaxException error(StringReader reader, String key, Object... args) {
        return new CommandSyntaxException(class_2561.method_43469(key, args), reader.getString(), reader.getCursor());
    }

    private boolean matches(class_1297 entity, class_243 origin) {
        double distance = Math.sqrt(squaredDistance(entity, origin));
        return distance >= minDistance && distance <= maxDistance && predicate.test(entity);
    }

    private static double squaredDistance(class_1297 entity, class_243 origin) {
        class_243 pos = entity.method_19538();
        double dx = pos.field_1352 - origin.field_1352, dy = pos.field_1351 - origin.field_1351, dz = pos.field_1350 - origin.field_1350;
        return dx * dx + dy * dy + dz * dz;
    }

    private void checkPermission(class_2168 source) throws CommandSyntaxException {
        if (usesAt && !source.method_9259(2)) {
            throw new CommandSyntaxException(class_2561.method_43471("argument.entity.selector.not_allowed"));
        }
    }

    private <T extends class_1297> List<T> sortAndLimit(List<T> found, class_243 origin) {
        switch (sort) {
            case "nearest" -> found.sort(Comparator.comparingDouble(e -> squaredDistance(e, origin)));
            case "furthest" -> found.sort(Comparator.<T>comparingDouble(e -> squaredDistance(e, origin)).reversed());
            case "random" -> Collections.shuffle(found);
            default -> { }
        }
        return found.subList(0, Math.min(limit, found.size()));
    }

    /** getEntities */
    public List<? extends class_1297> method_9816(class_2168 source) throws CommandSyntaxException {
        checkPermission(source);
        if (!includesNonPlayers) return method_9813(source);
        if (uuid != null) {
            for (class_3218 world : source.method_9211().method_3738()) {
                class_1297 entity = world.method_14190(uuid);
                if (entity != null) return List.of(entity);
            }
            return List.of();
        }
        class_243 origin = source.method_9222();
        if (senderOnly) {
            class_1297 self = source.method_9228();
            return self != null && matches(self, origin) ? List.of(self) : List.of();
        }
        List<class_1297> found = new ArrayList<>();
        for (class_3218 world : localWorldOnly ? List.of(source.method_9225()) : source.method_9211().method_3738()) {
            found.addAll(world.method_8390(class_1297.class, EVERYWHERE, e -> matches(e, origin)));
        }
        return sortAndLimit(found, origin);
    }

    /** getPlayers */
    public List<class_3222> method_9813(class_2168 source) throws CommandSyntaxException {
        checkPermission(source);
        MinecraftServer server = source.method_9211();
        List<class_3222> players = server.method_3760().method_14571();
        if (playerName != null || uuid != null) {
            for (class_3222 player : players) {
                if (playerName != null ? player.method_7334().getName().equalsIgnoreCase(playerName) : player.method_5667().equals(uuid)) {
                    return List.of(player);
                }
            }
            return List.of();
        }
        class_243 origin = source.method_9222();
        if (senderOnly) {
            return source.method_9228() instanceof class_3222 self && matches(self, origin) ? List.of(self) : List.of();
        }
        List<class_3222> found = new ArrayList<>();
        for (class_3222 player : players) {
            if ((!localWorldOnly || player.method_37908() == source.method_9225()) && matches(player, origin)) found.add(player);
        }
        return sortAndLimit(found, origin);
    }
}
