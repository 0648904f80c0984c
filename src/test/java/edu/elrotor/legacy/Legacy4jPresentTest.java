package edu.elrotor.legacy;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import edu.elrotor.EduMod;
import edu.elrotor.EduRules;
import edu.elrotor.GameTest;
import edu.elrotor.client.ControlTips;
import edu.elrotor.registry.EduItems;
import edu.elrotor.registry.EduTabs;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;

import net.minecraft.class_1735;
import net.minecraft.class_1928;
import net.minecraft.class_2960;
import net.minecraft.class_332;
import net.minecraft.class_339;
import net.minecraft.class_344;
import net.minecraft.class_437;
import net.minecraft.class_465;
import net.minecraft.class_525;

import org.junit.jupiter.api.Test;

/** Job 38 with the Legacy4J stand-in: console station layout, creative listings, world options and key binds toggles. */
class Legacy4jPresentTest extends GameTest {

    /** Legacy4J's classes are on the class path only in this execution, so they are reached by name. */
    private static Object call(String type, Object target, String method, Object... args) throws Exception {
        for (var m : Class.forName(type).getMethods()) {
            if (m.getName().equals(method) && m.getParameterCount() == args.length) return m.invoke(target, args);
        }
        throw new NoSuchMethodException(method);
    }

    private static Object field(String type, Object target, String name) throws Exception {
        return Class.forName(type).getField(name).get(target);
    }

    private class_437 open(String type, Object parent) throws Exception {
        class_437 screen = (class_437) Class.forName(type).getConstructors()[0].newInstance(parent);
        game.client.method_1507(screen);
        return screen;
    }

    private static List<String> texts(class_437 screen) {
        return screen.children.stream().map(w -> w.method_25369().getString()).toList();
    }

    @Test
    void stationScreenOpensInTheConsoleLayout() {
        run("/gamerule edu:education_features true", "setblock 2 64 0 edu:lab_table", "use 2 64 0");
        List<class_1735> slots = ((class_465<?>) game.client.field_1755).method_17577().field_7761;
        // The HD lab layout: 214 wide, 126 + 117 high (inventory label at 126), grid row at y 78, hotbar at 126 + 82.
        class_332.Drawn panel = game.client.field_1773.lastGui.drawn.stream()
                .filter(d -> class_2960.method_60655("legacy", "tiles/small_panel").equals(d.texture())).findFirst().orElseThrow();
        assertEquals(List.of(214, 243), List.of(panel.w(), panel.h()));
        assertEquals(List.of(14, 78), List.of(slots.get(0).field_7873, slots.get(0).field_7872));
        assertEquals(List.of(14 + 8 * 21, 208), List.of(slots.get(44).field_7873, slots.get(44).field_7872));
        assertTrue(game.client.field_1755.children.stream().noneMatch(w -> w instanceof class_344), "no recipe book");
    }

    @Test
    @SuppressWarnings("unchecked")
    void creativeListingsFollowTheRuleAndTheConsoleOption() throws Exception {
        Object manager = field("wily.legacy.Legacy4JClient", null, "legacyCreativeListingManager");
        Map<class_2960, Object> listings = (Map<class_2960, Object>) call(manager.getClass().getName(), manager, "map");
        Object consoleOption = field("wily.legacy.client.LegacyOptions", null, "legacyCreativeTab");
        run("wait 1");
        assertFalse(listings.containsKey(EduMod.id("console_lab")));

        run("/gamerule edu:education_features true");
        assertEquals(List.of("console_education", "console_lab", "console_elements", "console_compounds", "console_items"),
                listings.keySet().stream().filter(id -> id.method_12836().equals("edu")).map(class_2960::method_12832).toList());
        assertEquals(List.of(EduItems.ELEMENT_CONSTRUCTOR, EduItems.COMPOUND_CREATOR, EduItems.LAB_TABLE, EduItems.MATERIAL_REDUCER, EduItems.GUIDE_BOOK),
                call("wily.legacy.client.LegacyCreativeTabListing", listings.get(EduMod.id("console_lab")), "listing"));

        call("wily.factoryapi.base.config.FactoryConfig", consoleOption, "set", false);
        run("wait 1");
        assertFalse(EduTabs.consoleCreative);
        call("wily.factoryapi.base.config.FactoryConfig", consoleOption, "set", true);
        run("wait 1");
        assertTrue(EduTabs.consoleCreative);

        run("/gamerule edu:education_features false");
        assertFalse(listings.containsKey(EduMod.id("console_education")));
    }

    @Test
    void worldOptionsGetTheEducationBoxThatSetsTheRule() throws Exception {
        class_525 createWorld = new class_525(null);
        game.client.method_1507(createWorld);
        class_437 options = open("wily.legacy.client.screen.WorldMoreOptionsScreen", createWorld);
        // Right after the host privileges box, and the rule's own box is gone.
        List<String> boxes = texts(options);
        assertEquals(List.of("selectWorld.allowCommands", "Education Edition"), boxes.subList(0, 2));
        assertFalse(boxes.contains("Education features"), boxes.toString());

        run("click Education Edition");
        assertTrue(createWorld.method_48657().method_48734().method_8355(EduRules.EDUCATION_FEATURES));
        // New rules (as from the game rules screen) untick it; pressing it again sets the new rules.
        createWorld.method_48657().method_48733(new class_1928());
        class_339 box = options.children.get(1);
        assertEquals(false, field("wily.legacy.client.screen.TickBox", box, "selected"));
        run("click Education Edition");
        assertTrue(createWorld.method_48657().method_48734().method_8355(EduRules.EDUCATION_FEATURES));
    }

    @Test
    void keyBindsGetTheControlTipsToggle() throws Exception {
        class_437 keyBinds = open("wily.legacy.client.screen.LegacyKeyMappingScreen", null);
        boolean before = ControlTips.OPTION.method_41753();
        assertEquals(List.of("Control Tips: " + (before ? "ON" : "OFF")), texts(keyBinds));
        run("click Control Tips: " + (before ? "ON" : "OFF"));
        assertEquals(!before, ControlTips.OPTION.method_41753());
        Path config = game.client.field_1697.toPath().resolve("config/education-edition.properties");
        assertTrue(Files.readString(config).contains("controlTips=" + !before));
        // Every Key Binds screen built gets its own toggle.
        assertEquals(1, texts(open("wily.legacy.client.screen.LegacyKeyMappingScreen", null)).size());
    }
}
