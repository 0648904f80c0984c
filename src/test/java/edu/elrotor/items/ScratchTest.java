package edu.elrotor.items;

import edu.elrotor.GameTest;
import edu.elrotor.item.LitState;
import org.junit.jupiter.api.Test;
import net.minecraft.*;

class ScratchTest extends GameTest {
    @Test
    void glow() {
        System.out.println(run("/gamerule edu:education_features true", "give edu:glow_stick_red", "select 1", "use", "wait 1"));
        System.out.println("using " + game.player().method_6115() + " left " + game.player().method_6014()+" client "+game.clientPlayer().method_6115());
        run("wait 30");
        class_1799 s = game.player().method_31548().method_5438(0);
        System.out.println("lit " + LitState.isLit(s) + " dmg " + s.method_7919() + "/" + s.method_7936());
        run("release", "wait 400");
        s = game.player().method_31548().method_5438(0);
        System.out.println("lit " + LitState.isLit(s) + " dmg " + s.method_7919() + " sounds " + game.server.method_30002().sounds.size() + " particles " + game.server.method_30002().particles.size());
    }
}
