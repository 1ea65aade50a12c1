/*
 * Plays the game through the running MIDlet: the level intro, moving and shooting, scoring, losing
 * lives, pausing, the name entry after a record score, and clearing the last level. Helpers put
 * player shots (Walker) and enemy shots (Shooter) into game.hazards, where the game's own
 * collision checks find them. Other helpers pick an enemy that has entered the screen.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

/**
 * The jobs of play, driven through the MIDlet as its host starts it. Shots and hits are put where
 * the game's own collision checks find them, as a player's shot or an enemy's would be.
 */
public class PlayTest
{
    private static int px(int pixels)
    {
        // Pixels to 12-bit fixed point, to compare with game coordinates.
        return FixedMath.toFixed(pixels);
    }

    private static MidletRunner playFirstLevel()
    {
        MidletRunner runner = MidletRunner.toMenu();
        GameScreen game = runner.game;
        runner.toIntro();
        // FIRE in the intro starts the level, which hands the enemy manager its schedule.
        runner.press(Canvas.FIRE, () -> game.enemies.schedule != null);
        return runner;
    }

    /**
     * Leaves a game paused, so that its thread touches nothing the next test reads.
     */
    private static void pause(MidletRunner runner)
    {
        // -6 is the soft key that toggles pause; keyPending clearing shows the game has taken it.
        runner.press(-6, () -> !runner.game.keyPending);
    }

    private static int count(Layer layer, Class type)
    {
        int n = 0;
        for (int i = 0; i < layer.items.size(); i++)
            if (type.isInstance(layer.items.elementAt(i)))
                n++;
        return n;
    }

    /**
     * True when two player shots fly side by side.
     */
    private static boolean doubleShot(Layer layer)
    {
        for (int i = 0; i < layer.items.size(); i++)
            for (int j = 0; j < layer.items.size(); j++)
            {
                Object a = layer.items.elementAt(i);
                Object b = layer.items.elementAt(j);
                // A pair counts when both Walkers share y and the second sits 6 px right of the
                // first.
                if (a instanceof Walker && b instanceof Walker && ((Walker) a).y == ((Walker) b).y
                        && ((Walker) b).x - ((Walker) a).x == px(6))
                    return true;
            }
        return false;
    }

    /**
     * Waits until the name entry is in its key loop: it redraws the scrolling background each
     * pass, once before the loop.
     */
    private static void waitForNameEntry(GameScreen game)
    {
        // A gone ship and selectedRecord 1 mark a game over with the score placed in row 1. The
        // tests set selectedRecord to -1 first, so a value left from an earlier game cannot
        // satisfy this wait.
        MidletRunner.waitFor(() -> game.ship == null && GameScreen.selectedRecord == 1);
        for (int passes = 0; passes < 2; passes++)
        {
            int offset = game.bgOffset;
            MidletRunner.waitFor(() -> game.bgOffset != offset);
        }
    }

    private static void shootAt(GameScreen game, Enemy enemy)
    {
        // The shot starts 8 px below the enemy's centre and climbs 8 px a frame, reaching that
        // centre after one frame.
        game.hazards.add(new Walker(enemy.x, enemy.y + px(8), 0, Constants.walkerFrames, game.gfxManager.getFrame(3), game,
                Constants.frameCounts[3], Constants.walkerHitBox, 0, -Constants.shotSpeed, 2));
    }

    private static void hitTheShip(GameScreen game)
    {
        PlayerShip ship = game.ship;
        // An enemy shot with no speed, placed on the ship's centre, overlaps it at once.
        game.hazards.add(new Shooter(ship.x, ship.y, 0, Constants.bulletFrames, game.gfxManager.getFrame(4), game,
                Constants.frameCounts[4], Constants.bulletHitBox, 0, 0, 1));
    }

    private static Enemy enteredEnemy(GameScreen game)
    {
        EnemyManager enemies = game.enemies;
        for (int i = 0; i < enemies.items.size(); i++)
        {
            Enemy enemy = (Enemy) enemies.items.elementAt(i);
            // Entered, visible and below the top edge; the spawnTimer margin of 10 leaves out
            // units that have only just entered.
            if (enemy.spawnTimer > 10 && enemy.visible && enemy.y > 0)
                return enemy;
        }
        return null;
    }

    private static void kill(GameScreen game, Enemy enemy)
    {
        // The enemy keeps moving, so a shot can miss; shots keep coming every 100 ms until it is
        // down.
        while (enemy.visible)
        {
            shootAt(game, enemy);
            MidletRunner.sleep(100);
        }
    }

    /**
     * Waits until the ship has climbed in and takes keys, then hits it once.
     */
    private static void hitWhenVulnerable(GameScreen game)
    {
        PlayerShip ship = game.ship;
        // state 0 means the ship has climbed in and takes keys; waiting for invulnTimer 0 lets the
        // hit land.
        MidletRunner.waitFor(() -> ship.state == 0 && ship.invulnTimer == 0);
        int lives = ship.lives;
        hitTheShip(game);
        // The last life ends the game and removes the ship, so lives may never be seen to drop.
        MidletRunner.waitFor(() -> ship.lives < lives || game.ship == null);
    }

    @Test
    public void levelIntroTypesTheNameIgnoresOtherKeysAndFireStartsTheLevelMusic()
    {
        MidletRunner runner = MidletRunner.toMenu();
        GameScreen game = runner.game;
        runner.toIntro();
        MidletRunner.waitFor(() -> !game.typing);
        // The intro types the level's name letter by letter; the music stays off until the level
        // starts.
        assertTrue(game.typedText.startsWith("Oberon 4"));
        assertFalse(MusicPlayer.musicPlaying);

        runner.press(Canvas.LEFT, () -> !game.keyPending);
        runner.press(Canvas.UP, () -> !game.keyPending);
        MidletRunner.sleep(100);
        // No schedule after 100 ms shows that LEFT and UP did not start the level.
        assertNull(game.enemies.schedule);

        runner.press(Canvas.FIRE, () -> game.enemies.schedule == Constants.schedules[0]);
        assertTrue(MusicPlayer.musicPlaying);
        assertEquals(0, game.levelIndex);
        pause(runner);
    }

    @Test
    public void theShipClimbsInMovesWithinTheScreenShootsAndWavesEnter()
    {
        MidletRunner runner = playFirstLevel();
        GameScreen game = runner.game;
        PlayerShip ship = game.ship;
        MidletRunner.waitFor(() -> ship.state == 0);
        // y grows downward, so the ship ends its climb at or above its top limit.
        assertTrue(ship.y <= ship.topLimit);

        // Held keys stop the ship half its width from either edge.
        runner.hold(Canvas.RIGHT, () -> ship.state == 0 && ship.x == Constants.screenWidth - ship.halfWidth);
        runner.hold(Canvas.LEFT, () -> ship.state == 0 && ship.x == ship.halfWidth);
        // Player shots appear in hazards as Walkers, and enemy shots as Shooters once an enemy has
        // entered.
        runner.hold(Canvas.FIRE, () -> count(game.hazards, Walker.class) > 0);
        MidletRunner.waitFor(() -> enteredEnemy(game) != null);
        MidletRunner.waitFor(() -> count(game.hazards, Shooter.class) > 0);
        pause(runner);
    }

    @Test
    public void aShotKillsAnEnemyAndAddsItsScore()
    {
        MidletRunner runner = playFirstLevel();
        GameScreen game = runner.game;
        MidletRunner.waitFor(() -> enteredEnemy(game) != null);
        Enemy enemy = enteredEnemy(game);
        // Level 1 opens with pattern 4, a file of homing enemies.
        assertTrue(enemy instanceof HomingEnemy);
        kill(game, enemy);
        // a homing enemy outside the formation is worth 200, with its score pop-up
        MidletRunner.waitFor(() -> game.ship.score == 200);
        // The score pop-up is an item in the effects layer; the dead enemy then leaves the
        // manager's list.
        assertTrue(game.effects.items.size() > 0);
        MidletRunner.waitFor(() -> game.enemies.items.indexOf(enemy) < 0);
        pause(runner);
    }

    @Test
    public void aHitTakesALifeAndTheLastOneEndsTheGame()
    {
        MidletRunner runner = MidletRunner.toMenu();
        GameScreen game = runner.game;
        runner.press(Canvas.DOWN, () -> game.menuIndex == 1);
        runner.press(Canvas.FIRE, () -> game.gameState == 6);
        // Difficulty starts at 3, so two LEFT presses reach 1.
        runner.press(Canvas.LEFT, () -> game.difficulty == 2);
        runner.press(Canvas.LEFT, () -> game.difficulty == 1);
        runner.press(-6, () -> game.gameState == 3);
        runner.press(Canvas.UP, () -> game.menuIndex == 0);
        runner.toIntro();
        runner.press(Canvas.FIRE, () -> game.enemies.schedule != null);
        PlayerShip ship = game.ship;
        // difficulty 1 gives five lives
        assertEquals(5, ship.lives);

        hitWhenVulnerable(game);
        assertEquals(4, ship.lives);
        assertTrue(ship.invulnTimer > 0);
        // A hit costs one life and starts invulnerability, but keeps the same ship object.
        assertSame(ship, game.ship);

        ship.lives = 1;
        hitWhenVulnerable(game);
        // a score of 0 enters no table: straight back to the menu
        MidletRunner.waitFor(() -> game.gameState == 3 && game.ship == null);
        // levelIndex below 19 tells this game over apart from clearing the last level.
        assertTrue(game.levelIndex < 19);
    }

    @Test
    public void pauseResumesTheSameLevelOrLeavesToTheMenu()
    {
        MidletRunner runner = playFirstLevel();
        GameScreen game = runner.game;
        PlayerShip ship = game.ship;
        runner.press(-6, () -> !game.keyPending);
        int frame = game.frameCounter;
        MidletRunner.sleep(300);
        // While paused, frameCounter stays put for 300 ms; a second -6 resumes the same ship and
        // level.
        assertEquals(frame, game.frameCounter);

        runner.press(-6, () -> game.frameCounter > frame + 5);
        assertSame(ship, game.ship);
        assertEquals(0, game.levelIndex);

        runner.press(-6, () -> !game.keyPending);
        // -7 from pause leaves for the menu and drops the ship.
        runner.press(-7, () -> game.gameState == 3 && game.ship == null);
    }

    @Test
    public void gameOverWithARecordScoreOpensTheNameEntry()
    {
        MidletRunner runner = playFirstLevel();
        GameScreen game = runner.game;
        // selectedRecord is static and outlives earlier games, so it is cleared before
        // waitForNameEntry looks for row 1.
        GameScreen.selectedRecord = -1;
        MidletRunner.waitFor(() -> enteredEnemy(game) != null);
        kill(game, enteredEnemy(game));
        MidletRunner.waitFor(() -> game.ship.score > 0);
        int score = game.ship.score;
        game.ship.lives = 1;
        hitWhenVulnerable(game);
        // the table holds 100000 and five zeros: the score takes row 1
        waitForNameEntry(game);
        assertEquals(score, Constants.recordScores[1]);
        assertEquals("AAAAA", new String(Constants.recordNames[1]));

        // UP runs A, 0..9, Z..B and back to A; DOWN runs the same cycle backwards
        String up = "0123456789ZYXWVUTSRQPONMLKJIHGFEDCBA0";
        for (int i = 0; i < up.length(); i++)
        {
            char expected = up.charAt(i);
            runner.press(Canvas.UP, () -> Constants.recordNames[1][0] == expected);
        }
        runner.press(Canvas.DOWN, () -> Constants.recordNames[1][0] == 'A');
        runner.press(Canvas.DOWN, () -> Constants.recordNames[1][0] == 'B');
        // RIGHT moves the cursor on and starts the new position at 'A'. LEFT moves back and blanks
        // the position it leaves, so the name ends as B0 and three spaces.
        runner.press(Canvas.RIGHT, () -> GameScreen.nameCursor == 1 && Constants.recordNames[1][1] == 'A');
        runner.press(Canvas.RIGHT, () -> GameScreen.nameCursor == 2);
        runner.press(Canvas.LEFT, () -> GameScreen.nameCursor == 1 && Constants.recordNames[1][2] == ' ');
        runner.press(Canvas.UP, () -> Constants.recordNames[1][1] == '0');
        runner.press(Canvas.FIRE, () -> game.gameState == 3);
        assertEquals("B0   ", new String(Constants.recordNames[1]));

        runner.press(Canvas.DOWN, () -> game.menuIndex == 1);
        runner.press(Canvas.DOWN, () -> game.menuIndex == 2);
        runner.press(Canvas.FIRE, () -> game.gameState == 8);
        // The records screen keeps the saved score in row 1.
        assertEquals(score, Constants.recordScores[1]);
    }

    @Test
    public void clearingTheLastLevelShowsTheWinAndTheNameEntry()
    {
        MidletRunner runner = MidletRunner.toMenu();
        GameScreen game = runner.game;
        GameScreen.selectedRecord = -1;
        runner.toIntro();
        // the level loop plays on from the index it finds: the intro leads into level 19
        game.levelIndex = 18;
        runner.press(Canvas.FIRE, () -> game.enemies.schedule == Constants.schedules[18]);
        PlayerShip ship = game.ship;
        MidletRunner.waitFor(() -> ship.state == 0);
        // from level 18 on, two shots side by side
        runner.hold(Canvas.FIRE, () -> doubleShot(game.hazards));

        // the ship stays unhurt while every enemy is shot down as it enters
        long end = System.currentTimeMillis() + 120000;
        while (game.levelIndex == 18)
        {
            assertTrue(System.currentTimeMillis() < end);
            // Setting invulnTimer each pass keeps the ship from being hit; the 120 s limit fails
            // the test if the level never clears.
            ship.invulnTimer = 100;
            Enemy enemy = enteredEnemy(game);
            if (enemy != null)
                shootAt(game, enemy);
            MidletRunner.sleep(50);
        }
        // Clearing the last level moves levelIndex to 19 and ends the game with the ship removed,
        // leading to the name entry.
        MidletRunner.waitFor(() -> game.levelIndex == 19 && game.ship == null);
        waitForNameEntry(game);
        runner.press(Canvas.FIRE, () -> game.gameState == 3);
        // The score earned shooting down the level lands in row 1.
        assertTrue(Constants.recordScores[1] > 0);
        // FIRE with no key pressed keeps a blank name
        assertEquals("     ", new String(Constants.recordNames[1]));
    }
}
