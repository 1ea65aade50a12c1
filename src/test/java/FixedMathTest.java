/*
 * Pins down FixedMath's 12-bit fixed point, where ONE (4096) is 1.0: parsing, rounding, multiply
 * and divide with their sign and whole-number shortcuts, and sin, cos, sqrt, ln and pow within set
 * tolerances. The static methods are called directly, with no game running.
 */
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
        // 1.5 * 4096 = 6144; 0.4 * 4096 = 1638.4, cut down to 1638.
        assertEquals(6144, FixedMath.parseFixed("1.5"));
        assertEquals(-6144, FixedMath.parseFixed("-1.5"));
        assertEquals(1638, FixedMath.parseFixed("0.4"));
        // digits past the fourth are dropped
        assertEquals(FixedMath.parseFixed("0.1234"), FixedMath.parseFixed("0.123456"));
    }

    @Test
    public void toIntRoundsHalvesAwayFromZero()
    {
        // 6144 is exactly 1.5, so it goes to 2 and -2; 6143 is just under 1.5 and 2047 just under
        // 0.5, so they round down.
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
        // -1.5 * 0.5 = -0.75, which is -3072; each sign pairing is checked.
        assertEquals(-3072, FixedMath.mul(-6144, 2048));
        assertEquals(-3072, FixedMath.mul(6144, -2048));
        assertEquals(3072, FixedMath.mul(-6144, -2048));
        // a whole-number operand multiplies plainly, so a plain int stays plain
        assertEquals(15, FixedMath.mul(5 * ONE, 3));
        // 1 << 24 is 4096.0, a whole number, so the product is plain 3 * 4096.
        assertEquals(3 * ONE, FixedMath.mul(3, 1 << 24));
    }

    @Test
    public void mulAndDivOfOperandsPastTheirShiftLimitsRoundToNearest()
    {
        // 101.5 * 101.5 and 200 / 0.5 drop low bits before they multiply or divide
        assertEquals(415744L * 415744 >> 12, FixedMath.mul(415744, 415744), 16);
        assertEquals(400 * ONE, FixedMath.div(200 * ONE, ONE / 2), 16);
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
        // 6434 is about 90 degrees; 30 * 714 / 10 = 2142, about 30 degrees, where sin is 0.5, or
        // 2048.
        assertEquals(ONE, FixedMath.sin(6434));
        assertEquals(2048, FixedMath.sin(30 * 714 / 10));
        assertEquals(2048, FixedMath.sin(150 * 714 / 10));
        assertEquals(-2048, FixedMath.sin(210 * 714 / 10));
        assertEquals(-2048, FixedMath.sin(330 * 714 / 10));
        // 135.5 and 315.5 degrees mirror to 44.5 degrees, not 45.5
        assertEquals(2871, FixedMath.sin(9675), 3);
        assertEquals(-2871, FixedMath.sin(22527), 3);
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

    @Test
    public void lnOfValuesAboveOneAndBelowIt()
    {
        // ln 2 = 0.6931, or 2839. The 0.1 and 100 cases cover an argument below 1 and a large one.
        assertEquals(2839, FixedMath.ln(2 * ONE), 4);
        assertEquals(Math.log(0.1) * ONE, FixedMath.ln(ONE / 10), 8);
        assertEquals(Math.log(100) * ONE, FixedMath.ln(100 * ONE), 8);
    }

    @Test
    public void powOfNegativeAndZeroBases()
    {
        // (-2)^3 = -8, (-0.5)^5 = -1/32 = -128 and (-1.5)^2 = 2.25 = 9216: an odd whole exponent
        // keeps the sign and an even one drops it.
        assertEquals(-8 * ONE, FixedMath.pow(-2 * ONE, 3 * ONE));
        assertEquals(-128, FixedMath.pow(-ONE / 2, 5 * ONE));
        assertEquals(9216, FixedMath.pow(-6144, 2 * ONE));
        assertEquals(0, FixedMath.pow(0, 4 * ONE));
        // 10240 is 2.5: zero to a fractional power is still 0.
        assertEquals(0, FixedMath.pow(0, 10240));
        // 2^0.5 = 1.4142, or 5793.
        assertEquals(5793, FixedMath.pow(2 * ONE, ONE / 2), 4);
    }

    @Test(expected = ArithmeticException.class)
    public void sqrtOfANegativeThrows()
    {
        FixedMath.sqrt(-1);
    }
}
