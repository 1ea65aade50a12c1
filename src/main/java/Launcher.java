final class Launcher extends EnemyBase
{
	BossEnemy target;
	
	public Launcher(int x0, int y0, GameScreen q, int xc, int yc, int ex0, int sx0, int kind0)
	{
		super(x0, y0, q, Constants.frameCounts[7], xc, yc, ex0, sx0, Constants.launcherFrames, 
					  q.gfxManager.getFrame(7), Constants.launcherBounds, kind0, true);
		this.kind = 1;
		int intendedGunfire = Constants.launcherShots;
		// kind0 1 uses the alternate shot count.
		if (kind0 == 1) intendedGunfire = Constants.launcherShotsAlt;

		int offset = Math.abs(q.random.nextInt())%50;
		fireTimer = FixedMath.toInt(FixedMath.max(FixedMath.mul(intendedGunfire,q.difficulty),Constants.minShots));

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
