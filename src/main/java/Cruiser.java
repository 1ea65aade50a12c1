/**
 * Enemy of kind 3 drawn from graphics slot 9. Its fireTimer is cruiserShots scaled by
 * game.difficulty, floored at minShots and rounded to an integer. shotCount is that figure times
 * one of 50 randomly picked shotRatios. Dying adds 150 points and a score pop-up at its position,
 * then runs the base die.
 */
final class Cruiser extends EnemyBase
{
	public Cruiser(int x, int y, GameScreen game, int angle, int speed, int targetX, int targetY, int pathStep)
	{
		super(x, y, game, Constants.frameCounts[9], angle, speed, targetX, targetY, Constants.cruiserFrames, 
					  game.gfxManager.getFrame(9), Constants.cruiserBounds, pathStep, false);
		this.kind = 3;
		int offset = Math.abs(game.random.nextInt())%50;
		fireTimer = FixedMath.toInt(FixedMath.max(FixedMath.mul(Constants.cruiserShots,game.difficulty),Constants.minShots));

		// scale the shot count by a randomly chosen ratio
		shotCount = FixedMath.toInt(FixedMath.mul(FixedMath.toFixed(fireTimer),Constants.shotRatios[offset]));
	}
	
	public final void die()
	{
		game.ship.addScore(150);
		game.effects.add(new TimedSprite(
			x, y, 0,  Constants.scoreFrames, game.gfxManager.getFrame(12), 
			game, Constants.frameCounts[12], 0, 0, 4, true));
		super.die();
	}
	
}
