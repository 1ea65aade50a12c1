/*
 * Runs the player's ship. updateShip first climbs it from bottomLimit to topLimit in state 1, then
 * in state 0 reads keyFlags for movement, tilt and firing. draw blinks the ship while invulnerable
 * and adds a flame below it. checkCollisions tests the cached shipRect against enemies and enemy
 * shots. The difficulty chosen at construction fixes lives, speed and the shared static
 * fireInterval.
 */
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

final class PlayerShip extends PathSprite
{
public int lives;
int score;
int speed;
int invulnTimer;
int state;
int tilt;
int frameCounter;
static int fireInterval;
int fireCooldown;
Rect shipRect;
int topLimit;
int bottomLimit;
Image flameImage;
int flameY;
int flameX;
int flameClipY;
int walkerState;

public PlayerShip(GameScreen gamescreen)
{
super(0, 0, 0, Constants.playerFrames, gamescreen.gfxManager.getFrame(2), gamescreen, Constants.frameCounts[2], Constants.playerHitBox, true);
score = 0;
invulnTimer = 0;
state = 1;
tilt = 0;
fireCooldown = 0;
topLimit = FixedMath.mul(Constants.shipTopLimit, Constants.fixedOne);
bottomLimit = FixedMath.mul(Constants.shipBottomLimit, Constants.fixedOne);
switch(gamescreen.difficulty)
{
case 1:
lives = 5;
speed = Constants.slowRate;
fireInterval = FixedMath.toInt(FixedMath.mul(Constants.fireRate1, Constants.fixedOne));
break;
case 2:
lives = 6;
speed = Constants.slowRate;
fireInterval = FixedMath.toInt(FixedMath.mul(Constants.shotSpeed, Constants.fixedOne));
break;
case 3:
lives = 6;
speed = Constants.midRate;
fireInterval = FixedMath.toInt(FixedMath.mul(Constants.fireRate3, Constants.fixedOne));
break;
case 4:
lives = 7;
speed = Constants.fastRate;
fireInterval = FixedMath.toInt(FixedMath.mul(Constants.fireRate4, Constants.fixedOne));
break;
case 5:
lives = 8;
speed = Constants.fastRate;
fireInterval = FixedMath.toInt(FixedMath.mul(Constants.fastRate, Constants.fixedOne));
break;
}
flameImage = gamescreen.gfxManager.getFrame(5);
}

public final void restart()
{
resetState();
}

private void resetState()
{
state = 1;
x = Constants.startX;
y = bottomLimit;
animRow = 0;
frameIndex = 2;
frameCounter = 0;
// shipRect is rebuilt here because it is a copy taken at the old position.
shipRect = hitRect();
}

private boolean respawn()
{
game.effects.add(new TimedSprite(x, y, 0, Constants.flashFrames, game.gfxManager.getFrame(11), game, Constants.frameCounts[11], 0, 0, 1, true));
addLives(-1);
// Returns true only when the lost life was the last. Otherwise the ship restarts its entry climb,
// invulnerable for 60 frames, or 120 from level index 7.
if(lives > 0)
{
invulnTimer = 60;
if(game.levelIndex >= 7)
invulnTimer = 120;
resetState();
return false;
} else
{
return true;
}
}

public final void addScore(int i)
{
score += i;
}

public final void addLives(int i)
{
lives += i;
}

public final void updateShip()
{
frameCounter++;
if(state == 0)
{
int xAxis = 0;
int yAxis = 0;
if((game.keyFlags & 0x20) != 0)
xAxis++;
if((game.keyFlags & 0x40) != 0)
xAxis--;
if((game.keyFlags & 1) != 0)
yAxis--;
if((game.keyFlags & 2) != 0)
yAxis++;
if(xAxis == 0)
{
if(tilt < 0)
tilt++;
else
if(tilt > 0)
tilt--;
} else
{
tilt += xAxis;
if(tilt < -6)
tilt = -6;
else
if(tilt > 6)
tilt = 6;
}
// Tilt moves one step per frame toward the held direction within -6..6, and back toward 0 when
// nothing is held. With truncating division, tilt -6 gives frame 0, -5 gives frame 1 and 6 gives
// frame 4.
frameIndex = 2 + tilt / 3;
x += FixedMath.mul(FixedMath.toFixed(xAxis), speed);
// Clamping by the half sizes keeps the whole frame on screen, since x and y are the frame's
// centre.
x = FixedMath.max(x, halfWidth);
x = FixedMath.min(x, Constants.screenWidth - halfWidth);
y += FixedMath.mul(FixedMath.toFixed(yAxis), speed);
y = FixedMath.max(y, halfHeight);
y = FixedMath.min(y, Constants.screenHeight - halfHeight);
if(fireCooldown == 0)
{
if((game.keyFlags & 4) != 0)
{
// From level index 17 each shot is two Walkers, 3 pixels either side. Player shots go into hazards
// too, and checkCollisions passes over them because it only tests Shooter and Beam.
if(game.levelIndex >= 17)
{
game.hazards.add(new Walker(x - FixedMath.toFixed(3), y, 0, Constants.walkerFrames, game.gfxManager.getFrame(3), game, Constants.frameCounts[3], Constants.walkerHitBox, 0, -Constants.shotSpeed, 2));
game.hazards.add(new Walker(x + FixedMath.toFixed(3), y, 0, Constants.walkerFrames, game.gfxManager.getFrame(3), game, Constants.frameCounts[3], Constants.walkerHitBox, 0, -Constants.shotSpeed, 2));
} else
{
game.hazards.add(new Walker(x, y, 0, Constants.walkerFrames, game.gfxManager.getFrame(3), game, Constants.frameCounts[3], Constants.walkerHitBox, 0, -Constants.shotSpeed, 2));
}
fireCooldown = fireInterval;
}
} else
{
fireCooldown--;
}
} else
if(y > topLimit)
y -= Constants.scrollSpeed;
else
state = 0;
// The rect is rebuilt after every move so collisions use this frame's position.
shipRect = hitRect();
}

public final void draw(Graphics g)
{
if(invulnTimer > 0)
{
invulnTimer--;
// invulnTimer counts down here in draw. The ship is skipped whenever bit 1 of the frame counter is
// clear, so it shows two frames, then hides two.
if((game.frameCounter & 2) == 0)
return;
}
if(visible && g != null)
{
flameY = FixedMath.toInt(y + Constants.scrollSpeed - FixedMath.mul(FixedMath.toFixed(frameCounter) >>> Constants.fixedOne & Constants.fixedOne, Constants.bobScale));
flameX = FixedMath.toInt(x) - 3;
flameClipY = FixedMath.toInt(y) + 4;
g.setClip(flameX, flameClipY, 5, 9);
g.drawImage(flameImage, flameX, flameY, 20);
super.draw(g);
}
}

public final int checkCollisions()
{
// Returns 0 for no hit, 1 for a hit with lives left and 2 when the last life is lost. Only the
// first hit found is handled per call, and none count while entering or invulnerable.
if(state == 0 && invulnTimer == 0)
{
Vector enemies = game.enemies.items;
int numEnemies = enemies.size();
for(int i = 0; i < numEnemies; i++)
{
Enemy enemy = (Enemy)enemies.elementAt(i);
// Only enemies whose spawnTimer is above 0 can collide.
if(enemy.spawnTimer > 0 && shipRect.intersects(enemy.hitRect()))
{
enemy.die();
if(respawn())
return 2;
else
return 1;
}
}

Vector bullets = game.hazards.items;
for(int i = 0; i < bullets.size(); i++)
{
Object obj = bullets.elementAt(i);
if(obj instanceof Shooter)
{
Bullet bullet = (Bullet)obj;
if(shipRect.intersects(bullet.hitRect()))
{
bullet.deactivate();
if(respawn())
return 2;
else
return 1;
}
} else
if(obj instanceof Beam)
{
Beam beam = (Beam)obj;
if(shipRect.intersects(beam.bounds()))
{
beam.kill();
if(respawn())
return 2;
else
return 1;
}
}
}

}
return 0;
}


}
