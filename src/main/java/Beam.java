/*
 * Draws a beam as a vertical trail of vectorCount y positions, all fixed-point, at one fixed x.
 * Each advance shifts the trail one step towards the tail and moves the head by vy divided by
 * Constants.baseUnit. The beam switches itself off once the tail leaves the field. In dive mode
 * the head is not moved. draw joins neighbouring points with two-pixel-wide segments that fade
 * from white at the head. bounds gives a hit box around the head only.
 */
import javax.microedition.lcdui.Graphics;

final class Beam
{
    boolean enabled = true;
    boolean diveMode = false;
    int vectorCount;
    int x;
    int[] vectorY;
    int vy;
    static int[][] segmentColors =
            {
                {255, 255, 255}
                , {180, 240, 210}, {105, 225, 165}, {30, 210, 120}
            };

    public Beam(int x, int y, int vy, int vectorCount)
    {
        this.vectorCount = vectorCount;
        this.x = x;
        vectorY = new int[vectorCount];
        this.vy = vy;
        for (int i = 0; i < vectorCount; i++)
            vectorY[i] = y;
    }

    public final void advance()
    {
        // Copying from the tail towards the head gives each point its predecessor's old value;
        // running forwards would copy the head into every slot.
        for (int i = vectorCount - 1; i > 0; i--)
            vectorY[i] = vectorY[i-1];
        if (!diveMode)
        {
            vectorY[0] += FixedMath.div(vy, Constants.baseUnit);
            // The tail is tested, not the head, so the whole trail scrolls out before the beam is
            // disabled.
            if ((vectorY[vectorCount-1] < 0) || (vectorY[vectorCount-1] > Constants.fieldHeight))
                enabled = false;
        }
        else
        {
            if (vectorY[0] == vectorY[1])
                enabled = false;
        }
    }
    public final void kill()
    {	enabled = false;	    }

    public final void draw(Graphics g)
    {
        int y1, y2;
        for (int i = 0; i < vectorCount - 1; i++)
        {
            y1 = FixedMath.toInt(vectorY[i]);
            y2 = FixedMath.toInt(vectorY[i+1]);
            // Segment i takes colour segmentColors[i], so vectorCount must be at most five.
            GameScreen.setRgb(g, segmentColors[i]);
            g.drawLine(FixedMath.toInt(x) - 1, y1, FixedMath.toInt(x) - 1, y2);
            g.drawLine(FixedMath.toInt(x), y1, FixedMath.toInt(x), y2);
        }
    }

    public final Rect bounds()
    {
        return new Rect(x - Constants.baseUnit, vectorY[0] - Constants.beamMaxSpeed, x + Constants.baseUnit, vectorY[0] + Constants.baseUnit);
    }
}
