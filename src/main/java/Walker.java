import javax.microedition.lcdui.Image;

/**
 * Steps its animation every damage ticks like Shooter; moveCount goes from 0 to 1 when the
 * animation first wraps.
 */
final class Walker extends Bullet
{
	int moveCount;
	
	public Walker(int x0, int y0, int ivy0, int[][] f, Image c, GameScreen q, int xc, Rect bb0, int r, int ivx0, int kind0)
	{
		super(x0, y0, ivy0, f, c, q, xc, bb0, r, ivx0, kind0, true);
	}

	public final void advance()
	{
		if ((age % damage) == 0)
		{
			if ( (advanceFrame()) && (moveCount == 0) ) moveCount++; // count the first completed cycle
		}
	}

	public final void deactivate()
	{
		// Releasing a Walker also resets the ship's walkerState.
		super.deactivate();
		game.ship.walkerState = 0;
	}


}
