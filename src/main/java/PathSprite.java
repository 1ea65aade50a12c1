import javax.microedition.lcdui.Image;

abstract class PathSprite extends Sprite
{
public Rect path;

public PathSprite(int x, int y, int animRow, int[][] frames, Image image, GameScreen gamescreen, 
int noOfFrames, Rect rect1, boolean vertical)
{
super(x, y, animRow, frames, image, gamescreen, noOfFrames, vertical);
path = rect1;
}

/**
 * Returns a new Rect built from the current x, y and the path rectangle, so each call reflects the
 * sprite's present position.
 */
public final Rect buildPath()
{
Rect rect;
return rect = new Rect(x, y, path);
}
}
