/*
 * Runs with Legacy4J's classes present and checks how the mod adapts to them. The lab table and
 * reducer screens take the console panel geometry. The creative screen lists the mod's categories,
 * or falls back to the game's creative inventory when Legacy4J's console option is off. The world
 * options gain an "Education Edition" box tied to the rule, and the Key Binds screen gains a
 * control-tips toggle saved to the config file. The call and field helpers reach Legacy4J types by
 * class name, and texts reads widget messages in screen order. Layout assertions read the client's
 * last drawn GUI frame and the open menu's slot positions.
 */
package edu.elrotor.legacy;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import edu.elrotor.EduRules;
import edu.elrotor.GameTest;
import edu.elrotor.client.ControlTips;
import edu.elrotor.registry.EduItems;
import edu.elrotor.registry.EduTabs;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.minecraft.class_1735;
import net.minecraft.class_1799;
import net.minecraft.class_1928;
import net.minecraft.class_2960;
import net.minecraft.class_332;
import net.minecraft.class_344;
import net.minecraft.class_437;
import net.minecraft.class_465;
import net.minecraft.class_481;
import net.minecraft.class_525;

import org.junit.jupiter.api.Test;

import standin.Launcher;

/** With the Legacy4J stand-in: console station layout, creative listings, world options and key binds toggles. */
class Legacy4jPresentTest extends GameTest {

    /** Legacy4J's classes are on the class path only in this execution, so they are reached by name. */
    private static Object call(String type, Object target, String method, Object... args) throws Exception {
        // Takes the first public method with that name and parameter count. Argument types are not
        // checked, so same-count overloads are told apart only by the order getMethods returns.
        // Pass null as target for a static method. Primitive parameters take boxed values, as
        // set(false) does.
        for (var m : Class.forName(type).getMethods()) {
            if (m.getName().equals(method) && m.getParameterCount() == args.length) return m.invoke(target, args);
        }
        // A missing method fails the calling test through its throws clause.
        throw new NoSuchMethodException(method);
    }

    private static Object field(String type, Object target, String name) throws Exception {
        // Reads public fields only. A null target reads a static field, as legacyCreativeTab does.
        return Class.forName(type).getField(name).get(target);
    }

    private static List<String> texts(class_437 screen) {
        // Gives one string per child widget, in child order, so index 0 is the first widget on the
        // screen.
        return screen.children.stream().map(w -> w.method_25369().getString()).toList();
    }

    @Test
    void stationScreenOpensInTheConsoleLayout() {
        run("/gamerule edu:education_features true", "setblock 2 64 0 edu:lab_table", "use 2 64 0");
        // The open container's slots, with positions relative to the screen's panel.
        List<class_1735> slots = ((class_465<?>) game.client.field_1755).method_17577().field_7761;
        // The HD lab layout: 214 wide, 126 + 117 high (inventory label at 126), grid row at y 78, hotbar at 126 + 82.
        class_332.Drawn panel = game.client.field_1773.lastGui.drawn.stream()
                .filter(d -> class_2960.method_60655("legacy", "tiles/small_panel").equals(d.texture())).findFirst().orElseThrow();
        assertEquals(List.of(214, 243), List.of(panel.w(), panel.h()));
        assertEquals(List.of(14, 78), List.of(slots.get(0).field_7873, slots.get(0).field_7872));
        // Slot 44 is the last slot. At 8 steps of 21 from x 14, its x is 182, and its y is 126 +
        // 82 = 208.
        assertEquals(List.of(14 + 8 * 21, 208), List.of(slots.get(44).field_7873, slots.get(44).field_7872));
        // No class_344 child means no recipe book button.
        assertTrue(game.client.field_1755.children.stream().noneMatch(w -> w instanceof class_344), "no recipe book");

        // The reducer's connector bus, 2 px thick, spans the first output's centre to the fifth's (slots 21 wide).
        run("close", "setblock 4 64 0 edu:material_reducer", "use 4 64 0");
        List<class_1735> outputs = ((class_465<?>) game.client.field_1755).method_17577().field_7761;
        List<class_332.Drawn> drawn = game.client.field_1773.lastGui.drawn;
        // The panel's x turns the bus's screen coordinates into panel-relative ones, matching the
        // slot positions.
        int left = drawn.stream().filter(d -> class_2960.method_60655("legacy", "tiles/small_panel").equals(d.texture())).findFirst().orElseThrow().x();
        // The bus is the widest solid fill in that exact colour.
        class_332.Drawn bus = drawn.stream().filter(d -> d.kind().equals("fill") && d.color() == 0xFF8B8B8B)
                .max(java.util.Comparator.comparingInt(class_332.Drawn::w)).orElseThrow();
        // Output slot 1 is the first output, since slot 0 is the input. A 2 px line centred 10 px
        // into each slot runs from first x + 9 to fifth x + 11.
        assertEquals(List.of(outputs.get(1).field_7873 + 10 - 1, outputs.get(5).field_7873 + 10 + 1),
                List.of(bus.x() - left, bus.x() + bus.w() - left));
    }

    @Test
    void creativeScreenListsTheCategoriesWhileTheRuleIsOnAndFollowsTheConsoleOption() throws Exception {
        // The click on the "Lab" category drives which items are listed below.
        run("/gamerule edu:education_features true", "/gamemode creative", "key e", "click Lab");
        assertEquals("CreativeModeScreen", game.client.field_1755.getClass().getSimpleName());
        // Exactly these five category buttons, in this order, are the screen's children.
        assertEquals(List.of("Education", "Lab", "Elements", "Compounds", "Items"), texts(game.client.field_1755));
        // Empty slots are filtered out, so this is the exact, ordered contents of the Lab
        // category.
        assertEquals(List.of(EduItems.ELEMENT_CONSTRUCTOR, EduItems.COMPOUND_CREATOR, EduItems.LAB_TABLE, EduItems.MATERIAL_REDUCER, EduItems.GUIDE_BOOK),
                ((class_465<?>) game.client.field_1755).method_17577().field_7761.stream()
                        .map(class_1735::method_7677).filter(stack -> !stack.method_7960()).map(class_1799::method_7909).toList());
        run("close", "/gamerule edu:education_features false", "key e");
        // With the rule off, the creative screen shows no category buttons.
        assertEquals(List.of(), texts(game.client.field_1755));

        // Legacy4J's console creative option off: the game's creative inventory, whose chemistry tab lists the items.
        Object consoleOption = field("wily.legacy.client.LegacyOptions", null, "legacyCreativeTab");
        // Legacy4J's console creative option is switched off through its config object, then the
        // screen is reopened.
        call("wily.factoryapi.base.config.FactoryConfig", consoleOption, "set", false);
        run("close", "/gamerule edu:education_features true", "key e");
        assertInstanceOf(class_481.class, game.client.field_1755);
        // The flag follows the option, and the game's chemistry tab holds every item the mod's
        // tabs list.
        assertFalse(EduTabs.consoleCreative);
        assertEquals(EduTabs.allItems().size(), EduTabs.CHEMISTRY.method_47313().size());
        call("wily.factoryapi.base.config.FactoryConfig", consoleOption, "set", true);
        // After the option is switched back, one tick is enough for the flag to follow, without
        // reopening the screen.
        run("close", "wait 1");
        assertTrue(EduTabs.consoleCreative);
    }

    @Test
    void worldOptionsGetTheEducationBoxThatSetsTheRule() throws Exception {
        // Replaces the shared game with one sitting on the create-world screen.
        game = Launcher.createWorld();
        class_525 createWorld = (class_525) game.client.field_1755;
        run("click More");
        // Right after the host privileges box, and the rule's own box is gone.
        class_437 options = game.client.field_1755;
        List<String> boxes = texts(options);
        // The box sits right after the allow-commands box, which shows its label as the raw key.
        assertEquals(List.of("selectWorld.allowCommands", "Education Edition"), boxes.subList(0, 2));
        assertFalse(boxes.contains("Education features"), boxes.toString());

        run("click Education Edition");
        // Clicking the box sets the rule in the create-world screen's pending game rules.
        assertTrue(createWorld.method_48657().method_48734().method_8355(EduRules.EDUCATION_FEATURES));
        // New rules (as from the game rules screen) untick it; pressing it again sets the new rules.
        createWorld.method_48657().method_48733(new class_1928());
        assertEquals(false, field("wily.legacy.client.screen.TickBox", options.children.get(1), "selected"));
        // Clicking again writes the rule into the new rules object. Closing returns to the
        // create-world screen.
        run("click Education Edition", "close");
        // The screen's first widget now summarises the setting as ON.
        assertEquals("Education Edition: ON", texts(game.client.field_1755).get(0));
        run("click Create New World");
        // The world actually created starts with the rule on.
        assertTrue(game.server.method_3767().method_8355(EduRules.EDUCATION_FEATURES));
    }

    @Test
    void keyBindsGetTheControlTipsToggle() throws Exception {
        run("key escape", "click Options...", "click Controls...", "click Key Binds...");
        class_437 keyBinds = game.client.field_1755;
        assertEquals("LegacyKeyMappingScreen", keyBinds.getClass().getSimpleName());
        // The test reads the current value and works from either starting state.
        boolean before = ControlTips.OPTION.method_41753();
        assertEquals(List.of("Control Tips: " + (before ? "ON" : "OFF")), texts(keyBinds));
        run("click Control Tips: " + (before ? "ON" : "OFF"));
        assertEquals(!before, ControlTips.OPTION.method_41753());
        Path config = game.client.field_1697.toPath().resolve("config/education-edition.properties");
        // The click writes the flipped value to the config file straight away.
        assertTrue(Files.readString(config).contains("controlTips=" + !before));
        // Every Key Binds screen built gets its own toggle.
        run("key escape", "click Key Binds...");
        // Reopening builds a new screen that has exactly one toggle, not a duplicate.
        assertEquals(1, texts(game.client.field_1755).size());
    }
}
