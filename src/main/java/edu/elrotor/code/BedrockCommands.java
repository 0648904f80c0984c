/*
 * Translates Bedrock-style command lines into Java command strings and runs them for a player,
 * returning a Result that holds a status code, a message and extra JSON fields. run trims the line
 * and splits it with tokens. Some commands it handles itself (agent, testforblock, querytarget,
 * time, weather); the rest go through translate, which rewrites names via BedrockNames and
 * selectors via selector. java then dispatches the text through the server's command dispatcher,
 * using a command source that captures the output. Each command reads its arguments from fixed
 * token positions, and arg supplies fallbacks for optional ones. The class shares no state beyond
 * its static lookup maps.
 */
package edu.elrotor.code;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.mojang.brigadier.StringReader;

import edu.elrotor.EduPermissions;
import edu.elrotor.agent.AgentEntity;
import edu.elrotor.agent.Agents;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import net.minecraft.class_1297;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2165;
import net.minecraft.class_2168;
import net.minecraft.class_2186;
import net.minecraft.class_2262;
import net.minecraft.class_2277;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_2680;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3532;
import net.minecraft.class_7923;

import org.jspecify.annotations.Nullable;

/**
 * Bedrock slash-command emulation: translate a Bedrock command line into a Java command and run it
 * in the player's command source.
 */
public final class BedrockCommands {
    /**
     * Status for success; java also compares against it to decide whether a dispatched command
     * worked.
     */
    public static final int OK = 0;
    /**
     * Status for commands that parsed but did not succeed; Result.fail(String) and java's failure
     * path both use it.
     */
    public static final int EXECUTION_FAIL = -2147352576;
    /**
     * Status for an empty line or for any exception thrown while run handles a command.
     */
    public static final int FAILED_TO_PARSE = -2147483648;
    /**
     * Status for commands rejected outright: unavailable commands, block, item or mob names that
     * can't be resolved, and bad agent setitem calls.
     */
    public static final int INVALID_CALL = -2147483642;

    /** Outcome of {@link #run}. {@code extra} carries command-specific fields (e.g. {@code value}, {@code details}). */
    public record Result(int status, String message, JsonObject extra) {
        /**
         * Each factory starts with a fresh empty extra object, so fields added later by with never
         * leak between results.
         */
        static Result ok(String message) { return new Result(OK, message, new JsonObject()); }
        static Result fail(String message) { return new Result(EXECUTION_FAIL, message, new JsonObject()); }
        static Result fail(int status, String message) { return new Result(status, message, new JsonObject()); }
        /**
         * Mutates extra in place and returns the same Result, so calls can be chained. The runtime
         * type picks the JSON type; anything else is stored through String.valueOf, which turns
         * null into the text "null".
         */
        Result with(String key, Object value) {
            if (value instanceof Boolean b) extra.addProperty(key, b);
            else if (value instanceof Number n) extra.addProperty(key, n);
            else if (value instanceof JsonObject o) extra.add(key, o);
            else extra.addProperty(key, String.valueOf(value));
            return this;
        }
    }

    /**
     * Keys are lower-case, so callers lower-case the rule name before lookup; values are the Java
     * camel-case rule names. run uses containsKey to report unsupported rules, and translate uses
     * get to rename supported ones.
     */
    static final Map<String, String> GAME_RULES = Map.ofEntries(
        Map.entry("drowningdamage", "drowningDamage"), Map.entry("falldamage", "fallDamage"),
        Map.entry("firedamage", "fireDamage"), Map.entry("freezedamage", "freezeDamage"),
        Map.entry("dodaylightcycle", "doDaylightCycle"), Map.entry("doweathercycle", "doWeatherCycle"),
        Map.entry("domobloot", "doMobLoot"), Map.entry("domobspawning", "doMobSpawning"),
        Map.entry("mobgriefing", "mobGriefing"), Map.entry("dotiledrops", "doTileDrops"),
        Map.entry("keepinventory", "keepInventory"), Map.entry("naturalregeneration", "naturalRegeneration"),
        Map.entry("commandblockoutput", "commandBlockOutput"), Map.entry("doentitydrops", "doEntityDrops"),
        Map.entry("sendcommandfeedback", "sendCommandFeedback"), Map.entry("showdeathmessages", "showDeathMessages"),
        Map.entry("doimmediaterespawn", "doImmediateRespawn"), Map.entry("randomtickspeed", "randomTickSpeed"),
        Map.entry("spawnradius", "spawnRadius"), Map.entry("maxcommandchainlength", "maxCommandChainLength"),
        Map.entry("playerssleepingpercentage", "playersSleepingPercentage"), Map.entry("doinsomnia", "doInsomnia"));

    /**
     * Only Bedrock effect ids whose Java id differs are listed; translate looks them up with
     * getOrDefault, so any other id passes through unchanged.
     */
    private static final Map<String, String> EFFECTS = Map.of(
        "fatal_poison", "poison", "village_hero", "hero_of_the_village");

    /**
     * Same pattern as EFFECTS: only differing enchantment ids are listed, and anything else keeps
     * its Bedrock name.
     */
    private static final Map<String, String> ENCHANTMENTS = Map.of(
        "binding", "binding_curse", "vanishing", "vanishing_curse");

    /** Parse and run one Bedrock command string (with or without a leading {@code /}) on behalf of {@code player}. */
    public static Result run(class_3222 player, String raw) {
        // Trimming before the slash check means input like " /say hi" still loses its slash.
        String command = raw.trim();
        if (command.startsWith("/")) command = command.substring(1);
        // A trimmed non-empty string always yields at least one token, so tok.get(0) below cannot
        // fail once this check passes.
        if (command.isEmpty()) return Result.fail(FAILED_TO_PARSE, "Empty command");
        List<String> tok = tokens(command);
        String name = tok.get(0).toLowerCase(Locale.ROOT);
        // Any exception raised while handling a command becomes FAILED_TO_PARSE. Examples are a
        // NumberFormatException, a command syntax error, or a subList out of range such as "fill 1
        // 2 3" with too few coordinates.
        try {
            return switch (name) {
                case "getlocalplayername" -> Result.ok("").with("localplayername", playerName(player));
                case "geteduclientinfo" -> Result.ok("").with("isEdu", true).with("companionProtocolVersion", 4).with("isHost", EduPermissions.isHost(player));
                case "position", "enableencryption", "closechat" -> Result.ok("");
                // Only the host may change this rule. The argument goes through bool, so "false"
                // or "0" give false and anything else, including a missing argument, gives true.
                case "immutableworld" -> !EduPermissions.isHost(player)
                    ? Result.fail("Only the world's host can change Immutable World")
                    : java(player, "gamerule edu:immutable_world " + bool(arg(tok, 1, "true")));
                case "agent" -> agent(player, tok.subList(1, tok.size()));
                // Both aliases are rewritten into single-token action lists and handled by agent.
                case "tpagent" -> agent(player, List.of("tp"));
                case "createagent" -> agent(player, List.of("create"));
                case "testforblock" -> testForBlock(player, tok);
                case "testforblocks" -> testForBlocks(player, tok);
                case "gettopsolidblock" -> topSolidBlock(player, tok);
                case "querytarget" -> queryTarget(player, tok);
                case "time" -> time(player, tok);
                case "weather" -> weather(player, tok);
                // Uses the same level check that the weather query reports as state 1 ("rain"):
                // when it is true the weather is cleared, otherwise rain starts.
                case "toggledownfall" -> java(player, player.method_51469().method_8419() ? "weather clear" : "weather rain");
                case "gamerule" -> {
                    String rule = arg(tok, 1, "").toLowerCase(Locale.ROOT);
                    // A rule missing from GAME_RULES returns an OK status with an explanatory
                    // message instead of failing.
                    if (!GAME_RULES.containsKey(rule)) yield Result.ok("Game rule " + arg(tok, 1, "") + " isn't in Java");
                    yield java(player, translate(player, command, tok));
                }
                // These commands are rejected with INVALID_CALL before any translation is tried.
                case "structure", "getchunks", "getchunkdata", "codebuilder" -> Result.fail(INVALID_CALL, "This command isn't available in Java");
                default -> {
                    String translated = translate(player, command, tok);
                    // A null from translate means a block, item or mob name lookup failed.
                    if (translated == null) yield Result.fail(INVALID_CALL, "Unknown block, item or mob in: " + command);
                    yield java(player, translated);
                }
            };
        } catch (Exception e) {
            return Result.fail(FAILED_TO_PARSE, "Syntax error: " + e.getMessage());
        }
    }

    /** Map a Bedrock command to the equivalent Java command string, or null when a name can't be resolved. */
    static @Nullable String translate(class_3222 player, String command, List<String> tok) {
        // Each case reads fixed token positions; a missing required token makes tok.get or subList
        // throw, and run catches it.
        switch (tok.get(0).toLowerCase(Locale.ROOT)) {
            // Layout: tokens 1-3 are the position, token 4 the block, then either a numeric data
            // value or a bracketed state group, then a mode. For example "setblock ~ ~1 ~ wool 14
            // keep" uses data 14 and mode keep.
            case "setblock" -> {
                int i = 4;
                String block = arg(tok, i++, "air");
                int data = 0;
                // A numeric data value consumes a token. A bracket state group is skipped
                // entirely, so its states are not carried over and data stays 0.
                if (isInt(arg(tok, i, ""))) data = Integer.parseInt(tok.get(i++));
                else if (arg(tok, i, "").startsWith("[")) i++; // skip a block state group
                String id = BedrockNames.block(block, data);
                if (id == null) return null;
                String mode = arg(tok, i, "");
                // A mode outside replace, destroy or keep becomes "" and join drops it, so Java's
                // default mode applies.
                return join("setblock", tok.get(1), tok.get(2), tok.get(3), id,
                    mode.matches("replace|destroy|keep") ? mode : "");
            }
            // Tokens 1-6 are the two corners and token 7 the block; the data and state handling
            // match setblock.
            case "fill" -> {
                int i = 7;
                String block = arg(tok, i++, "air");
                int data = 0;
                if (isInt(arg(tok, i, ""))) data = Integer.parseInt(tok.get(i++));
                else if (arg(tok, i, "").startsWith("[")) i++;
                String id = BedrockNames.block(block, data);
                if (id == null) return null;
                // The increment leaves i just past the mode, where a filter block may follow.
                String mode = arg(tok, i++, "replace");
                String box = String.join(" ", tok.subList(1, 7));
                // The filter's data is clamped to at least 0, so a missing value and -1 both
                // become 0. For example "fill 0 0 0 5 5 5 stone 0 replace dirt" replaces dirt data
                // 0. stripProps drops bracketed states from the filter id.
                if (mode.equals("replace") && i < tok.size()) { // filtered form: replace <block> [data]
                    String filter = BedrockNames.block(tok.get(i++), Math.max(0, isInt(arg(tok, i, "")) ? Integer.parseInt(tok.get(i)) : -1));
                    if (filter == null) return null;
                    return join("fill", box, id, "replace", stripProps(filter));
                }
                // Any mode not in the list falls back to replace.
                return join("fill", box, id, mode.matches("replace|destroy|hollow|keep|outline") ? mode : "replace");
            }
            // Tokens 1-9 are three positions; token 10 is the mask mode (default replace) and
            // token 11 the clone mode (default normal). For the filtered form, tokens 12 and 13
            // give the block and its data.
            case "clone" -> {
                String box = String.join(" ", tok.subList(1, 10));
                String dest = arg(tok, 10, "replace"), mode = arg(tok, 11, "normal");
                if (dest.equals("filtered")) {
                    String block = BedrockNames.block(arg(tok, 12, "air"), isInt(arg(tok, 13, "")) ? Integer.parseInt(tok.get(13)) : 0);
                    if (block == null) return null;
                    return join("clone", box, "filtered", stripProps(block), mode);
                }
                return join("clone", box, dest, mode);
            }
            case "summon" -> {
                String type = BedrockNames.entity(arg(tok, 1, ""));
                if (type == null) return null;
                // The coordinates are used only when all three follow the type (five tokens or
                // more); otherwise the mob spawns at ~ ~ ~. Any extra tokens are dropped.
                List<String> at = tok.size() >= 5 ? tok.subList(2, 5) : List.of("~", "~", "~");
                return join("summon", type, String.join(" ", at));
            }
            // Bedrock order is target, item, amount, data. The data at token 4 selects the item
            // variant, and the amount is clamped to at least 1, so "give @p apple 0" gives one
            // apple.
            case "give" -> {
                String item = BedrockNames.item(arg(tok, 2, ""), isInt(arg(tok, 4, "")) ? Integer.parseInt(tok.get(4)) : 0);
                if (item == null) return null;
                int count = isInt(arg(tok, 3, "")) ? Integer.parseInt(tok.get(3)) : 1;
                return join("give", selector(player, tok.get(1)), item, String.valueOf(Math.max(1, count)));
            }
            // With no target the command kills the executing entity via @s.
            case "kill" -> { return tok.size() > 1 ? join("kill", selector(player, tok.get(1))) : "kill @s"; }
            // A missing effect name or "clear" produces effect clear. Otherwise the defaults are
            // 30 seconds and amplifier 0, and token 5 passes through as given, defaulting to
            // "false".
            case "effect" -> {
                String target = selector(player, arg(tok, 1, "@s"));
                String effect = arg(tok, 2, "clear");
                if (effect.equals("clear")) return join("effect clear", target);
                effect = EFFECTS.getOrDefault(effect, effect);
                String seconds = arg(tok, 3, "30"), amp = arg(tok, 4, "0"), particles = arg(tok, 5, "false");
                return join("effect give", target, effect, seconds.equals("infinite") ? "infinite" : seconds, amp, particles);
            }
            case "enchant" -> {
                // A missing enchantment name yields "", which join drops; the level defaults to 1.
                String ench = ENCHANTMENTS.getOrDefault(arg(tok, 2, ""), arg(tok, 2, ""));
                return join("enchant", selector(player, arg(tok, 1, "@s")), ench, arg(tok, 3, "1"));
            }
            case "tp", "teleport" -> {
                List<String> out = new ArrayList<>(); out.add("tp");
                for (int i = 1; i < tok.size(); i++) {
                    String t = tok.get(i);
                    // Copying stops at "facing", "true" or "false", and every later token is
                    // dropped too. For example "tp @s 10 64 ~5 true" becomes "tp @s 10 64 ~5".
                    if (t.equals("facing") || t.equals("true") || t.equals("false")) break;
                    // Tokens that are not coordinates go through selector; plain player names come
                    // back unchanged.
                    out.add(t.startsWith("@") || !isCoordinate(t) ? selector(player, t) : t);
                }
                return String.join(" ", out);
            }
            case "execute" -> { return execute(player, command, tok); }
            // rest keeps the original spacing and quotes of the message.
            case "say" -> { return "say " + rest(command, 1); }
            case "tell", "msg", "w", "whisper" ->
                { return "tellraw " + selector(player, arg(tok, 1, "@s")) + " " + quote(rest(command, 2)); }
            case "title" -> {
                String target = selector(player, arg(tok, 1, "@s"));
                String action = arg(tok, 2, "title");
                // clear and reset take no text. times defaults to 10 70 20. Any other action sends
                // the text from token 3 onward as a quoted JSON string.
                if (action.equals("clear") || action.equals("reset")) return join("title", target, action);
                if (action.equals("times")) return join("title", target, "times", arg(tok, 3, "10"), arg(tok, 4, "70"), arg(tok, 5, "20"));
                return join("title", target, action, quote(rest(command, 3)));
            }
            case "gamemode" -> {
                String mode = gameMode(arg(tok, 1, "s"));
                // Numeric and short mode names are mapped by gameMode; the target defaults to @s.
                return join("gamemode", mode, tok.size() > 2 ? selector(player, tok.get(2)) : "@s");
            }
            case "difficulty" -> { return join("difficulty", difficulty(arg(tok, 1, "normal"))); }
            case "gamerule" -> {
                String rule = GAME_RULES.get(arg(tok, 1, "").toLowerCase(Locale.ROOT));
                // An unknown rule returns null. A missing value becomes "" and is dropped, leaving
                // only the rule name.
                return rule == null ? null : join("gamerule", rule, arg(tok, 2, ""));
            }
            case "xp" -> {
                // Bedrock `xp <amount>[L] [player]`: a trailing L means levels, otherwise points.
                String amount = arg(tok, 1, "0");
                String target = tok.size() > 2 ? selector(player, tok.get(2)) : "@s";
                // The upper-casing means a lower-case suffix also counts, so "xp 5l @a" becomes
                // "xp add @a 5 levels".
                boolean levels = amount.toUpperCase(Locale.ROOT).endsWith("L");
                if (levels) amount = amount.substring(0, amount.length() - 1);
                return join("xp add", target, amount, levels ? "levels" : "points");
            }
            case "spawnpoint" ->
                { return join("spawnpoint", tok.size() > 1 ? selector(player, tok.get(1)) : "@s", tok.size() > 4 ? String.join(" ", tok.subList(2, 5)) : ""); }
            case "clear" -> {
                if (tok.size() > 2) {
                    // An unresolved item name fails the command. The Bedrock data token at 3 is
                    // skipped; the max count at 4 is kept.
                    String item = BedrockNames.item(tok.get(2), 0);
                    if (item == null) return null;
                    return join("clear", selector(player, tok.get(1)), item, tok.size() > 4 ? tok.get(4) : "");
                }
                // With no item, the target's whole inventory is cleared, or @s's when no target is
                // given.
                return join("clear", tok.size() > 1 ? selector(player, tok.get(1)) : "@s");
            }
            default -> {
                // Other commands pass through with their selectors resolved.
                StringBuilder sb = new StringBuilder();
                // Only tokens that start with @ are rewritten, so a selector embedded inside a
                // larger token is left alone.
                for (String t : tok) { if (!sb.isEmpty()) sb.append(' '); sb.append(t.startsWith("@") ? selector(player, t) : t); }
                return sb.toString();
            }
        }
    }

    private static @Nullable String execute(class_3222 player, String command, List<String> tok) {
        // execute <sub>... run <cmd> — pass standard sub-commands through with arguments resolved; for the Bedrock
        // `execute <target> <x> <y> <z> [detect <bx> <by> <bz> <block> <data>] <cmd>` form, convert at the argument level.
        String second = arg(tok, 1, "");
        // A Java sub-command keyword means the Java syntax is already in use. Only the @ tokens
        // are rewritten; the command after run is not translated, so Bedrock names inside it pass
        // through unchanged.
        if (second.matches("as|at|positioned|if|unless|align|anchored|facing|in|run|rotated|store|summon|on")) {
            StringBuilder sb = new StringBuilder("execute");
            for (int i = 1; i < tok.size(); i++) sb.append(' ').append(tok.get(i).startsWith("@") ? selector(player, tok.get(i)) : tok.get(i));
            return sb.toString();
        }
        String target = selector(player, second);
        // Tokens 2-4 are the position; a shorter command yields fewer coordinates.
        String pos = String.join(" ", tok.subList(2, Math.min(5, tok.size())));
        int i = 5;
        String cond = "";
        // Detect layout: tokens 6-8 are the area, token 9 the block and token 10 its data.
        if (arg(tok, i, "").equals("detect")) {
            String area = String.join(" ", tok.subList(i + 1, i + 4));
            String block = BedrockNames.block(arg(tok, i + 4, "air"), isInt(arg(tok, i + 5, "")) ? Integer.parseInt(tok.get(i + 5)) : 0);
            if (block == null) return null;
            cond = " if block " + area + " " + stripProps(block);
            // The data token is consumed only when it is an integer. For example "execute @p ~ ~ ~
            // detect ~ ~-1 ~ stone 0 say hi" moves i to 11, leaving "say hi" as the inner command.
            i = isInt(arg(tok, i + 5, "")) || arg(tok, i + 5, "").equals("-1") ? i + 6 : i + 5;
        }
        String sub = rest(command, i);
        List<String> subTok = tokens(sub);
        if (subTok.isEmpty()) return null;
        // The inner command is translated recursively, so a nested Bedrock execute is converted
        // too, and a failed name lookup anywhere returns null.
        String inner = translate(player, sub, subTok);
        if (inner == null) return null;
        // "at @s" after "as" moves the origin to each target before "positioned" applies the
        // Bedrock coordinates relative to it.
        return "execute as " + target + " at @s positioned " + pos + cond + " run " + inner;
    }

    // ---- selectors & small helpers ----

    /** Convert a Bedrock target selector to Java selector syntax. Non-selectors (player names, uuids) pass through. */
    static String selector(class_3222 player, String input) {
        // Plain names, uuids and a bare "@" are returned as they are.
        if (!input.startsWith("@") || input.length() < 2) return input;
        char kind = input.charAt(1);
        if (kind == 'c') {
            AgentEntity agent = Agents.find(player);
            // @c becomes the UUID of the agent that Agents.find returns for this player; when
            // there is none, a fixed agent-type selector is used instead.
            return agent != null ? agent.method_5667().toString() : "@e[type=edu:agent,limit=0]";
        }
        if (kind == 'v') return "@e[type=edu:agent]";
        // Checked before the base-letter mapping, because 'i' is not in "sprae" and would
        // otherwise turn into @e.
        if (input.startsWith("@initiator")) return "@s";
        String args = "";
        int open = input.indexOf('[');
        // Arguments are read only when the selector ends with "]"; an unterminated group like
        // "@a[r=5" is treated as having no arguments.
        if (open >= 0 && input.endsWith("]")) args = input.substring(open + 1, input.length() - 1);
        List<String> out = new ArrayList<>();
        // Range bounds are collected here and merged after the loop, so the order of r and rm in
        // the input does not matter.
        String r = null, rm = null, l = null, lm = null, rx = null, rxm = null, ry = null, rym = null;
        for (String part : splitTop(args, ',')) {
            int eq = part.indexOf('=');
            // Parts with no "=" are skipped.
            if (eq < 0) continue;
            String k = part.substring(0, eq).trim(), v = part.substring(eq + 1).trim();
            switch (k) {
                // The count becomes a limit of its absolute value, at least 1. A negative count
                // sorts furthest-first, except on @p and @r. For example c=-3 on @e gives
                // limit=3,sort=furthest, and c=0 or a non-integer gives limit=1,sort=nearest.
                case "c" -> {
                    int c = isInt(v) ? Integer.parseInt(v) : 1;
                    out.add("limit=" + Math.max(1, Math.abs(c)));
                    if (kind != 'p' && kind != 'r') out.add(c < 0 ? "sort=furthest" : "sort=nearest");
                }
                // Negation is kept. If the type can't be resolved, the type filter is left out of
                // the result.
                case "type" -> { boolean neg = v.startsWith("!"); String t = BedrockNames.entity(neg ? v.substring(1) : v); if (t != null) out.add("type=" + (neg ? "!" : "") + t); }
                case "m" -> { boolean neg = v.startsWith("!"); out.add("gamemode=" + (neg ? "!" : "") + gameMode(neg ? v.substring(1) : v)); }
                case "r" -> r = v;
                case "rm" -> rm = v;
                case "l" -> l = v;
                case "lm" -> lm = v;
                case "rx" -> rx = v;
                case "rxm" -> rxm = v;
                case "ry" -> ry = v;
                case "rym" -> rym = v;
                case "has_property", "hasitem", "family", "haspermission" -> { /* no Java equivalent */ }
                // Any other key, such as name, tag, x or scores, is copied verbatim.
                default -> out.add(k + "=" + v);
            }
        }
        // rm is the minimum and r the maximum. For example r=10,rm=2 gives distance=2..10, and r=5
        // alone gives distance=..5; levels and rotations follow the same pattern.
        if (r != null || rm != null) out.add("distance=" + (rm != null ? rm : "") + ".." + (r != null ? r : ""));
        if (l != null || lm != null) out.add("level=" + (lm != null ? lm : "") + ".." + (l != null ? l : ""));
        if (rx != null || rxm != null) out.add("x_rotation=" + (rxm != null ? rxm : "") + ".." + (rx != null ? rx : ""));
        if (ry != null || rym != null) out.add("y_rotation=" + (rym != null ? rym : "") + ".." + (ry != null ? ry : ""));
        // s, p, r, a and e keep their letter; any other letter becomes @e.
        char base = "sprae".indexOf(kind) >= 0 ? kind : 'e';
        return "@" + base + (out.isEmpty() ? "" : "[" + String.join(",", out) + "]");
    }

    private static String gameMode(String v) {
        // "6" also maps to spectator, and any unrecognised value becomes survival.
        return switch (v.toLowerCase(Locale.ROOT)) {
            case "0", "s", "survival" -> "survival";
            case "1", "c", "creative" -> "creative";
            case "2", "a", "adventure" -> "adventure";
            case "3", "6", "sp", "spectator" -> "spectator";
            default -> "survival";
        };
    }

    private static String difficulty(String v) {
        // "2", "n" and any unrecognised value fall through to normal.
        return switch (v.toLowerCase(Locale.ROOT)) {
            case "0", "p", "peaceful" -> "peaceful";
            case "1", "e", "easy" -> "easy";
            case "3", "h", "hard" -> "hard";
            default -> "normal";
        };
    }

    // ---- commands with logic ----

    private static Result agent(class_3222 player, List<String> tok) throws Exception {
        // The first token of the list is the agent action; the remaining tokens are its arguments.
        String action = arg(tok, 0, "").toLowerCase(Locale.ROOT);
        class_3218 level = player.method_51469();
        switch (action) {
            case "create", "tp" -> {
                // Without coordinates, the agent appears at the player's block position with the
                // player's facing.
                class_243 at = class_243.method_24955(player.method_24515());
                class_2350 facing = player.method_5735();
                if (tok.size() >= 4) {
                    class_2168 src = player.method_5671();
                    // Three coordinate tokens are parsed as a block position relative to the
                    // player's own command source, and token 4, when present, is parsed as a float
                    // that sets the facing.
                    at = class_243.method_24955(class_2262.method_9698().method_9699(new StringReader(String.join(" ", tok.subList(1, 4)))).method_9704(src));
                    if (tok.size() >= 5) facing = class_2350.method_10150(Float.parseFloat(tok.get(4)));
                }
                class_2338 block = class_2338.method_49638(at);
                // If either check on the target block position fails, the command fails before
                // anything is summoned.
                if (level.method_31606(block) || !level.method_8621().method_11952(block)) return Result.fail("Agent failed to teleport");
                return Agents.summon(player, level, at, facing) ? Result.ok(action.equals("tp") ? "Agent teleported" : "Created Agent")
                    : Result.fail("Unable to create Agent");
            }
            case "getposition" -> {
                AgentEntity agent = AgentActions.agentFor(player);
                if (agent == null) return Result.fail("Cannot issue command, Agent is out of range");
                return Result.ok("Agent getposition successful").with("position", position(agent.method_24515()))
                    .with("y-rot", (double) class_3532.method_15393(agent.method_36454()));
            }
            case "setitem" -> {
                AgentEntity agent = AgentActions.agentFor(player);
                if (agent == null) return Result.fail("Cannot issue command, Agent is out of range");
                // The slot is 1-based in the command and 0-based in the inventory, so "setitem 1
                // stone 64" fills slot 0. A non-numeric slot or count throws, and run reports that
                // as a parse failure.
                int slot = Integer.parseInt(arg(tok, 1, "1")) - 1;
                int data = isInt(arg(tok, 4, "")) ? Integer.parseInt(tok.get(4)) : 0;
                String item = BedrockNames.item(arg(tok, 2, "air"), data);
                int count = Integer.parseInt(arg(tok, 3, "1"));
                // All invalid inputs share one INVALID_CALL failure: an unknown item or a slot
                // outside 0 to AgentEntity.SLOTS - 1.
                if (item == null || slot < 0 || slot >= AgentEntity.SLOTS) return Result.fail(INVALID_CALL, "Agent failed to set item");
                class_1799 stack = new class_1799(
                    class_7923.field_41178.method_10223(class_2960.method_60654(item)), Math.max(0, count));
                // A negative count is clamped to 0 above, and a count above the stack's own
                // maximum is capped to that maximum, so 100 apples become one full stack.
                if (stack.method_7947() > stack.method_7914()) stack.method_7939(stack.method_7914());
                agent.inventory().method_5447(slot, stack);
                return Result.ok("Agent set item successful");
            }
            // Every other action goes to AgentActions.runNow with the full token list, action
            // included.
            default -> { return AgentActions.runNow(player, tok); }
        }
    }

    private static Result testForBlock(class_3222 player, List<String> tok) throws Exception {
        // Tokens 1-3 give the position, each defaulting to "~".
        class_2338 pos = blockPos(player, tok, 1);
        int data = isInt(arg(tok, 5, "")) ? Integer.parseInt(tok.get(5)) : 0;
        // A negative data value is clamped to 0 before the name lookup.
        String expected = BedrockNames.block(arg(tok, 4, "air"), Math.max(0, data));
        if (expected == null) return Result.fail(INVALID_CALL, "Unknown block");
        class_2680 actual = player.method_51469().method_8320(pos);
        String actualId = class_7923.field_41175.method_10221(actual.method_26204()).toString();
        String wantId = stripProps(expected);
        // States are stripped and the default namespace is added when missing, so "stone" becomes
        // "minecraft:stone" and only the block type is compared, never its states.
        if (wantId.indexOf(':') < 0) wantId = "minecraft:" + wantId;
        boolean matches = actualId.equals(wantId);
        String loc = pos.method_10263() + "," + pos.method_10264() + "," + pos.method_10260();
        // The status is OK whether or not the block matches; callers read the outcome from the
        // matches field.
        return Result.ok(matches ? "Successfully found the block at " + loc + "."
            : "The block at " + loc + " is " + BedrockNames.bedrock(actual).id() + " (expected: " + arg(tok, 4, "air") + ").")
            .with("matches", matches).with("position", position(pos));
    }

    /**
     * There is no throws clause; a command with too few coordinates makes subList throw an
     * unchecked exception, and run catches it.
     */
    private static Result testForBlocks(class_3222 player, List<String> tok) {
        // Compare the two boxes with Java's `execute if blocks`, in "masked" or "all" mode.
        String mode = arg(tok, 10, "all");
        String cmd = "execute if blocks " + String.join(" ", tok.subList(1, 10)) + " " + (mode.equals("masked") ? "masked" : "all");
        // The match result comes only from whether the dispatched command returned OK.
        boolean matches = java(player, cmd).status() == OK;
        return Result.ok(matches ? "Blocks match" : "Blocks don't match").with("matches", matches);
    }

    private static Result topSolidBlock(class_3222 player, List<String> tok) throws Exception {
        class_2338 pos = blockPos(player, tok, 1);
        class_3218 level = player.method_51469();
        int x = pos.method_10263(), z = pos.method_10260();
        // The starting y is capped to one below the upper bound used by the upward loop, so the
        // cursor starts inside the range both loops use.
        int y = Math.min(pos.method_10264(), level.method_31600() - 1);
        class_2338.class_2339 cursor = new class_2338.class_2339(x, y, z);
        // From a solid start, the cursor climbs while the block above is solid, which gives the
        // top of that solid column. Otherwise it descends to the first solid block below.
        if (solid(level, cursor)) {
            while (cursor.method_10264() < level.method_31600() - 1 && solid(level, cursor.method_10084())) cursor.method_10098(class_2350.field_11036);
        } else {
            while (cursor.method_10264() > level.method_31607() && !solid(level, cursor)) cursor.method_10098(class_2350.field_11033);
            // Reaching the lower bound without finding a solid block is a failure; the message
            // reports the capped y.
            if (!solid(level, cursor)) return Result.fail("No solid block below " + x + "," + y + "," + z);
        }
        return Result.ok("Top solid block found").with("position", position(cursor.method_10062()));
    }

    private static boolean solid(class_1937 level, class_2338 pos) {
        class_2680 state = level.method_8320(pos);
        // A block counts as solid only when its shape at pos is non-empty and the second state
        // check is false.
        return !state.method_26220(level, pos).method_1110() && !state.method_51176();
    }

    private static Result queryTarget(class_3222 player, List<String> tok) throws Exception {
        String selector = selector(player, arg(tok, 1, "@s"));
        class_2168 source = source(player, null);
        // The translated selector is parsed as an entity argument and resolved against source, so
        // a host or world builder's raised permission level applies.
        List<? extends class_1297> targets = class_2186.method_9306().method_61178(new StringReader(selector)).method_9816(source);
        JsonArray details = new JsonArray();
        for (class_1297 e : targets) {
            JsonObject d = new JsonObject();
            String dim = e.method_37908().method_27983().method_29177().method_12832();
            // Nether is 1, End is 2, and every other dimension, including custom ones, is 0.
            d.addProperty("dimension", dim.equals("the_nether") ? 1 : dim.equals("the_end") ? 2 : 0);
            JsonObject p = new JsonObject();
            p.addProperty("x", e.method_23317());
            // Player entities report y through a different accessor from other entities.
            p.addProperty("y", e instanceof class_1657 ? e.method_23320() : e.method_23318());
            p.addProperty("z", e.method_23321());
            d.add("position", p);
            d.addProperty("uniqueId", e.method_5667().toString());
            d.addProperty("yRot", class_3532.method_15393(e.method_36454()));
            details.add(d);
        }
        if (details.isEmpty()) return Result.fail("No targets matched selector");
        // The array is passed as its JSON text, so details is stored as a string rather than a
        // nested array.
        return Result.ok("Target data").with("details", details.toString());
    }

    private static Result time(class_3222 player, List<String> tok) {
        String sub = arg(tok, 1, "");
        if (sub.equals("query")) {
            String what = arg(tok, 2, "daytime");
            // An unrecognised query falls back to daytime; the number comes from the value field
            // that java records from the dispatcher callback.
            Result inner = java(player, "time query " + (what.matches("daytime|gametime|day") ? what : "daytime"));
            int value = inner.extra().has("value") ? inner.extra().get("value").getAsInt() : 0;
            String label = what.equals("gametime") ? "Gametime" : what.equals("day") ? "Day" : "Daytime";
            return new Result(inner.status(), label + " is " + value, inner.extra());
        }
        // Named times become tick values (sunrise 23000, sunset 12000); other values are passed
        // through, so "time set sunrise" becomes "time set 23000".
        String value = switch (arg(tok, 2, "0")) { case "sunrise" -> "23000"; case "sunset" -> "12000"; default -> arg(tok, 2, "0"); };
        return java(player, join("time", sub, value));
    }

    private static Result weather(class_3222 player, List<String> tok) {
        String type = arg(tok, 1, "clear");
        if (type.equals("query")) {
            class_1937 level = player.method_51469();
            // The state-2 check runs first and wins over the state-1 check; the number indexes the
            // name array and is also returned as data.
            int state = level.method_8546() ? 2 : level.method_8419() ? 1 : 0;
            return Result.ok("Weather state is: " + new String[]{"clear", "rain", "thunder"}[state]).with("data", state);
        }
        // Token 2, an optional duration, is dropped by join when absent.
        return java(player, join("weather", type, arg(tok, 2, "")));
    }

    // ---- plumbing ----

    /** A command source for running Java commands on the player's behalf, raised to permission level 2 for hosts and world builders. */
    static class_2168 source(class_3222 player, @Nullable class_2165 output) {
        // The output sink is replaced only when one is given; players who are neither host nor
        // world builder keep their own source unchanged.
        class_2168 src = player.method_5671();
        if (output != null) src = src.method_36321(output);
        if (EduPermissions.isHost(player) || EduPermissions.isWorldBuilder(player)) src = src.method_9206(2);
        return src;
    }

    /** Dispatch a Java command as the player; status is 0 on success else -2147352576. */
    static Result java(class_3222 player, String command) {
        // World-builder commands are checked before dispatch, so non-hosts never reach the
        // dispatcher with them.
        if (EduPermissions.isWorldBuilderCommand(command) && !EduPermissions.isHost(player))
            return Result.fail("Only the world's host can use that command");
        StringBuilder out = new StringBuilder();
        // One-element arrays act as mutable holders that the anonymous class and lambda below can
        // write to.
        boolean[] ok = {false};
        int[] value = {0};
        class_2168 src = source(player, new class_2165() {
            public boolean method_9200() { return true; }
            // Each message is appended, with messages separated by newlines, so the result message
            // holds all output from the command.
            public void method_43496(class_2561 message) {
                if (!out.isEmpty()) out.append('\n');
                out.append(message.getString());
            }
            public boolean method_9202() { return true; }
            public boolean method_9201() { return false; }
        }).method_9231((success, v) -> { ok[0] |= success; value[0] = v; });
        player.method_5682().method_3734().method_44252(src, command);
        // With no captured output, the message falls back to "Done" or "Command failed" depending
        // on success.
        String message = !out.isEmpty() ? out.toString() : (ok[0] ? "Done" : "Command failed");
        // value is always attached, as 0 if the callback never ran; time query reads it from here.
        return (ok[0] ? Result.ok(message) : Result.fail(message)).with("value", value[0]);
    }

    static String playerName(class_3222 player) { return player.method_7334().getName(); }

    static JsonObject position(class_2338 pos) {
        JsonObject o = new JsonObject();
        o.addProperty("x", pos.method_10263());
        o.addProperty("y", pos.method_10264());
        o.addProperty("z", pos.method_10260());
        return o;
    }

    private static class_2338 blockPos(class_3222 player, List<String> tok, int from) throws Exception {
        // Missing coordinates default to "~", so "testforblock" with no arguments checks the
        // player's own block position; parsing uses the player's own, unraised source.
        String coords = arg(tok, from, "~") + " " + arg(tok, from + 1, "~") + " " + arg(tok, from + 2, "~");
        return class_2262.method_9698().method_9699(new StringReader(coords)).method_9704(player.method_5671());
    }

    static class_243 vec(class_3222 player, String coords) throws Exception {
        // Parses three coordinates as a decimal vector relative to the player's own source;
        // malformed text throws.
        return class_2277.method_9737().method_9738(new StringReader(coords)).method_9708(player.method_5671());
    }

    // ---- string plumbing ----

    /** Split on spaces, keeping quoted strings and bracketed state/component groups intact. */
    static List<String> tokens(String command) {
        List<String> out = new ArrayList<>();
        StringBuilder cur = new StringBuilder();
        boolean quoted = false; int depth = 0;
        for (int i = 0; i < command.length(); i++) {
            char c = command.charAt(i);
            // A quote toggles quoting unless the previous character is a backslash; quotes stay in
            // the token text.
            if (c == '"' && (i == 0 || command.charAt(i - 1) != '\\')) quoted = !quoted;
            else if (!quoted && (c == '[' || c == '{')) depth++;
            else if (!quoted && (c == ']' || c == '}')) depth = Math.max(0, depth - 1);
            if (c == ' ' && !quoted && depth == 0) {
                // Runs of spaces never produce empty tokens.
                if (!cur.isEmpty()) { out.add(cur.toString()); cur.setLength(0); }
            } else cur.append(c);
        }
        if (!cur.isEmpty()) out.add(cur.toString());
        return out;
    }

    /** The raw command text from token #count to the end (preserving quotes/braces). */
    static String rest(String command, int count) {
        List<String> tok = tokens(command);
        if (count >= tok.size()) return "";
        int idx = 0;
        // Each token is found after the end of the previous one, which works because tokens appear
        // in order as substrings. For example rest("tell @p hi  there", 2) returns "hi  there"
        // with its spacing kept.
        for (int i = 0; i < count; i++) idx = command.indexOf(tok.get(i), idx) + tok.get(i).length();
        return command.substring(idx).trim();
    }

    private static List<String> splitTop(String s, char sep) {
        List<String> out = new ArrayList<>();
        int depth = 0, start = 0;
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            // Brackets and braces nest together, so "scores={a=1,b=2},r=5" splits into
            // "scores={a=1,b=2}" and "r=5".
            if (c == '{' || c == '[') depth++;
            else if (c == '}' || c == ']') depth--;
            else if (c == sep && depth == 0) { out.add(s.substring(start, i)); start = i + 1; }
        }
        // A trailing separator adds no empty part, and an empty string yields an empty list.
        if (start < s.length()) out.add(s.substring(start));
        return out;
    }

    static String arg(List<String> tok, int i, String fallback) { return i < tok.size() ? tok.get(i) : fallback; }
    /**
     * Only an optional minus sign followed by digits matches. An integer too large for int still
     * passes, and the later parseInt throws.
     */
    static boolean isInt(String s) { return s.matches("-?\\d+"); }
    private static boolean isCoordinate(String s) { return s.matches("[~^]?-?\\d*\\.?\\d*"); }
    private static String bool(String s) { return s.equalsIgnoreCase("false") || s.equals("0") ? "false" : "true"; }
    private static String stripProps(String block) {
        // For example "minecraft:oak_log[axis=y]" becomes "minecraft:oak_log".
        int bracket = block.indexOf('['); return bracket >= 0 ? block.substring(0, bracket) : block;
    }
    /**
     * Backslashes are escaped before quotes; in the other order, the backslashes added for quotes
     * would be doubled.
     */
    static String quote(String s) { return "\"" + s.replace("\\", "\\\\").replace("\"", "\\\"") + "\""; }
    private static String join(String... parts) {
        StringBuilder sb = new StringBuilder();
        // Null and empty parts are skipped, which lets optional arguments drop out: join("fill",
        // "0 0 0 1 1 1", "stone", "") gives "fill 0 0 0 1 1 1 stone".
        for (String p : parts) if (p != null && !p.isEmpty()) { if (!sb.isEmpty()) sb.append(' '); sb.append(p); }
        return sb.toString();
    }

    private BedrockCommands() {}
}
