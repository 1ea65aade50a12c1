/*
 * Walks each menu job through a freshly started MIDlet. MidletRunner.toMenu starts it and leaves
 * the splash, then press sends a key and waits until a game field changes. gameState 3 is the
 * menu; FIRE on captions 1, 2, 3 and 4 opens states 6, 8, 9 and 10.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;
import javax.microedition.rms.RecordStore;

import org.junit.Test;

/**
 * The jobs around the menu, each driven through the MIDlet as its host starts it.
 */
public class MenuTest
{
    @Test
    public void startLoadsEverythingAndAKeyOpensTheMenuWithItsMusic()
    {
        MidletRunner runner = MidletRunner.toMenu();
        // loadProgress ends at 187 once start-up has loaded everything.
        assertEquals(187, GameScreen.loadProgress);
        assertTrue(MusicPlayer.musicPlaying);
        assertEquals(0, runner.game.menuIndex);
    }

    @Test
    public void upAndDownCycleTheSixCaptionsWrappingAtBothEnds()
    {
        MidletRunner runner = MidletRunner.toMenu();
        GameScreen game = runner.game;
        runner.press(Canvas.UP, () -> game.menuIndex == 5);
        runner.press(Canvas.DOWN, () -> game.menuIndex == 0);
        runner.press(Canvas.DOWN, () -> game.menuIndex == 1);
        runner.press(Canvas.UP, () -> game.menuIndex == 0);
    }

    @Test
    public void optionsChangeDifficultyWithinItsRangeAndSwitchTheSound()
    {
        MidletRunner runner = MidletRunner.toMenu();
        GameScreen game = runner.game;
        runner.press(Canvas.DOWN, () -> game.menuIndex == 1);
        runner.press(Canvas.FIRE, () -> game.gameState == 6);

        // Difficulty starts at 3 here. RIGHT at 5 changes nothing, so that press waits only until
        // the key has been taken.
        runner.press(Canvas.RIGHT, () -> game.difficulty == 4);
        runner.press(Canvas.RIGHT, () -> game.difficulty == 5);
        runner.press(Canvas.RIGHT, () -> !game.keyPending);
        assertEquals(5, game.difficulty);
        for (int d = 4; d >= 1; d--)
        {
            final int expected = d;
            runner.press(Canvas.LEFT, () -> game.difficulty == expected);
        }
        // LEFT at 1 likewise leaves it at 1.
        runner.press(Canvas.LEFT, () -> !game.keyPending);
        assertEquals(1, game.difficulty);

        runner.press(Canvas.DOWN, () -> game.optionIndex == 1);
        // Option 1 is the sound: LEFT turns it off and stops the music, RIGHT turns both back on.
        runner.press(Canvas.LEFT, () -> !MusicPlayer.soundOn);
        assertFalse(MusicPlayer.musicPlaying);
        runner.press(Canvas.RIGHT, () -> MusicPlayer.soundOn && MusicPlayer.musicPlaying);
        runner.press(Canvas.UP, () -> game.optionIndex == 0);

        // Soft key -6 leaves the options for the menu.
        runner.press(-6, () -> game.gameState == 3);
    }

    @Test
    public void recordsShowTheTableFromTheStoreAndFireReturns()
    {
        MidletRunner runner = MidletRunner.toMenu();
        GameScreen game = runner.game;
        runner.press(Canvas.DOWN, () -> game.menuIndex == 1);
        runner.press(Canvas.DOWN, () -> game.menuIndex == 2);
        // Caption 2 opens the records in state 8, filling the Constants table from the record
        // store.
        runner.press(Canvas.FIRE, () -> game.gameState == 8);
        // an empty store gives six rows of AAAAA, the top one seeded with 100000
        assertEquals(100000, Constants.recordScores[0]);
        assertEquals("AAAAA", new String(Constants.recordNames[5]));
        runner.press(Canvas.FIRE, () -> game.gameState == 3);
    }

    @Test
    public void helpAndCreditsShowTheirTextsAndFireReturns()
    {
        MidletRunner runner = MidletRunner.toMenu();
        GameScreen game = runner.game;
        runner.press(Canvas.UP, () -> game.menuIndex == 5);
        runner.press(Canvas.UP, () -> game.menuIndex == 4);
        // Caption 4 opens state 10 and caption 3 opens state 9; FIRE returns from each to the
        // menu.
        runner.press(Canvas.FIRE, () -> game.gameState == 10);
        runner.press(Canvas.FIRE, () -> game.gameState == 3);
        runner.press(Canvas.UP, () -> game.menuIndex == 3);
        runner.press(Canvas.FIRE, () -> game.gameState == 9);
        runner.press(Canvas.FIRE, () -> game.gameState == 3);
    }

    @Test
    public void exitSavesTheTableAndDestroysTheMidlet() throws Exception
    {
        MidletRunner runner = MidletRunner.toMenu();
        GameScreen game = runner.game;
        runner.press(Canvas.UP, () -> game.menuIndex == 5);
        // Caption 5 exits: the MIDlet drops its GameScreen and the game loop stops. Exit writes
        // one record per table row, six in all, to the GalazerREC store.
        runner.press(Canvas.FIRE, () -> runner.midlet.game == null);
        assertFalse(game.running);
        RecordStore store = RecordStore.openRecordStore("GalazerREC", false);
        assertEquals(6, store.getNumRecords());
        store.closeRecordStore();
    }
}
