/*
 * Renders text from a glyph atlas image and a binary metrics resource. load opens the resource and
 * parse reads a header plus one record per glyph into parallel arrays. A code-to-slot table then
 * maps each char to its glyph slot. measure sums glyph advances plus spacing. The draw methods
 * clip to one glyph at a time and draw the whole atlas shifted so that glyph lands at the pen,
 * advancing the pen by the same amounts measure uses.
 */
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class BitmapFont
{

    private Image image;
    private short glyphX[];
    private short glyphY[];
    public byte advances[];
    private byte glyphW[];
    private byte glyphH[];
    public short charIndex[];
    private int lineHeight;
    public int spacing;

    private BitmapFont(Image img, int lineHeight, int spacing, short glyphX[], short glyphY[], byte advances[], byte glyphW[], byte glyphH[], short charIndex[])
    {
        image = null;
        this.glyphX = null;
        this.glyphY = null;
        this.advances = null;
        this.glyphW = null;
        this.glyphH = null;
        this.charIndex = new short[256];
        this.lineHeight = 0;
        this.spacing = 0;
        image = img;
        this.lineHeight = lineHeight;
        this.spacing = spacing;
        this.glyphX = glyphX;
        this.glyphY = glyphY;
        this.advances = advances;
        this.glyphW = glyphW;
        this.glyphH = glyphH;
        this.charIndex = charIndex;
    }

    public static BitmapFont load(Image img, String path)throws IOException
    {
        if(img == null)
            throw new IOException("Bitmapfont Image Error" + path);
        // The resource path is resolved through the image object's class, and a missing resource
        // gives null, which is reported as an IOException. The finally block closes the stream
        // whether parsing returns or throws.
        InputStream stream = img.getClass().getResourceAsStream(path);
        if(stream == null)
            throw new IOException("Font Loading Error" + path);
        else
        {
            System.out.println("Font Stream Opened" + path);
            try
            {
                return parse(img, stream);
            }
            finally
            {
                stream.close();
            }
        }
    }

    private static BitmapFont parse(Image img, InputStream stream)throws IOException
    {
        DataInputStream dataInputStream = new DataInputStream(stream);
        // Slot 0 is never filled, so any char absent from the lookup maps to a glyph whose metrics
        // are all zero, including a zero advance. A count byte of 0 gives 129 slots and 128
        // records; the byte is signed, so -128 to 127 gives 1 to 256 slots.
        short noOfChars = (short)(128 + dataInputStream.readByte() + 1);
        byte lineHeight = dataInputStream.readByte();
        byte spacing = dataInputStream.readByte();
        short maxChar = (short)(128 + dataInputStream.readByte());
        // A code above maxChar in the data does not fit this table and throws
        // ArrayIndexOutOfBoundsException, as does drawing or measuring a char beyond its length.
        short[] charLookup = new short[maxChar + 1];
        short[] glyphX = new short[noOfChars];
        short[] glyphY = new short[noOfChars];
        byte[] advances = new byte[noOfChars];
        byte[] glyphW = new byte[noOfChars];
        byte[] glyphH = new byte[noOfChars];
        for(short i = 1; i < noOfChars; i++)
        {
            // Each record is nine bytes: a two-byte char, two shorts for the atlas position, then
            // one byte each for the advance and the two size values.
            char codePoint = dataInputStream.readChar();
            glyphX[i] = dataInputStream.readShort();
            glyphY[i] = dataInputStream.readShort();
            advances[i] = dataInputStream.readByte();
            glyphW[i] = dataInputStream.readByte();
            glyphH[i] = dataInputStream.readByte();
            charLookup[codePoint] = i;
        }

        return new BitmapFont(img, lineHeight, spacing, glyphX, glyphY, advances, glyphW, glyphH, charLookup);
    }

    public final int getLineHeight()
    {
        return lineHeight;
    }

    public final int getAdvance(char c)
    {
        return advances[charIndex[c]];
    }

    private int measureRange(String text, int start, int count)
    {
        int iWidth = 0;
        for(int i = 0; i < count; i++)
        {
            char c2 = text.charAt(start + i);
            iWidth += advances[charIndex[c2]];
        }
        // Spacing goes between glyphs only, not after the last: "AB" with advances 5 and 6 and
        // spacing 1 measures 5 + 6 + 1 = 12, and an empty range measures 0.
        if(count > 0)
            iWidth += (count - 1) * spacing;
        return iWidth;
    }

    public final int measure(String text)
    {
        return measureRange(text, 0, text.length());
    }

    private void drawChar(Graphics g, char c, int x, int y)
    {
        int oldClipX = g.getClipX();
        int oldClipY = g.getClipY();
        int oldClipWidth = g.getClipWidth();
        int oldClipHeight = g.getClipHeight();
        short translatedCharIndexId = charIndex[c];
        // The clip starts glyphH below y and is advances wide by glyphW tall. The atlas is drawn
        // top-left anchored (20) so that atlas point (glyphX, glyphY) meets the clip corner. The
        // caller's clip is put back afterwards.
        g.setClip(x, y + glyphH[translatedCharIndexId], advances[translatedCharIndexId], glyphW[translatedCharIndexId]);
        g.drawImage(image, x - glyphX[translatedCharIndexId], (y + glyphH[translatedCharIndexId]) - glyphY[translatedCharIndexId], 20);
        g.setClip(oldClipX, oldClipY, oldClipWidth, oldClipHeight);
    }

    public final void drawChars(Graphics g, char chars[], int start, int count, int x, int y)
    {
        for(int i = 0; i < count; i++)
        {
            char c = chars[start + i];
            drawChar(g, c, x, y);
            x += advances[charIndex[c]] + spacing;
        }

    }

    private void drawStringRange(Graphics g, String text, int start, int count, int x, int y)
    {
        for(int i = 0; i < count; i++)
        {
            char c = text.charAt(start + i);
            drawChar(g, c, x, y);
            x += advances[charIndex[c]] + spacing;
        }

    }

    public final void drawString(Graphics g, String text, int x, int y)
    {
        drawStringRange(g, text, 0, text.length(), x, y);
    }

    public final void drawCentered(Graphics g, String text, int centerX, int y)
    {
        // Halving uses integer division: a width of 41 centred on 88 starts drawing at 88 - 20 =
        // 68.
        drawString(g, text, centerX - measure(text) / 2, y);
    }


}
