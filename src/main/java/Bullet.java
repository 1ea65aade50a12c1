/*
 * A sprite that moves by a fixed velocity each frame: move ages it, steps it, and runs the
 * subclass's advance only while it stays near the screen, otherwise hiding it.
 */
import javax.microedition.lcdui.Image;

abstract class Bullet extends PathSprite {
   int age = 0;
   int frameDelay;
   int velocityX;
   int velocityY;

   public Bullet(int x, int y, int animRow, int[][] frames, Image image, GameScreen game, int frameCount, Rect hitBox, int velocityX, int velocityY, int frameDelay, boolean vertical) {
      super(x, y, animRow, frames, image, game, frameCount, hitBox, vertical);
      this.frameDelay = frameDelay;
      this.velocityX = velocityX;
      this.velocityY = velocityY;
   }

   public final void move() {
      ++this.age;
      this.x += this.velocityX;
      this.y += this.velocityY;
      // Each bound is widened by half the sprite's size, so with halfWidth 8 a bullet at x = -8
      // still advances and at x = -9 is hidden.
      if (this.x >= -this.halfWidth && this.y >= -this.halfHeight && this.x <= Constants.screenWidth + this.halfWidth && this.y <= Constants.screenHeight + this.halfHeight) {
         this.advance();
         return;
      }
      this.visible = false;
   }

   public abstract void advance();

   public void deactivate() {
      this.visible = false;
   }
}
