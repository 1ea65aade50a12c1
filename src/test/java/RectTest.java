/*
 * Checks Rect.intersects: rectangles sharing only an edge do not intersect, while any positive
 * overlap does, including one rectangle wholly inside the other, tested in both directions.
 */
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class RectTest
{
    @Test
    public void rectanglesThatOnlyTouchDoNotIntersect()
    {
        Rect box = new Rect(0, 0, 10, 10);
        assertFalse(box.intersects(new Rect(10, 0, 20, 10)));
        assertFalse(box.intersects(new Rect(-10, 0, 0, 10)));
        assertFalse(box.intersects(new Rect(0, 10, 10, 20)));
        assertFalse(box.intersects(new Rect(0, -10, 10, 0)));
        // A one-unit overlap, from 9 to 10 on both axes, is enough to count.
        assertTrue(box.intersects(new Rect(9, 9, 20, 20)));
        assertTrue(box.intersects(new Rect(-5, -5, 1, 1)));
        assertTrue(box.intersects(new Rect(2, 2, 3, 3)));
        assertTrue(new Rect(2, 2, 3, 3).intersects(box));
    }
}
