/*
 * Drives EnemyManager by hand with short schedules and checks when waves spawn, how a formation's
 * units are staggered and linked, and when a shot can hit. Each test builds its own EnemyManager
 * on the GameScreen of one running game. It steps the manager with update, removes the dead with
 * move, and reads checkCollisions, which turns true only once the field is empty after the last
 * wave.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Schedules and waves, on an EnemyManager of the running game's own, while the game waits in the
 * first level's intro with its sprites loaded.
 */
public class EnemyManagerTest
{
    /**
     * Shared by all tests; checkCollisions finds shots in its hazards layer.
     */
    static GameScreen game;

    @BeforeClass
    public static void startTheMidlet()
    {
        MidletRunner runner = MidletRunner.toMenu();
        runner.toIntro();
        game = runner.game;
    }

    private static void update(EnemyManager enemies, int frames)
    {
        for (int i = 0; i < frames; i++)
            enemies.update();
    }

    /**
     * die only marks an enemy, so the list can be walked by index; move then drops the dead ones.
     */
    private static void killAll(EnemyManager enemies)
    {
        for (int i = 0; i < enemies.items.size(); i++)
            ((Enemy) enemies.items.elementAt(i)).die();
        enemies.move();
        assertEquals(0, enemies.items.size());
    }

    @Test
    public void aScheduleSpawnsEachWaveWhenItsDelayRunsOutAndClearsOnlyAfterTheLast()
    {
        EnemyManager enemies = new EnemyManager(game);
        // a faller after 2 frames, a falling cruiser 3 frames later, then the end
        enemies.setSchedule(new int[] {2, 9, 3, 10, -1});
        // A delay of 2 spawns on the third update: each wave comes on the update after its count
        // runs out.
        update(enemies, 2);
        assertEquals(0, enemies.items.size());
        assertFalse(enemies.checkCollisions());

        update(enemies, 1);
        assertEquals(1, enemies.items.size());
        assertTrue(enemies.items.elementAt(0) instanceof HomingEnemy);
        assertFalse(enemies.checkCollisions());
        // an empty field with a wave still to come is not cleared
        killAll(enemies);
        assertFalse(enemies.checkCollisions());

        update(enemies, 3);
        assertEquals(0, enemies.items.size());
        update(enemies, 1);
        assertEquals(1, enemies.items.size());
        assertTrue(enemies.items.elementAt(0) instanceof Cruiser);
        assertFalse(enemies.checkCollisions());
        killAll(enemies);
        assertTrue(enemies.checkCollisions());
        update(enemies, 100);
        assertTrue(enemies.checkCollisions());
    }

    @Test
    public void aFormationEntersOneUnitAfterAnotherWithEachBossLinkedToItsLaunchers()
    {
        EnemyManager enemies = new EnemyManager(game);
        // a second formation comes while the first is still there
        enemies.setSchedule(new int[] {0, 2, 0, 2, -1});
        update(enemies, 1);
        Pattern wave = Constants.patterns[2];
        // The first offset is the boss count and each unit takes three more (type, x, y), so
        // pattern 2's 37 numbers make 12 units.
        int units = (wave.offsets.length - 1) / 3;
        assertEquals(units, enemies.items.size());
        // Unit i starts its spawnTimer at -i * period, so the units enter one period apart.
        for (int i = 0; i < enemies.items.size(); i++)
            assertEquals(-i * wave.period, ((Enemy) enemies.items.elementAt(i)).spawnTimer);
        // units that have not entered yet can be neither hit nor seen
        assertFalse(enemies.checkCollisions());

        update(enemies, 1);
        assertEquals(2 * units, enemies.items.size());
        // Both formations are checked, starting at 0 and at units. In each, bosses sit at units 0
        // and 3, each followed by its left and right launcher, and each launcher's target points
        // back to its boss.
        for (int first = 0; first <= units; first += units)
            for (int boss = first; boss < first + 6; boss += 3)
            {
                BossEnemy b = (BossEnemy) enemies.items.elementAt(boss);
                assertSame(enemies.items.elementAt(boss + 1), b.leftArm);
                assertSame(enemies.items.elementAt(boss + 2), b.rightArm);
                assertSame(b, b.leftArm.target);
                assertSame(b, b.rightArm.target);
            }
    }

    @Test
    public void aShotHitsOnlyAnEnemyThatHasEntered()
    {
        EnemyManager enemies = new EnemyManager(game);
        enemies.setSchedule(new int[] {0, 9, -1});
        update(enemies, 1);
        Enemy enemy = (Enemy) enemies.items.elementAt(0);
        Walker shot = new Walker(enemy.x, enemy.y, 0, Constants.walkerFrames, game.gfxManager.getFrame(3), game,
                Constants.frameCounts[3], Constants.walkerHitBox, 0, 0, 2);
        // The shot has no speed and sits on the enemy, so only the spawn timer decides whether it
        // hits.
        game.hazards.add(shot);
        try
        {
            assertFalse(enemies.checkCollisions());
            assertTrue(enemy.visible);
            // With a positive spawnTimer the enemy counts as entered, and the hit hides both enemy
            // and shot.
            enemy.spawnTimer = 1;
            assertFalse(enemies.checkCollisions());
            assertFalse(enemy.visible);
            assertFalse(shot.visible);
        }
        finally
        {
            // The hazards layer belongs to the shared game, so the shot must not outlive this
            // test.
            game.hazards.reset();
        }
    }
}
