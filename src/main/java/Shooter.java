import javax.microedition.lcdui.Image;

/**
 * Steps its animation only on ticks where age is a multiple of damage, so damage acts as a frame
 * interval.
 */
final class Shooter extends Bullet
{

	public Shooter(int ax, int ay, int dx, int[][] frames, Image image, GameScreen q, int speed, Rect bb, int step1, int step2, int kind0)
	{
		super(ax, ay, dx, frames, image, q, speed, bb, step1, step2, kind0, true);
	}

	public final void advance()
	{
		if ((age % damage) == 0)
			advanceFrame();
	}

}
