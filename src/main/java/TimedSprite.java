/*
 * Moves a sprite by a fixed velocity each tick and steps its animation every lifetime ticks,
 * hiding it when the row wraps.
 */
import javax.microedition.lcdui.Image;

public final class TimedSprite extends Sprite
{
int age;
int lifetime;
int velocityX;
int velocityY;

public TimedSprite(int x, int y, int animRow, int[][] frames, Image image, GameScreen gamescreen, 
int frameCount, int velocityX, int velocityY, int lifetime, boolean vertical)
{
super(x, y, animRow, frames, image, gamescreen, frameCount, vertical);
age = 0;
this.lifetime = lifetime;
this.velocityX = velocityX;
this.velocityY = velocityY;
}

public final void advance()
{
x += velocityX;
y += velocityY;
age++;
// With lifetime 4 and a three-frame row, the sprite hides after 12 calls.
if(age % lifetime == 0)
if(advanceFrame())
visible = false;
}

}
