/*
 * Runs an enemy wave schedule and the formation those waves build. setSchedule loads an int array
 * that starts with a delay and then alternates a pattern entry and a delay. update counts the
 * delay down, spawns the named wave through spawnWave, and reads the next delay; in phase 0 it
 * also sends idle enemies to attack and sometimes adds a turret. move sways the formation centre
 * and ticks every enemy, dropping hidden ones. checkCollisions tests released enemies against
 * Walker hazards and reports when the layer is empty and the schedule has stopped.
 */
import java.util.Vector;

final class EnemyManager extends Layer {
   /**
    * Entries alternate: a delay in updates, then an index into Constants.patterns.
    */
   int[] schedule;
   /**
    * Position of the next schedule entry to read.
    */
   int scheduleIndex;
   int delay;
   /**
    * 0 turns on formation sway and dive picking in update and move; any other value skips both.
    */
   int phase;
   int unitCount;
   int swayX;
   int startY;
   int swayStep;
   /**
    * Updates left until the next random dive pick; it only counts down while more than three
    * enemies remain.
    */
   int diveCooldown;
   /**
    * Fixed-point value, converted with FixedMath.toInt when it reloads the cooldown.
    */
   int diveInterval;
   /**
    * Holds the schedule position of the last pattern entry read, not the pattern number.
    */
   int pattern = 0;

   public EnemyManager(GameScreen game) {
      super(game);
   }

   /**
    * The first entry is the initial delay, so a schedule starting with 0 spawns its first wave on
    * the next update.
    */
   public final void setSchedule(int[] schedule) {
      this.reset();
      this.schedule = schedule;
      this.scheduleIndex = 0;
      this.delay = this.schedule[this.scheduleIndex++];
   }

   private void spawnWave(Pattern wave) {
      switch(wave.type) {
      case 0:
         this.phase = 0;
         // After offsets[0], each unit takes three entries (type and two parameters), so 13
         // entries give 4 units.
         this.unitCount = (wave.offsets.length - 1) / 3;
         this.swayX = Constants.centerX;
         this.startY = Constants.baseY;
         this.swayStep = Constants.swayStepInit;
         this.diveCooldown = 120;
         this.diveInterval = Constants.diveIntervalStart;
         int size = this.items.size();
         int flip = this.game.random.nextInt() & 1;

         int index;
         for(index = 0; index < this.unitCount; ++index) {
            Object enemy = null;
            int enemyType = wave.offsets[index * 3 + 1];
            // first and second half of the wave use opposite sides, starting side chosen at random
            int side = index / (this.unitCount / 2) + flip & 1;
            switch(enemyType) {
            case 0:
               enemy = new HomingEnemy(wave.startXs[side], wave.startYs[side], this.game, wave.startAngles[side], wave.speed, wave.offsets[index * 3 + 2], wave.offsets[index * 3 + 3], 0);
               break;
            case 1:
               enemy = new Launcher(wave.startXs[side], wave.startYs[side], this.game, wave.startAngles[side], wave.speed, wave.offsets[index * 3 + 2], wave.offsets[index * 3 + 3], 0);
               break;
            case 2:
               enemy = new BossEnemy(wave.startXs[side], wave.startYs[side], this.game, wave.startAngles[side], wave.speed, wave.offsets[index * 3 + 2], wave.offsets[index * 3 + 3], 0);
               break;
            case 3:
               enemy = new Cruiser(wave.startXs[side], wave.startYs[side], this.game, wave.startAngles[side], wave.speed, wave.offsets[index * 3 + 2], wave.offsets[index * 3 + 3], 0);
               break;
            default:
               break;
            }

            ((EnemyBase)enemy).setPath(wave.paths[side], 0);
            ((EnemyBase)enemy).spawnTimer = -index * wave.period;
            this.addEnemy((Enemy)enemy);
         }

         // link each boss with the two launchers that follow it, counting from the wave's first unit
         int linkEnd = size + wave.offsets[0] * 3;
         // size starts at the item count before this wave, so only new units are linked: with 5
         // earlier items and offsets[0] = 2, items 5-7 and 8-10 form the groups. The wave data
         // must put a boss and then two launchers in these slots, or the casts fail.
         while(size < linkEnd) {
            BossEnemy boss = (BossEnemy)this.items.elementAt(size++);
            boss.leftArm = (Launcher)this.items.elementAt(size++);
            boss.rightArm = (Launcher)this.items.elementAt(size++);
            boss.leftArm.target = boss;
            boss.rightArm.target = boss;
         }
         break;
      case 1:
         this.phase = 1;

         // Every unit starts at the first start point and follows the first path, one period after
         // the one before it.
         for(index = 0; index < wave.types.length; ++index) {
            Object enemy = null;
            int enemyType = wave.types[index];
            switch(enemyType) {
            case 0:
               enemy = new HomingEnemy(wave.startXs[0], wave.startYs[0], this.game, wave.startAngles[0], wave.speed, 0, 0, 1);
               break;
            case 1:
               enemy = new Launcher(wave.startXs[0], wave.startYs[0], this.game, wave.startAngles[0], wave.speed, 0, 0, 1);
               break;
            case 2:
               enemy = new BossEnemy(wave.startXs[0], wave.startYs[0], this.game, wave.startAngles[0], wave.speed, 0, 0, 1);
               break;
            case 3:
               enemy = new Cruiser(wave.startXs[0], wave.startYs[0], this.game, wave.startAngles[0], wave.speed, 0, 0, 1);
               break;
            default:
               break;
            }

            ((EnemyBase)enemy).setPath(wave.paths[0], 0);
            ((EnemyBase)enemy).spawnTimer = -index * wave.period;
            this.addEnemy((Enemy)enemy);
         }
         break;
      case 2:
         this.phase = 1;
         Object spawned = null;
         // Picks one of 50 preset horizontal positions and scales it to the screen width with a
         // fixed-point multiply.
         int slot = Math.abs(this.game.random.nextInt()) % 50;
         int spawnX = FixedMath.mul(Constants.spawnXs[slot], Constants.screenWidth);
         int spawnY = -Constants.offscreenY;
         int spawnAngle = Constants.spawnAngle;
         // A path step below 2 uses the wave's own start point instead of a random point above the
         // screen.
         if (wave.pathStep < 2) {
            spawnX = wave.startXs[0];
            spawnY = wave.startYs[0];
            spawnAngle = wave.startAngles[0];
         }

         switch(wave.enemyType) {
         case 0:
            spawned = new HomingEnemy(spawnX, spawnY, this.game, spawnAngle, wave.speed, 0, 0, wave.pathStep);
            break;
         case 1:
            spawned = new Launcher(spawnX, spawnY, this.game, spawnAngle, wave.speed, 0, 0, wave.pathStep);
            break;
         case 2:
            spawned = new BossEnemy(spawnX, spawnY, this.game, spawnAngle, wave.speed, 0, 0, wave.pathStep);
            break;
         case 3:
            spawned = new Cruiser(spawnX, spawnY, this.game, spawnAngle, wave.speed, 0, 0, wave.pathStep);
            break;
         default:
            break;
         }

         // A null path keeps the enemy on its default path.
         if (wave.paths[0] != null) {
            ((EnemyBase)spawned).setPath(wave.paths[0], 0);
         }

         ((EnemyBase)spawned).spawnTimer = 0;
         this.addEnemy((Enemy)spawned);
         break;
      default:
         break;
      }

   }

   private void addEnemy(Enemy enemy) {
      // Setting the owner before the add links the enemy to this manager before its first tick.
      enemy.owner = this;
      this.add(enemy);
   }

   public final void update() {
      --this.delay;
      int count;
      // A wave spawns only when the counter reaches exactly -1. A negative delay entry therefore
      // stops the schedule: it counts on to -2 and lower and never matches again.
      if (this.delay < 0 && this.delay == -1) {
         // The entry after the delay names the pattern, and the one after that becomes the next
         // delay.
         this.pattern = this.scheduleIndex++;

         this.spawnWave(Constants.patterns[this.schedule[this.pattern]]);
         this.delay = this.schedule[this.scheduleIndex++];
      }

      switch(this.phase) {
      case 0:
         count = this.items.size();
         if (count > 0) {
            Object picked = null;
            int index;
            EnemyBase enemyBase;
            // With three or fewer enemies left, every idle one (mode 0) is sent to attack at once.
            if (count <= 3) {
               for(index = 0; index < count; ++index) {
                  Enemy enemy;
                  if ((enemy = (Enemy)this.items.elementAt(index)) instanceof EnemyBase && (enemyBase = (EnemyBase)enemy).mode == 0) {
                     enemyBase.shareOrder(enemyBase);
                  }
               }
            } else {
               --this.diveCooldown;
               if (this.diveCooldown < 0) {
                  // The cooldown shrinks each time by diveIntervalDecay, down to the floor
                  // diveIntervalMin, so attacks grow more frequent.
                  this.diveCooldown = FixedMath.toInt(this.diveInterval);
                  this.diveInterval = FixedMath.max(FixedMath.mul(this.diveInterval, Constants.diveIntervalDecay), Constants.diveIntervalMin);

                  // Redraws until it lands on a non-null slot.
                  do {
                     index = Math.abs(this.game.random.nextInt() % this.items.size());
                  } while((picked = (Enemy)this.items.elementAt(index)) == null);

                  if (picked instanceof EnemyBase) {
                     // Launchers (kind 1) linked to a boss pass the order to that boss; an enemy
                     // that is not idle gets no order.
                     if ((enemyBase = (EnemyBase)picked).kind != 1 && enemyBase.mode == 0) {
                        enemyBase.shareOrder(enemyBase);
                     } else if (enemyBase.kind == 1) {
                        Launcher launcher;
                        if ((launcher = (Launcher)enemyBase).target == null) {
                           if (launcher.mode == 0) {
                              launcher.shareOrder(launcher);
                           }
                        } else {
                           BossEnemy boss;
                           if ((boss = launcher.target).mode == 0) {
                              boss.shareOrder(boss);
                           }
                        }
                     }
                  }
               }
            }

            // the fewer enemies left and the higher the level, the likelier an extra turret
            int chance = Math.max(Math.max(10000 - this.game.levelIndex * 50, 100) / Math.max(20 - count, 1), 100);
            // At level 10 with 5 enemies, 9500 / 15 gives 633, about a one-in-633 chance each
            // update; with 19 or more enemies the divisor is 1.
            if (Math.abs(this.game.random.nextInt() % chance) == 0) {
               System.out.println(">>>>>>>>>>>>>> New enemigo5 !!!");
               this.add(new Turret(this.game));
            }
         }
         break;
      default:
         break;
      }
   }

   public final void move() {
      switch(this.phase) {
      case 0:
         this.swayX += this.swayStep;
         // The step reverses only after swayX passes a limit, so it can overshoot centreX plus or
         // minus swayRange by up to one step.
         if (this.swayX > Constants.centerX + Constants.swayRange || this.swayX < Constants.centerX - Constants.swayRange) {
            this.swayStep = -this.swayStep;
         }
         break;
      default:
         break;
      }
      int index = 0;

      // index only moves on when the enemy is kept, since removeAt shifts the later items down
      // into its slot.
      while(index < this.items.size()) {
         Enemy enemy = (Enemy)this.items.elementAt(index);
         enemy.tick();

         if (!enemy.visible) {
            this.removeAt(index);
         } else {
            ++index;
         }
      }

   }

   public final boolean checkCollisions() {
      int count;
      Object hazard;
      if ((count = this.items.size()) > 0) {
         for(int index = 0; index < count; ++index) {
            Enemy enemy;
            // Units still waiting to appear, or not yet ticked, have a timer of zero or less and
            // cannot be hit.
            if ((enemy = (Enemy)this.items.elementAt(index)).spawnTimer > 0) {
               Rect bounds = enemy.hitRect();
               Vector hazards = this.game.hazards.items;

               for(int hazardIndex = 0; hazardIndex < hazards.size(); ++hazardIndex) {
                  // Only Walker hazards can hit enemies; they are handled as Bullets.
                  if ((hazard = hazards.elementAt(hazardIndex)) instanceof Walker) {
                     Bullet bullet = (Bullet)hazard;

                     try {
                        if (bounds.intersects(bullet.hitRect())) {
                           enemy.die();
                           bullet.deactivate();
                           // Stops at the first hit, so at most one enemy and one bullet are spent
                           // per call.
                           return false;
                        }
                     } catch (Exception e) {
                        System.out.println("Error in Enemigos colision");
                        e.printStackTrace();
                     }
                  }
               }
            }
         }
      } else if (this.delay < 0) {
         // True only for an empty layer whose delay is negative, as it stays once a negative delay
         // entry has been read.
         return true;
      }

      return false;
   }
}
