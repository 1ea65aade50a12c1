import javax.microedition.lcdui.Image;

/**
 * Steps its animation every frameDelay ticks like Shooter; moveCount goes from 0 to 1 when the
 * animation first wraps.
 */
final class Walker extends Bullet
{
	int moveCount;
	
	public Walker(int x, int y, int animRow, int[][] frames, Image image, GameScreen game, int frameCount, Rect hitBox, int velocityX, int velocityY, int frameDelay)
	{
		super(x, y, animRow, frames, image, game, frameCount, hitBox, velocityX, velocityY, frameDelay, true);
	}

	public final void advance()
	{
		if ((age % frameDelay) == 0)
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
