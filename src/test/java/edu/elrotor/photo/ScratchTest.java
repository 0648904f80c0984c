package edu.elrotor.photo;

import edu.elrotor.GameTest;
import edu.elrotor.client.photo.PortfolioStore;
import org.junit.jupiter.api.Test;

class ScratchTest extends GameTest {
    @Test
    void explore() throws Exception {
        System.out.println(run("/gamerule edu:education_features true", "give edu:camera", "use", "use", "wait 20", "use", "wait 5"));
        PortfolioStore store = PortfolioStore.current();
        System.out.println(store.dir() + " " + store.photos().size());
        System.out.println(run("give edu:portfolio", "select 2", "use", "screen"));
        System.out.println(game.client.field_1755.children.stream().map(w -> w.getClass().getSimpleName() + ":" + w.method_25369().getString()).toList());
        System.out.println(run("click Caption", "type hello", "close"));
        System.out.println(PortfolioStore.current().photos().get(0).caption);
        System.out.println(run("use", "click To Photo Item", "wait 5", "screen"));
        System.out.println(game.player().method_31548().method_5438(0) + " " + game.player().method_31548().method_5438(2)+ " " + game.player().method_31548().method_5438(3));
        System.out.println(PortfolioStore.current().photos().size());
        System.out.println(run("click Add Photo", "screen"));
        System.out.println(game.client.field_1755.children.stream().map(w -> w.getClass().getSimpleName() + ":" + w.method_25369().getString()).toList());
        System.out.println(run("click Photo", "wait 5", "screen"));
        System.out.println(game.player().method_31548().method_5438(2) + " " + PortfolioStore.current().photos().size());
    }
}
