final class Cruiser extends EnemyBase
{
	public Cruiser(int x0, int y0, GameScreen q, int xc, int yc, int ex0, int sx0, int kind0)
	{
		super(x0, y0, q, Constants.frameCounts[9], xc, yc, ex0, sx0, Constants.cruiserFrames, 
					  q.gfxManager.getFrame(9), Constants.cruiserBounds, kind0, false);
		this.kind = 3;
		int offset = Math.abs(q.random.nextInt())%50;
		// Shot count scales with difficulty but never drops below minShots.
		fireTimer = FixedMath.toInt(FixedMath.max(FixedMath.mul(Constants.cruiserShots,q.difficulty),Constants.minShots));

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
