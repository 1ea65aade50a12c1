import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class FixedMathTest
{
    private static final int ONE = 4096;

    @Test
    public void parsesWholeNumbersFractionsAndSigns()
    {
        assertEquals(3 * ONE, FixedMath.parseFixed("3"));
        assertEquals(6144, FixedMath.parseFixed("1.5"));
        assertEquals(-6144, FixedMath.parseFixed("-1.5"));
        assertEquals(1638, FixedMath.parseFixed("0.4"));
        // digits past the fourth are dropped
        assertEquals(FixedMath.parseFixed("0.1234"), FixedMath.parseFixed("0.123456"));
    }

    @Test
    public void toIntRoundsHalvesAwayFromZero()
    {
        assertEquals(2, FixedMath.toInt(6144));
        assertEquals(-2, FixedMath.toInt(-6144));
        assertEquals(1, FixedMath.toInt(6143));
        assertEquals(-1, FixedMath.toInt(-6143));
        assertEquals(0, FixedMath.toInt(2047));
    }

    @Test
    public void mulKeepsSignsAndTakesTheWholeNumberShortcut()
    {
        assertEquals(6 * ONE, FixedMath.mul(2 * ONE, 3 * ONE));
        assertEquals(-3072, FixedMath.mul(-6144, 2048));
        assertEquals(-3072, FixedMath.mul(6144, -2048));
        assertEquals(3072, FixedMath.mul(-6144, -2048));
        // a whole-number operand multiplies plainly, so a plain int stays plain
        assertEquals(15, FixedMath.mul(5 * ONE, 3));
        assertEquals(3 * ONE, FixedMath.mul(3, 1 << 24));
    }

    @Test
    public void divKeepsSignsAndTakesTheWholeNumberShortcut()
    {
        assertEquals(6144, FixedMath.div(3 * ONE, 2 * ONE));
        assertEquals(-6144, FixedMath.div(-3 * ONE, 2 * ONE));
        assertEquals(-2 * ONE, FixedMath.div(3 * ONE, -6144));
        assertEquals(2 * ONE, FixedMath.div(-3 * ONE, -6144));
        assertEquals(12345, FixedMath.div(12345, ONE));
        // a whole-number denominator divides plainly
        assertEquals(7, FixedMath.div(15, 2 * ONE));
    }

    @Test(expected = ArithmeticException.class)
    public void divByZeroThrows()
    {
        FixedMath.div(ONE, 0);
    }

    @Test
    public void sinAndCosFollowTheQuadrants()
    {
        // 71.4 is one degree in fixed-point radians
        assertEquals(0, FixedMath.sin(0));
        assertEquals(ONE, FixedMath.sin(6434));
        assertEquals(2048, FixedMath.sin(30 * 714 / 10));
        assertEquals(2048, FixedMath.sin(150 * 714 / 10));
        assertEquals(-2048, FixedMath.sin(210 * 714 / 10));
        assertEquals(-2048, FixedMath.sin(330 * 714 / 10));
        // negative angles wrap round the circle
        assertEquals(FixedMath.sin(25736 - 6434), FixedMath.sin(-6434));
        assertEquals(ONE, FixedMath.cos(0), 2);
        assertEquals(-ONE, FixedMath.cos(12868), 2);
        assertTrue(Math.abs(FixedMath.cos(6434)) < 40);
    }

    @Test
    public void sqrtOfSquaresAndOfLargeArguments()
    {
        assertEquals(0, FixedMath.sqrt(0));
        assertEquals(2 * ONE, FixedMath.sqrt(4 * ONE), 2);
        assertEquals(ONE / 2, FixedMath.sqrt(ONE / 4), 2);
        assertEquals(300 * ONE, FixedMath.sqrt(FixedMath.mul(300 * ONE, 300 * ONE)), 8);
    }

    @Test(expected = ArithmeticException.class)
    public void sqrtOfANegativeThrows()
    {
        FixedMath.sqrt(-1);
    }
}
