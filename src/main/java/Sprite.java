/*
 * Base for drawn objects. x and y are the fixed-point centre, and the image is a strip of equal
 * frames stacked vertically or laid out horizontally. frames[animRow] lists the strip cells that
 * make up each animation row.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

class Sprite
{
public boolean visible;
public int x;
public int y;
public int frameWidth;
public int frameHeight;
public int halfWidth;
public int halfHeight;
public int animRow;
public int frameIndex;
protected int frames[][];
protected Image image;
protected GameScreen game;
public boolean vertical;

public Sprite(int x, int y, int animRow, int frames[][], Image image, GameScreen gamescreen, int frameCount, boolean vertical)
{
frameIndex = 0;
visible = true;
game = gamescreen;
this.x = x;
this.y = y;
this.vertical = vertical;
if(image != null)
{
// Only the strip's own direction is divided by frameCount, and a null image leaves the frame size
// at 0.
frameWidth = image.getWidth() / (!vertical ? frameCount : 1);
frameHeight = image.getHeight() / (vertical ? frameCount : 1);
}
halfWidth = FixedMath.div(FixedMath.toFixed(frameWidth), Constants.fixedTwo);
halfHeight = FixedMath.div(FixedMath.toFixed(frameHeight), Constants.fixedTwo);
this.animRow = animRow;
this.frames = frames;
this.image = image;
}

public final boolean advanceFrame()
{
frameIndex++;
// Returns true when the row wraps back to 0, which marks the end of one pass.
if(frameIndex == frames[animRow].length)
{
frameIndex = 0;
return true;
} else
{
return false;
}
}

public void draw(Graphics g)
{
         int drawX =FixedMath.toInt(x);
         int drawY =FixedMath.toInt(y);
         int halfwidth =FixedMath.toInt(halfWidth);
         int halfheight =FixedMath.toInt(halfHeight);

        
         // The whole strip is drawn shifted so the chosen cell lands in the clip. A vertical strip
         // with 16-pixel frames and cell 3 is drawn 48 pixels above the frame's top.
         int clipActualX = drawX - halfwidth - (vertical ? 0 : frames[animRow][frameIndex] * frameWidth) ;
        int clipActualY = drawY - halfheight - (vertical ? frames[animRow][frameIndex] * frameHeight : 0);
        
        
    
    
if(visible && g != null)
{
g.setClip(drawX - halfwidth, drawY - halfheight, frameWidth, frameHeight);
g.drawImage(image, clipActualX, clipActualY, 20);
// The clip is reset to 0, 0, 176, 208 so later drawing is not limited to this frame.
g.setClip(0, 0, 176, 208);
}
}
}
