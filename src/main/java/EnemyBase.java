/*
 * Holds the movement and firing logic shared by the enemy types. behave runs each frame. Path
 * steps 1, 2 and 3 give a scripted path, homing on the ship and a straight descent, each ending
 * once the enemy leaves the bottom. Any other step uses phase and mode as a state machine: fly a
 * path, travel to a target, then orbit it. Target moves keep anchor coordinates and add the
 * owner's swayX and startY every frame, so the enemy moves with those offsets.
 */
import javax.microedition.lcdui.Image;

abstract class EnemyBase extends Enemy
{
int pathStep;
int mode;
int phase;
int angle;
int speed;
int targetX;
int targetY;
int fireTimer;
int shotCount;
int pathIndex;
int pathCount;
int moveDelta;
int path[];
int pathOffset;
int anchorX;
int anchorY;
int stepX;
int stepY;
int turnRate;
int orbitAngle;
int orbitSpeed;
int orbitRadius;
int shotDistance;
int shotX;
int shotY;

public EnemyBase(int x, int y, GameScreen gamescreen, int frameCount, int angle, int speed, int targetX, int targetY, int frames[][], Image image, 
Rect hitBox, int pathStep, boolean vertical)
{
super(x, y, 0, frames, image, gamescreen, frameCount, hitBox, vertical);
phase = 0;
turnRate = Constants.defaultTurnRate;
this.angle = angle;
this.speed = speed;
this.targetX = targetX;
this.targetY = targetY;
this.pathStep = pathStep;
// Path step 2 starts by heading horizontally toward the ship's x.
if(pathStep == 2)
aimHorizontal();
}

public final void setPath(int path[], int pathOffset)
{
this.path = path;
this.pathOffset = pathOffset;
pathIndex = 0;
pathCount = 0;
mode = 2;
}

/**
 * A negative spawnTimer (the enemy has not entered yet) stops all movement, while 0 still moves.
 * Any exception is caught and logged, so one enemy's error does not stop the frame loop.
 */
public final void behave()
{
try
{
if(spawnTimer < 0) return;

// Phase 1 chains a dive: a mode 2 path, then mode 1 homing until below the screen. moveDown then
// lifts the enemy by aimStep, mode 3 flies it back to its target, and it orbits again in mode 0.
switch(pathStep)
{
case 1:
if(!followPath())
visible = false;
break;

case 2:
if(!homeIn())
visible = false;
break;

case 3:
if(!stepDown())
visible = false;
break;

default:
switch(phase)
{
case 0:
switch(mode)
{
default:
break;

case 2:
if(!followPath())
turnToward();
break;

case 3:
if(!moveToTarget())
{
initOrbit();
// Speed decays once on arrival from the phase 0 entry, so every later flight uses the slower
// speed.
speed = FixedMath.mul(speed, Constants.speedDecay);
}
break;
}
break;

case 1:
switch(mode)
{
default:
break;

case 0:
orbit();
break;

case 1:
if(!homeIn())
moveDown();
break;

case 2:
if(!followPath())
aimHorizontal();
break;

case 3:
if(!moveToTarget())
initOrbit();
break;
}
break;
}
break;
}
if(mode != 0)
{
animRow = 0;
// Outside orbit the heading picks one of 32 frames in row 0. In orbit, row 1 advances on every
// other game frame.
frameIndex = FixedMath.toInt(FixedMath.div(angle, Constants.angleDivisor));
frameIndex %= 32;
return;
}
if((game.frameCounter & 1) == 0)
advanceFrame();
 }catch(Exception e){System.out.println("Error in enemigos A");e.printStackTrace();}
}

public final void turnToward()
{
mode = 3;
anchorX = x - owner.swayX;
anchorY = y - owner.startY;
int deltaX = targetX - anchorX;
int deltaY = targetY - anchorY;
// dist is |deltaY| * sqrt(1 + (deltaX/deltaY)^2), the straight-line distance, divided by speed,
// which makes it the number of frames the flight lasts. stepX and stepY cover the distance in that
// many frames.
int dist = FixedMath.div(FixedMath.mul(FixedMath.abs(deltaY), FixedMath.sqrt(Constants.fixedOne + FixedMath.pow(FixedMath.div(deltaX, deltaY), Constants.fixedTwo))), speed);
if(dist > 0){
stepX = FixedMath.div(deltaX, dist);
stepY = FixedMath.div(deltaY, dist);
}else{
System.out.println("division por 0"); 
}
// moveDelta spreads the heading change toward aimStep over those frames. Its sign is flipped when
// both the difference and the difference minus a full circle are at least half a circle.
int idleToAim = Constants.aimStep - angle;
if(FixedMath.abs(idleToAim) >= Constants.halfCircle && FixedMath.abs(idleToAim - Constants.fullCircle) >= Constants.halfCircle)
moveDelta = -FixedMath.div(idleToAim, dist);
else
moveDelta = FixedMath.div(idleToAim, dist);
}

public final void aimHorizontal()
{
mode = 1;
if(game.ship.x > x)
stepX = speed;
else
stepX = -speed;
stepY = Constants.turnStartSpeed;
}

public void shareOrder(EnemyBase enemyBase)
{
if(enemyBase != null)
{
int actionId = 2;
if(game.ship.x < enemyBase.x)
actionId = 3;
// Right or left arm paths are chosen by which side the ship lies on; index 2 or 3.
enemyBase.setPath(Constants.armPaths[actionId], Constants.halfCircle);
}
}

public final void initOrbit()
{
mode = 0;
phase = 1;
animRow = 1;
frameIndex = 0;
int rnd = Math.abs(game.random.nextInt()) % 50;
// The orbit's start angle and angular speed both come from one random angleTable entry (index 0 to
// 49), and orbit grows the radius from 0.
orbitAngle = FixedMath.mul(Constants.angleTable[rnd], Constants.fullCircle);
orbitSpeed = Constants.homingSpeed + FixedMath.mul(Constants.angleTable[rnd], Constants.orbitSpeedRange);
orbitRadius = 0;
}

public final void moveDown()
{
y -= Constants.aimStep;
turnToward();
}

public final boolean followPath()
{
// This checks the inherited hit box, not path; path must be set before this runs.
if(hitBox != null)
{
if(--pathCount < 0)
{
// path holds pairs: a length, turned into a frame count by dividing by speed, and a per-frame turn
// scaled by speed. An entry of 0 or less ends the path and returns false.
int action = path[pathIndex++];
if(action <= 0)
return false;
pathCount = FixedMath.toInt(FixedMath.div(action, speed));
moveDelta = FixedMath.mul(path[pathIndex++], speed);
}
int aimAngle = FixedMath.mul(angle + pathOffset, Constants.angleScale);
x += FixedMath.mul(FixedMath.cos(aimAngle), speed);
// y is subtracted because screen y grows downward, so a positive sine moves the enemy up.
y -= FixedMath.mul(FixedMath.sin(aimAngle), speed);
rotate(moveDelta);
if(pathStep == 1)
maybeShootAtShip();
}
return true;
}

public final void rotate(int frames)
{
angle += frames;
// Only one correction is made, so angle stays in [0, fullCircle) only while each change is smaller
// than a full circle.
if(angle < 0)
{
angle += Constants.fullCircle;
return;
}
if(angle >= Constants.fullCircle)
angle -= Constants.fullCircle;
}

public final boolean moveToTarget()
{
boolean flag = true;
// Arrival needs both axes within one step. The position then snaps exactly to the target and false
// is returned.
if(FixedMath.abs(targetX - anchorX) <= FixedMath.abs(stepX) && FixedMath.abs(targetY - anchorY) <= FixedMath.abs(stepY))
{
anchorX = targetX;
anchorY = targetY;
flag = false;
} else
{
anchorX += stepX;
anchorY += stepY;
}
x = anchorX + owner.swayX;
y = anchorY + owner.startY;
rotate(moveDelta);
return flag;
}

public final void orbit()
{
orbitAngle += orbitSpeed;
// The radius grows by orbitAccel per frame up to scrollSpeed. x and y use separate angle scales,
// so the orbit need not be a circle.
orbitRadius = FixedMath.min(orbitRadius + Constants.orbitAccel, Constants.scrollSpeed);
int deltaX = FixedMath.mul(FixedMath.cos(FixedMath.mul(FixedMath.mul(orbitAngle, Constants.orbitXScale), Constants.angleScale)), orbitRadius);
int deltaY = FixedMath.mul(FixedMath.sin(FixedMath.mul(FixedMath.mul(orbitAngle, Constants.orbitYScale), Constants.angleScale)), orbitRadius);
x = anchorX + owner.swayX + deltaX;
y = anchorY + owner.startY - deltaY;
}

public final boolean homeIn()
{
// Steering blends a pull toward the ship's x with the damped previous step, clamped to plus or
// minus speed.
stepX = FixedMath.mul(game.ship.x - x, turnRate) + FixedMath.mul(stepX, Constants.homingDamping);
stepX = FixedMath.min(stepX, speed);
stepX = FixedMath.max(stepX, -speed);
stepY = FixedMath.mul(stepY, Constants.homingDampingY);
x += stepX;
y += stepY;
int deltaY = game.ship.y - y;
int deltaX = x - game.ship.x;
int dist;
if((dist = FixedMath.sqrt(FixedMath.mul(deltaX, deltaX) + FixedMath.mul(deltaY, deltaY))) > 0)
{
int deltaY2 = FixedMath.div(deltaY, dist);
int angle2 = FixedMath.div(Constants.fixedOne, Constants.angleScale);
if(deltaY2 < 0)
angle2 = Constants.halfCircle - angle2;
if(angle2 < 0)
angle2 += Constants.fullCircle;
// The turn is wrapped to the shorter way round and clamped to plus or minus slowRate per frame.
int turn = angle2 - angle;
if(turn > Constants.halfCircle)
turn -= Constants.fullCircle;
if(turn < -Constants.halfCircle)
turn += Constants.fullCircle;
turn = FixedMath.min(turn, Constants.slowRate);
turn = FixedMath.max(turn, -Constants.slowRate);
rotate(turn);
maybeShoot(deltaX, deltaY, dist);
}
// This stays true until y passes screenHeight + halfHeight, that is, until the frame is wholly
// below the bottom edge.
return y <= Constants.screenHeight + halfHeight;
}

public final boolean stepDown()
{
y += speed;
maybeShootAtShip();
return y <= Constants.screenHeight + halfHeight;
}

protected final void maybeShootAtShip()
{
int deltaY = game.ship.y - y;
int deltaX = x - game.ship.x;
int dist = FixedMath.sqrt(FixedMath.mul(deltaX, deltaX) + FixedMath.mul(deltaY, deltaY));
maybeShoot(deltaX, deltaY, dist);
}

protected final void maybeShoot(int deltaX, int deltaY, int dist)
{
// Fires only when far enough away, above the ship's y by shotYOffset, and after shotCount has
// counted down.
if(dist > Constants.shotMinRange && y < game.ship.y - Constants.shotYOffset && --shotCount < 0)
{
shotCount = fireTimer;
// Each shot shortens the interval by slowRate minus the owner's item count, at least two, down to
// fastRate, so fewer remaining items means faster fire.
fireTimer = FixedMath.toInt(FixedMath.max(FixedMath.toFixed(fireTimer) - FixedMath.max(Constants.slowRate - FixedMath.toFixed(owner.items.size()), Constants.fixedTwo), Constants.fastRate));
// The shot velocity points along the vector to the ship, scaled so that the bullet covers the
// distance in roughly shotDistance frames.
shotDistance = FixedMath.mul(FixedMath.div(dist, FixedMath.min(FixedMath.div(Constants.scrollSpeed + dist, Constants.shotDivisor), Constants.fireRate4)), game.shotTimer);
shotX = FixedMath.div(deltaX, shotDistance);
shotY = FixedMath.div(deltaY, shotDistance);
// shotX is negated because deltaX was taken as x minus the ship's x.
game.hazards.add(new Shooter(x, y, 0, Constants.bulletFrames, game.gfxManager.getFrame(4), game, Constants.frameCounts[4], Constants.bulletHitBox, -shotX, shotY, 1));
}
}



}
