final class Launcher extends EnemyBase
{
	BossEnemy target;
	
	public Launcher(int x, int y, GameScreen game, int angle, int speed, int targetX, int targetY, int pathStep)
	{
		super(x, y, game, Constants.frameCounts[7], angle, speed, targetX, targetY, Constants.launcherFrames, 
					  game.gfxManager.getFrame(7), Constants.launcherBounds, pathStep, true);
		this.kind = 1;
		int intendedGunfire = Constants.launcherShots;
		// Path step 1 uses the alternate shot count.
		if (pathStep == 1) intendedGunfire = Constants.launcherShotsAlt;

		int offset = Math.abs(game.random.nextInt())%50;
		fireTimer = FixedMath.toInt(FixedMath.max(FixedMath.mul(intendedGunfire,game.difficulty),Constants.minShots));

		// scale the shot count by a randomly chosen ratio
		shotCount = FixedMath.toInt(FixedMath.mul(FixedMath.toFixed(fireTimer),Constants.shotRatios[offset]));
	}
	
	public final void die()
	{
		// Mode 0 gives 150 points; any other mode gives 300 and a different score pop-up.
		if (mode == 0)
		{
			game.ship.addScore(150);			
			game.effects.add(new TimedSprite(x, y, 0, 
					Constants.scoreFrames, game.gfxManager.getFrame(12), game, Constants.frameCounts[12], 0, 0, 4, true));
		}
		else
		{
			game.ship.addScore(300);
			game.effects.add(new TimedSprite(x, y, 3, 
					Constants.scoreFrames, game.gfxManager.getFrame(12), game, Constants.frameCounts[12], 0, 0, 4, true));
		}
		super.die();
	}
	
}
