/*
 * Checks the two bitmap fonts that start-up loads into Constants.textFont and Constants.titleFont:
 * the character table, glyph widths, line heights and how measure adds widths. The MIDlet is
 * started once, through to the menu, because the fonts are filled in while it loads.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The fonts that the MIDlet loads from the shipped data.
 */
public class BitmapFontTest
{
    @BeforeClass
    public static void startTheMidlet()
    {
        MidletRunner.toMenu();
    }

    @Test
    public void shippedDataMapsEveryPrintableCharacter()
    {
        BitmapFont[] fonts = {Constants.textFont, Constants.titleFont};
        for (int f = 0; f < fonts.length; f++)
        {
            BitmapFont font = fonts[f];
            // The table has one slot for each code from 0 to 126. Tab gets 0, no glyph, and each
            // printable code c maps to glyph c - 31, so space is glyph 1 and '~' is glyph 95.
            assertEquals(127, font.charIndex.length);
            assertEquals(0, font.charIndex['\t']);
            for (char c = 32; c < 127; c++)
                assertEquals(c - 31, font.charIndex[c]);
            assertTrue(font.getAdvance('W') > font.getAdvance('i'));
            assertTrue(font.getLineHeight() > 0);
        }
        assertTrue(Constants.titleFont.getLineHeight() > Constants.textFont.getLineHeight());
    }

    @Test
    public void measureAddsSpacingOnlyBetweenCharacters()
    {
        BitmapFont font = Constants.textFont;
        assertEquals(1, font.spacing);
        assertEquals(0, font.measure(""));
        assertEquals(font.getAdvance('A'), font.measure("A"));
        // Three glyphs leave two gaps of spacing 1 between them, and none after the last.
        assertEquals(font.getAdvance('A') + font.getAdvance('b') + font.getAdvance('9') + 2, font.measure("Ab9"));
        // a character with no glyph in the table has no width, but still the spacing before it
        assertEquals(font.getAdvance('A') + 1, font.measure("A\t"));
    }

    @Test
    public void aCharacterAboveTheTableThrows()
    {
        try
        {
            // é is code 233, past the 127-slot table, so the index lookup fails.
            Constants.textFont.measure("\u00e9");
            fail();
        }
        catch (ArrayIndexOutOfBoundsException expected)
        {
        }
    }
}
