import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Enemy whose spawnTimer delays its appearance. It is hidden and cannot be hit while the timer is
 * negative.
 */
abstract class Enemy extends PathSprite {
   public int kind;
   public EnemyManager owner;
   int spawnTimer = 0;

   public Enemy(int x, int y, int animRow, int[][] frames, Image image, GameScreen game, int frameCount, Rect hitBox, boolean vertical) {
      super(x, y, animRow, frames, image, game, frameCount, hitBox, vertical);
   }

   public final void draw(Graphics graphics) {
      if (this.spawnTimer >= 0) {
         super.draw(graphics);
      }
   }

   /**
    * The timer runs only while visible, so a dead enemy stops counting.
    */
   public final void tick() {
      if (this.visible) {
         ++this.spawnTimer;
         this.behave();
      }
   }

   public abstract void behave();

   /**
    * Leaves an explosion at the death position in the effects layer. The manager removes the enemy
    * on its next move.
    */
   public void die() {
      this.game.effects.add(new TimedSprite(this.x, this.y, 0, Constants.explosionFrames, this.game.gfxManager.getFrame(11), this.game, Constants.frameCounts[11], 0, 0, 1, true));
      this.visible = false;
   }
}
