import javax.microedition.lcdui.Canvas;
import javax.microedition.midlet.MIDlet;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Starts the MIDlet as its host does, in MicroEmulator's windowless host inside the test JVM, and
 * presses keys through the canvas's key methods. The game classes stay in the test's class loader,
 * so the tests read the game's own fields.
 */
final class MidletRunner
{
    interface Condition
    {
        boolean holds();
    }

    static final long TIMEOUT = 30000;

    final Galazer midlet;
    final GameScreen game;

    MidletRunner()
    {
        // An earlier test leaves its MIDlet current, so the wait below needs this one to tell the
        // new MIDlet from the old.
        MIDlet before = MIDletBridge.getCurrentMIDlet();
        Headless.main(new String[] {"--usesystemclassloader", "Galazer"});
        waitFor(() -> MIDletBridge.getCurrentMIDlet() != before
                && ((Galazer) MIDletBridge.getCurrentMIDlet()).game != null);
        midlet = (Galazer) MIDletBridge.getCurrentMIDlet();
        game = midlet.game;
    }

    /**
     * Starts the MIDlet and leaves the splash with a key, into the main menu.
     */
    static MidletRunner toMenu()
    {
        MidletRunner runner = new MidletRunner();
        // State 2 is the splash, and a non-null textFont shows the fonts are loaded.
        runner.waitFor(() -> runner.game.gameState == 2 && Constants.textFont != null);
        runner.press(Canvas.FIRE, () -> runner.game.gameState == 3);
        return runner;
    }

    /**
     * JUGAR from the menu, on to the level intro once it has started typing.
     */
    void toIntro()
    {
        // A textIndex of 2 or more means the level intro has started typing.
        press(Canvas.FIRE, () -> GameScreen.textIndex >= 2);
    }

    static void waitFor(Condition condition)
    {
        long end = System.currentTimeMillis() + TIMEOUT;
        while (!condition.holds())
        {
            // After TIMEOUT, 30 s, the wait fails the test.
            if (System.currentTimeMillis() > end)
                throw new AssertionError("timed out");
            sleep(5);
        }
    }

    static void sleep(long millis)
    {
        try
        {
            Thread.sleep(millis);
        }
        catch (InterruptedException e)
        {
            throw new AssertionError(e);
        }
    }

    int keyCode(int gameAction)
    {
        // Negative codes, the soft keys -6 and -7, pass through as they are. Game actions go
        // through the canvas's own key mapping.
        return gameAction < 0 ? gameAction : game.getKeyCode(gameAction);
    }

    /**
     * Presses and releases a game action (or a raw soft-key code, -6 or -7) once the game has taken
     * the press, and waits until the condition holds.
     */
    void press(int gameAction, Condition then)
    {
        int code = keyCode(gameAction);
        game.keyPressed(code);
        // keyReleased comes only once keyPending has cleared, or after 2 s. Unlike waitFor,
        // running out here does not fail.
        long end = System.currentTimeMillis() + 2000;
        while (game.keyPending && System.currentTimeMillis() < end)
            sleep(2);
        game.keyReleased(code);
        waitFor(then);
    }

    /**
     * Holds a key down until the condition holds, as a player holds it in play.
     */
    void hold(int gameAction, Condition until)
    {
        int code = keyCode(gameAction);
        game.keyPressed(code);
        try
        {
            waitFor(until);
        }
        finally
        {
            // The key is released even when the wait times out, so it is not still down in the
            // next test.
            game.keyReleased(code);
        }
    }
}
