import javax.microedition.lcdui.Image;

/**
 * Steps its animation only on ticks where age is a multiple of frameDelay.
 */
final class Shooter extends Bullet
{

	public Shooter(int x, int y, int animRow, int[][] frames, Image image, GameScreen game, int frameCount, Rect hitBox, int velocityX, int velocityY, int frameDelay)
	{
		super(x, y, animRow, frames, image, game, frameCount, hitBox, velocityX, velocityY, frameDelay, true);
	}

	public final void advance()
	{
		if ((age % frameDelay) == 0)
			advanceFrame();
	}

}
