/**
 * Enemy of kind 4. A random bit picks its start x as either minus turretSpawnOffset or
 * turretSpawnSpan minus it. Its y is reduced by turretY/baseUnit on odd levels. It drives sideways
 * towards the other side. Once spawnTimer is non-negative, behave moves it, hides it past the
 * margins, animates every fourth frame, and fires a four-point Beam when its reload has run out
 * and it is within turretFireRange of the ship in x. It then waits 40 ticks before it can fire
 * again. Beam speed grows with levelIndex, capped at beamMaxSpeed.
 */
final class Turret extends Enemy
{
	int velocity;
	int reloadTime;
	int reloadTimer;
	
	public Turret(GameScreen game)
	{
		super( FixedMath.mul(FixedMath.toFixed(game.random.nextInt()&1), Constants.turretSpawnSpan)-Constants.turretSpawnOffset
			,Constants.turretY - FixedMath.mul(FixedMath.toFixed(game.levelIndex%2),FixedMath.div(Constants.turretY,Constants.baseUnit))
			, 0, Constants.turretFrames, game.gfxManager.getFrame(10), game
			, Constants.frameCounts[10], Constants.turretBounds, true);
		this.kind = 4;
		if(x < 0 ) velocity = Constants.turretSpeed;
		else velocity = -Constants.turretSpeed;

		reloadTime = 40;
		reloadTimer = 0;
	}
	
	public final void behave()
	{
		if (spawnTimer >= 0)
		{
			x += velocity;
			if ((x < -Constants.offscreenMargin) || (x > FixedMath.toFixed(202))) visible = false;
			if  ((game.frameCounter & 3) == 0) advanceFrame();

			// fire once the delay has run out and the target is close enough in x
			if (FixedMath.toFixed(--reloadTimer) < 0)
			{
				if (FixedMath.abs( x - game.ship.x) < Constants.turretFireRange)
				{
					reloadTimer = reloadTime;
					int vx = FixedMath.min( Constants.beamBaseSpeed + FixedMath.toFixed(game.levelIndex), Constants.beamMaxSpeed);
					try
					{
						game.hazards.add(new Beam(x, y+Constants.turretGunOffset, vx, 4));
					}
					catch(Exception e)
					{
						System.out.println("Laser Exception");
					}
				}
			}
		}
	}
	
}
