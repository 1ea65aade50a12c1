/*
 * Checks ScoreStore's six-row record table, held in Constants.recordScores and
 * Constants.recordNames. Each test first fills the table through table(). It then checks where
 * insertScore places a score, which rows shift down, and that saveRecords and loadRecords
 * round-trip the table through the record store named GalazerREC.
 */
import static org.junit.Assert.assertEquals;

import javax.microedition.rms.RecordStore;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The record table's rules, on the record store of the host that runs the MIDlet.
 */
public class ScoreStoreTest
{
    /**
     * Runs once before all tests. The tests then share the static table fields, so each one resets
     * them with table() first.
     */
    @BeforeClass
    public static void startTheMidlet()
    {
        MidletRunner.toMenu();
    }

    /**
     * Needs at least six scores: extra ones are ignored, and fewer throw
     * ArrayIndexOutOfBoundsException. Each row gets a five-character name such as "ROW0 ", so
     * shifted rows can be traced.
     */
    private static void table(int... scores)
    {
        for (int i = 0; i < 6; i++)
        {
            Constants.recordScores[i] = scores[i];
            Constants.recordNames[i] = ("ROW" + i + " ").toCharArray();
        }
    }

    private static String name(int row)
    {
        return new String(Constants.recordNames[row]);
    }

    @Test
    public void aNewBestScoreEntersAtTheTopAndPushesTheRestDown()
    {
        table(600, 500, 400, 300, 200, 100);
        // 700 beats every row, so it takes index 0 with the default name AAAAA, and the old 100
        // falls off the bottom.
        assertEquals(0, ScoreStore.insertScore(700));
        assertEquals(700, Constants.recordScores[0]);
        assertEquals("AAAAA", name(0));
        assertEquals(600, Constants.recordScores[1]);
        assertEquals("ROW0 ", name(1));
        assertEquals(200, Constants.recordScores[5]);
        assertEquals("ROW4 ", name(5));
    }

    @Test
    public void aScoreInTheMiddleEntersBelowEqualScores()
    {
        table(600, 500, 400, 300, 200, 100);
        // The new 400 lands after the existing 400 at index 2, so on a tie the older entry stays
        // higher.
        assertEquals(3, ScoreStore.insertScore(400));
        assertEquals(400, Constants.recordScores[2]);
        assertEquals("ROW2 ", name(2));
        assertEquals(400, Constants.recordScores[3]);
        assertEquals("AAAAA", name(3));
        assertEquals(300, Constants.recordScores[4]);
        assertEquals("ROW3 ", name(4));
        assertEquals(200, Constants.recordScores[5]);
    }

    @Test
    public void aScoreJustAboveTheLastTakesTheBottomRow()
    {
        table(600, 500, 400, 300, 200, 100);
        assertEquals(5, ScoreStore.insertScore(101));
        assertEquals(101, Constants.recordScores[5]);
        assertEquals("AAAAA", name(5));
        assertEquals("ROW4 ", name(4));
    }

    @Test
    public void aScoreThatDoesNotBeatTheLastLeavesTheTable()
    {
        table(600, 500, 400, 300, 200, 100);
        // Equalling the last score is not enough; -1 means no row changed.
        assertEquals(-1, ScoreStore.insertScore(100));
        assertEquals(100, Constants.recordScores[5]);
        assertEquals("ROW5 ", name(5));
    }

    @Test
    public void savedTableLoadsBackAndAnEmptyStoreGivesZeroRows() throws Exception
    {
        // Deleting the store first leaves loadRecords with nothing to read, and it resets every
        // row to 0 and AAAAA.
        RecordStore.deleteRecordStore("GalazerREC");
        table(9, 9, 9, 9, 9, 9);
        ScoreStore.loadRecords();
        for (int i = 0; i < 6; i++)
        {
            assertEquals(0, Constants.recordScores[i]);
            assertEquals("AAAAA", name(i));
        }

        table(600, 500, 400, 300, 200, 100);
        ScoreStore.saveRecords();
        table(1, 1, 1, 1, 1, 1);
        ScoreStore.loadRecords();
        assertEquals(600, Constants.recordScores[0]);
        assertEquals(100, Constants.recordScores[5]);
        assertEquals("ROW3 ", name(3));

        // saving again overwrites the six records in place
        Constants.recordScores[5] = 150;
        ScoreStore.saveRecords();
        ScoreStore.loadRecords();
        assertEquals(150, Constants.recordScores[5]);
        RecordStore store = RecordStore.openRecordStore("GalazerREC", false);
        // Six records rather than twelve shows the second save replaced the first.
        assertEquals(6, store.getNumRecords());
        store.closeRecordStore();
    }
}
