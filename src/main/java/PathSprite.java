import javax.microedition.lcdui.Image;

abstract class PathSprite extends Sprite
{
public Rect hitBox;

public PathSprite(int x, int y, int animRow, int[][] frames, Image image, GameScreen gamescreen, 
int frameCount, Rect hitBox, boolean vertical)
{
super(x, y, animRow, frames, image, gamescreen, frameCount, vertical);
this.hitBox = hitBox;
}

/**
 * Returns a new Rect built from the current x, y and the hit box, so each call reflects the
 * sprite's present position.
 */
public final Rect hitRect()
{
return new Rect(x, y, hitBox);
}
}
