/**
 * Drives the boss enemy. At construction it derives its fire interval and a random first-shot
 * delay. It passes path orders on to itself and both arm launchers. When it dies it awards 400 or
 * 1000 points with a pop-up and clears each arm's target.
 */
final class BossEnemy extends EnemyBase
{
Launcher leftArm;
Launcher rightArm;

public BossEnemy(int x, int y, GameScreen gamescreen, int angle, int speed, int targetX, int targetY, int pathStep)
{
super(x, y, gamescreen, Constants.frameCounts[8], angle, speed, targetX, targetY, Constants.bossFrames, gamescreen.gfxManager.getFrame(8), Constants.bossHitBox, pathStep, true);
kind = 2;
int boost = Constants.bossFireRate;
if(pathStep == 1)
boost = Constants.bossFireRateHard;
int rnd = Math.abs(gamescreen.random.nextInt()) % 50;
// The interval never drops below fastRate, and the first delay is that interval scaled by a random
// angleTable entry.
fireTimer = FixedMath.toInt(FixedMath.max(FixedMath.mul(boost, gamescreen.shotTimer), Constants.fastRate));
shotCount = FixedMath.toInt(FixedMath.mul(FixedMath.toFixed(fireTimer), Constants.angleTable[rnd]));
}

public final void shareOrder(EnemyBase enemyBase)
{
super.shareOrder(enemyBase);
// Null arms need no check here because the base shareOrder skips null.
super.shareOrder(leftArm);
super.shareOrder(rightArm);
}

public final void die()
{
// Mode 0 scores 400 with score pop-up row 4, and any other mode scores 1000 with row 11.
if(mode == 0)
{
game.ship.addScore(400);
game.effects.add(new TimedSprite(x, y, 4, Constants.scoreFrames, game.gfxManager.getFrame(12), game, Constants.frameCounts[12], 0, 0, 4, true));
} else
{
game.ship.addScore(1000);
game.effects.add(new TimedSprite(x, y, 11, Constants.scoreFrames, game.gfxManager.getFrame(12), game, Constants.frameCounts[12], 0, 0, 4, true));
}
if(leftArm != null)
leftArm.target = null;
if(rightArm != null)
rightArm.target = null;
super.die();
}


}
