package example;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

/**
 * The example start: a game page's calls, read from a text file (one a line: the bridge method, then
 * its JSON if it takes one), made on the game Activity's bridge under Robolectric, each answer the
 * page gets printed. The file is the system property "calls", by default calls.txt beside this class.
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleMain {

    @Test
    public void run() throws Exception {
        Host.freshStart();
        GameActivity game = Robolectric.buildActivity(GameActivity.class).setup().get();
        List<String> calls = Files.readAllLines(Paths.get(System.getProperty("calls", "src/test/java/example/calls.txt")),
                StandardCharsets.UTF_8);
        for (String line : calls) {
            if (line.isBlank() || line.startsWith("#")) {
                continue;
            }
            String[] call = line.trim().split("\\s+", 2);
            System.out.println("page -> " + line.trim());
            final int answered = game.answers.size();
            if (call.length == 1) {
                game.bridge.getClass().getMethod(call[0]).invoke(game.bridge);
            } else {
                game.bridge.getClass().getMethod(call[0], String.class).invoke(game.bridge, call[1]);
            }
            Host.idleUntil(() -> game.answers.size() > answered, 2);
            for (String answer : game.answers.subList(answered, game.answers.size())) {
                System.out.println("page <- " + answer);
            }
        }
        assertTrue(game.answers.size() > 0);
    }
}
