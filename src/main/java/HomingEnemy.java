final class HomingEnemy extends EnemyBase
{

public HomingEnemy(int x, int y, GameScreen gamescreen, int angle, int speed, int targetX, int targetY, int pathStep)
{
super(x, y, gamescreen, Constants.frameCounts[6], angle, speed, targetX, targetY, Constants.homingFrames, gamescreen.gfxManager.getFrame(6), Constants.homingHitBox, pathStep, true);
kind = 0;
int hst = Constants.homingSpeed;
if(pathStep == 1)
hst = Constants.homingSpeedFast;
// Picks a random entry from the 50-entry table to stagger the first shot between enemies.
int rnd = Math.abs(gamescreen.random.nextInt()) % 50;
// fireTimer never falls below homingMax; path step 1 uses a different speed factor.
fireTimer = FixedMath.toInt(FixedMath.max(FixedMath.mul(hst, gamescreen.shotTimer), Constants.homingMax));
shotCount = FixedMath.toInt(FixedMath.mul(FixedMath.toFixed(fireTimer), Constants.angleTable[rnd]));
}

/**
 * Mode 0 scores 100, and any other mode scores 200 plus a score pop-up.
 */
public final void die()
{
if(mode == 0)
{
game.ship.addScore(100);
} else
{
game.ship.addScore(200);
game.effects.add(new TimedSprite(x, y, 1, Constants.scoreFrames, game.gfxManager.getFrame(12), game, Constants.frameCounts[12], 0, 0, 4, true));
}
super.die();
}


}
