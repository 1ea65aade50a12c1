import javax.microedition.lcdui.Font;

/**
 * Game data. Numbers are 12-bit fixed point (FixedMath: 1.0 == 4096) unless a comment says
 * otherwise: distances in pixels of the 176x208 screen, angles in degrees (0 right, 90 up), times
 * in frames of 33 ms.
 */
public final class Constants
{
    /**
     * 1.0: turnToward adds it under the square root, and PlayerShip.draw masks the frame counter
     * with it (a shift by 4096 is no shift) to pick one of the two flame frames.
     */
    static final int fixedOne = 4096;
    /**
     * 2.0, that is 8192 in this fixed point.
     */
    static final int fixedTwo = 2 << 12;
    /**
     * 360 degrees is 1474560 in fixed point, and halfCircle is half of it, 737280.
     */
    static final int fullCircle = 360 << 12;
    static final int halfCircle = 180 << 12;
    /**
     * 360 / 32: an angle divided by it gives one of the 32 direction frames.
     */
    static final int angleDivisor = 46080;
    /**
     * pi / 180, turning degrees into the radians that FixedMath.sin and cos take.
     */
    static final int angleScale = 71;
    /**
     * Facing down: the angle an enemy turns to on its way back to the formation, and the height an
     * enemy that dived out of the bottom is lifted by, so that it comes back from above.
     */
    static final int aimStep = 270 << 12;

    /**
     * 176 px is 720896 in fixed point. screenHeight and fieldHeight are both 208 px, that is
     * 851968.
     */
    static final int screenWidth = 176 << 12;
    static final int screenHeight = 208 << 12;
    static final int fieldHeight = 208 << 12;
    /**
     * Height of the background images, which are drawn twice this far apart.
     */
    static final int bgLoopHeight = 377 << 12;
    /**
     * Pattern multiplies plain numbers by it, giving n << 12.
     */
    static final int scale = 1 << 24;

    // frame tables: each row lists cells of a strip
    static final int playerFrames[][] =
    {
        {0, 1, 2, 3, 4}
    };
    /**
     * The tests draw walkers from resource 3 and bullets from resource 4. In frameCounts these
     * have 4 and 10 frames, one for each cell in these two rows.
     */
    static final int walkerFrames[][] =
    {
        {0, 1, 2, 3}
    };
    static final int bulletFrames[][] =
    {
        {0, 1, 2, 3, 4, 5, 6, 7, 8, 9}
    };
    static final int explosionFrames[][] =
    {
        {0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14}
    };
    /**
     * This is the explosionFrames array itself, not a copy, so a change to either shows in both.
     */
    static final int flashFrames[][] = explosionFrames;
    /**
     * Score pop-ups: row n holds cell n of the strip for eight frames.
     */
    static final int scoreFrames[][] =
    {
        {0, 0, 0, 0, 0, 0, 0, 0}, {1, 1, 1, 1, 1, 1, 1, 1}, {2, 2, 2, 2, 2, 2, 2, 2},
        {3, 3, 3, 3, 3, 3, 3, 3}, {4, 4, 4, 4, 4, 4, 4, 4}, {5, 5, 5, 5, 5, 5, 5, 5},
        {6, 6, 6, 6, 6, 6, 6, 6}, {7, 7, 7, 7, 7, 7, 7, 7}, {8, 8, 8, 8, 8, 8, 8, 8},
        {9, 9, 9, 9, 9, 9, 9, 9}, {10, 10, 10, 10, 10, 10, 10, 10}, {11, 11, 11, 11, 11, 11, 11, 11}
    };
    /**
     * Enemies: row 0 the 32 directions, row 1 the animation while in formation.
     */
    static final int homingFrames[][] =
    {
        {0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19, 20, 21, 22, 23, 24, 25, 26, 27, 28, 29, 30, 31},
        {32, 33, 34, 33}
    };
    /**
     * This is the homingFrames array itself, and bossFrames below shares its row 0 too.
     */
    static final int launcherFrames[][] = homingFrames;
    /**
     * Row 0 is homingFrames' own row, so the 32 directions are shared. Only the formation
     * animation, cells 23 to 25, is the boss's own.
     */
    static final int bossFrames[][] =
    {
        homingFrames[0],
        {23, 24, 25, 24}
    };
    /**
     * Row 0 holds 32 zeros, so a cruiser shows cell 0 whichever way it faces, and cell 0 again in
     * formation.
     */
    static final int cruiserFrames[][] =
    {
        new int[32],
        {0}
    };
    static final int turretFrames[][] =
    {
        {0, 1, 2}
    };

    // hit boxes around the sprite's centre
    static final Rect playerHitBox = new Rect(-6 << 12, -6 << 12, 6 << 12, 6 << 12);
    /**
     * The walker box is 4 x 8 px and bulletHitBox is 4 x 4 px.
     */
    static final Rect walkerHitBox = new Rect(-2 << 12, -4 << 12, 2 << 12, 4 << 12);
    static final Rect bulletHitBox = new Rect(-2 << 12, -2 << 12, 2 << 12, 2 << 12);
    static final Rect homingHitBox = new Rect(-7 << 12, -7 << 12, 7 << 12, 7 << 12);
    /**
     * launcherBounds and turretBounds are the homingHitBox object itself, so all three keep one
     * size, 14 x 14 px.
     */
    static final Rect launcherBounds = homingHitBox;
    static final Rect bossHitBox = new Rect(-9 << 12, -9 << 12, 9 << 12, 9 << 12);
    /**
     * This box is 22 x 14 px, wider than tall, unlike the square boxes around it.
     */
    static final Rect cruiserBounds = new Rect(-11 << 12, -7 << 12, 11 << 12, 7 << 12);
    static final Rect turretBounds = homingHitBox;

    // fractions in [0, 1), one picked at random: first shot delay, orbit start and speed
    static final int angleTable[] =
    {
        2652, 1235, 3234, 395, 593, 771, 2995, 475, 1758, 307, 704, 3552, 3425, 572, 1971, 743, 3477,
        484, 1014, 1828, 506, 3249, 406, 1811, 381, 1090, 2372, 3433, 1181, 964, 2527, 1480, 844, 1539,
        3050, 798, 514, 488, 1687, 4066, 3502, 2573, 3814, 3712, 2962, 2455, 2035, 1472, 1999, 670
    };
    /**
     * These are fractions as well: the largest entry, 4068, is still below 1.0 (4096).
     */
    static final int shotRatios[] =
    {
        2459, 4055, 2813, 3676, 2358, 599, 967, 3425, 1351, 2802, 1245, 4005, 3454, 321, 635, 2570,
        2786, 2868, 4068, 3737, 563, 766, 2211, 3883, 532, 497, 2536, 3650, 2331, 3160, 2842, 184, 3782,
        2911, 1376, 959, 4044, 482, 1787, 2354, 1059, 2028, 3259, 3202, 4067, 660, 1362, 3679, 3290, 2276
    };
    /**
     * x of a random spawn, as a share of the screen width.
     */
    static final int spawnXs[] =
    {
        970, 2173, 2663, 1550, 3303, 2111, 1879, 3206, 1968, 1355, 1028, 749, 1131, 1029, 1360, 3107,
        1365, 459, 2396, 2823, 1156, 1486, 1564, 426, 1006, 2126, 2599, 1922, 2907, 2729, 1715, 924,
        3238, 2521, 2939, 3092, 3179, 3440, 631, 2280, 3604, 3197, 3678, 2700, 2017, 2040, 2044, 2024,
        834, 2382
    };

    // fonts and the record table
    static BitmapFont textFont;
    /**
     * These two are not final. They are filled in at run time and stay null until then, which is
     * why MidletRunner.toMenu waits for textFont before pressing a key.
     */
    static BitmapFont titleFont;
    static final Font gameFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL);
    /**
     * These are the six rows of the high-score table, matched to recordNames by index. With an
     * empty record store, row 0 holds 100000 and the other rows hold zero.
     */
    static final int recordScores[] = new int[6];
    /**
     * Each name has five characters, and a blank position is a space.
     */
    static final char recordNames[][] = new char[6][5];

    // player ship
    static final int startX = 88 << 12;
    /**
     * 230 px lies 22 px below the bottom of the 208 px screen.
     */
    static final int shipBottomLimit = 230 << 12;
    static final int shipTopLimit = 180 << 12;
    static final int slowRate = 3 << 12;
    static final int midRate = 4 << 12;
    static final int fastRate = 5 << 12;
    static final int fireRate1 = 10 << 12;
    static final int shotSpeed = 8 << 12;
    static final int fireRate3 = 7 << 12;
    static final int fireRate4 = 6 << 12;
    /**
     * Climb speed of the ship, radius of the formation wobble, and the engine flame's drop below
     * the ship; bobScale lifts the flame by one 9 px frame every other frame.
     */
    static final int scrollSpeed = 4 << 12;
    static final int bobScale = 9 << 12;

    // formation
    static final int centerX = 88 << 12;
    static final int baseY = 40 << 12;
    /**
     * 1024 is 0.25 of 1.0.
     */
    static final int swayStepInit = 1024;
    static final int swayRange = 16 << 12;
    static final int diveIntervalStart = 90 << 12;
    /**
     * 3686 is 0.9 (3686 / 4096). homingDamping below has the same value.
     */
    static final int diveIntervalDecay = 3686;
    static final int diveIntervalMin = 30 << 12;

    // enemies
    static final int defaultTurnRate = 82;
    static final int homingDamping = 3686;
    /**
     * 4219 is about 1.03, a little over 1.0.
     */
    static final int homingDampingY = 4219;
    static final int turnStartSpeed = 1 << 12;
    static final int homingSpeed = 90 << 12;
    static final int orbitSpeedRange = 20 << 12;
    static final int homingSpeedFast = 70 << 12;
    static final int homingMax = 40 << 12;
    static final int bossFireRate = 80 << 12;
    static final int bossFireRateHard = 60 << 12;
    /**
     * Frames between shots for each step of difficulty: FixedMath.mul with the plain int
     * difficulty gives n * difficulty frames.
     */
    static final int launcherShots = 25 << 24;
    static final int launcherShotsAlt = 20 << 24;
    static final int cruiserShots = 30 << 24;
    /**
     * This one is a plain << 12, not << 24 like the three shot counts above, so it is 40.0 and not
     * a count per step of difficulty.
     */
    static final int minShots = 40 << 12;
    /**
     * 410 is about 0.1 and 205 about 0.05, so orbitYScale is twice orbitXScale.
     */
    static final int orbitAccel = 410;
    static final int orbitXScale = 205;
    static final int orbitYScale = 410;
    /**
     * 3072 is 0.75.
     */
    static final int speedDecay = 3072;
    static final int shotMinRange = 40 << 12;
    static final int shotYOffset = 30 << 12;
    static final int shotDivisor = 50 << 12;
    static final int offscreenY = 20 << 12;
    /**
     * This is 270 degrees, facing down, the same angle as aimStep.
     */
    static final int spawnAngle = 270 << 12;

    // turrets and their beams
    static final int turretSpawnSpan = 196 << 12;
    static final int turretSpawnOffset = 10 << 12;
    static final int offscreenMargin = 12 << 12;
    static final int turretY = 40 << 12;
    static final int baseUnit = 2 << 12;
    static final int turretSpeed = 1 << 12;
    static final int turretFireRange = 12 << 12;
    static final int turretGunOffset = 8 << 12;
    static final int beamBaseSpeed = 8 << 12;
    static final int beamMaxSpeed = 20 << 12;

    // stars and the enemies' shot timer
    static final int starBase = 1 << 12;
    static final int starStep = 1 << 12;
    /**
     * 3891 is about 0.95.
     */
    static final int shotDecay = 3891;

    /**
     * Paths of {length, turn per pixel, ..., 0}. Rows 0 and 1 enter a formation from the left and
     * the right; rows 2 and 3 are the dives, flown half a circle round from the formation angle
     * (up), curving right or left.
     */
    static final int armPaths[][] =
    {
        {60 << 12, 0, 60 << 12, 6144, 0},
        {60 << 12, 0, 60 << 12, -6144, 0},
        {12 << 12, 0, 60 << 12, -3 << 12, 0},
        {12 << 12, 0, 60 << 12, 3 << 12, 0}
    };
    // files cross the top of the screen, turn back and leave on the side they came from
    static final int fileFromLeft[] = {100 << 12, 0, 90 << 12, -2 << 12, 110 << 12, 0, 0};
    /**
     * 90 px at 2 degrees a pixel makes 180 degrees, so a file starting at 180 (heading left) ends
     * at 360, heading right again. fileFromLeft turns by -2 instead, from 0 to -180. In the same
     * way, 60 px at 1.5 in armPaths makes 90 degrees and 60 px at 3 makes 180. The last 0 ends the
     * path after the 110 px leg.
     */
    static final int fileFromRight[] = {100 << 12, 0, 90 << 12, 2 << 12, 110 << 12, 0, 0};
    /**
     * This path is 200 px in a straight line, followed by the 0 that ends every path.
     */
    static final int straightAcross[] = {200 << 12, 0, 0};

    /**
     * Waves. A formation's offsets are {bosses, then type, x, y for each unit, x and y relative to
     * the formation's origin}; types 0 homing, 1 launcher, 2 boss, 3 cruiser.
     */
    static final Pattern patterns[] =
    {
        // 0: eight homing enemies in a row
        new Pattern(8, 2, new int[] {0,
            0, -56 << 12, 40 << 12, 0, -40 << 12, 40 << 12, 0, -24 << 12, 40 << 12, 0, -8 << 12, 40 << 12,
            0, 8 << 12, 40 << 12, 0, 24 << 12, 40 << 12, 0, 40 << 12, 40 << 12, 0, 56 << 12, 40 << 12},
            -10, 150, 0, armPaths[0], 186, 150, 180 << 12, armPaths[1]),
        // 1: a boss with its two launchers over six homing enemies
        new Pattern(8, 2, new int[] {1,
            2, 0, 0, 1, -20 << 12, 8 << 12, 1, 20 << 12, 8 << 12,
            0, -50 << 12, 36 << 12, 0, -30 << 12, 36 << 12, 0, -10 << 12, 36 << 12,
            0, 10 << 12, 36 << 12, 0, 30 << 12, 36 << 12, 0, 50 << 12, 36 << 12},
            -10, 150, 0, armPaths[0], 186, 150, 180 << 12, armPaths[1]),
        // 2: two bosses with their launchers, cruisers on the flanks, homing enemies below
        new Pattern(7, 3, new int[] {2,
            2, -30 << 12, 0, 1, -50 << 12, 6 << 12, 1, -10 << 12, 6 << 12,
            2, 30 << 12, 0, 1, 10 << 12, 6 << 12, 1, 50 << 12, 6 << 12,
            3, -56 << 12, 28 << 12, 3, 56 << 12, 28 << 12,
            0, -30 << 12, 40 << 12, 0, -10 << 12, 40 << 12, 0, 10 << 12, 40 << 12, 0, 30 << 12, 40 << 12},
            -10, 150, 0, armPaths[0], 186, 150, 180 << 12, armPaths[1]),
        // 3: cruisers and launchers
        new Pattern(8, 3, new int[] {0,
            3, -48 << 12, 8 << 12, 3, -16 << 12, 8 << 12, 3, 16 << 12, 8 << 12, 3, 48 << 12, 8 << 12,
            1, -40 << 12, 32 << 12, 1, -20 << 12, 32 << 12, 1, 0, 32 << 12, 1, 20 << 12, 32 << 12,
            1, 40 << 12, 32 << 12},
            -10, 150, 0, armPaths[0], 186, 150, 180 << 12, armPaths[1]),
        // 4 to 7: files
        new Pattern(12, 3, new int[] {0, 0, 0, 0, 0}, -10, 30, 0, fileFromLeft),
        new Pattern(12, 3, new int[] {0, 0, 0, 0, 0}, 186, 30, 180 << 12, fileFromRight),
        new Pattern(12, 3, new int[] {1, 0, 1, 0, 1, 0}, -10, 30, 0, fileFromLeft),
        new Pattern(14, 3, new int[] {3, 1, 3, 1, 3}, 186, 30, 180 << 12, fileFromRight),
        // 8 to 11: single enemies: a homing diver, two fallers and a boss crossing
        new Pattern(2, 0, 2, 0, 0, 0, null),
        new Pattern(2, 0, 3, 0, 0, 0, null),
        new Pattern(2, 3, 3, 0, 0, 0, null),
        new Pattern(2, 2, 1, -10 << 12, 60 << 12, 0, straightAcross)
    };

    /**
     * One row a level: {delay, pattern, delay, pattern, ..., -1}. The last formation stays until it
     * is shot down; the level is cleared when the field is empty after the last wave.
     */
    static final int schedules[][] =
    {
        {30, 4, 150, 5, 150, 8, 60, 0, -1},
        {30, 5, 120, 4, 150, 9, 60, 1, -1},
        {30, 4, 90, 8, 90, 5, 120, 9, 60, 0, -1},
        {30, 6, 150, 8, 90, 8, 90, 1, -1},
        {30, 11, 90, 4, 120, 10, 60, 3, -1},
        {30, 7, 150, 6, 120, 9, 60, 9, 60, 1, -1},
        {30, 4, 60, 5, 120, 8, 45, 8, 45, 8, 60, 2, -1},
        {30, 6, 120, 7, 120, 11, 90, 10, 60, 3, -1},
        {30, 5, 90, 4, 90, 9, 45, 10, 60, 8, 60, 1, -1},
        {30, 7, 90, 6, 90, 11, 90, 8, 45, 9, 60, 2, -1},
        {30, 4, 60, 6, 90, 5, 60, 7, 120, 8, 45, 10, 60, 0, -1},
        {30, 11, 60, 10, 45, 9, 45, 8, 60, 6, 120, 3, -1},
        {30, 7, 60, 5, 90, 4, 90, 11, 60, 8, 45, 8, 60, 1, -1},
        {30, 6, 60, 7, 90, 10, 45, 10, 45, 9, 60, 2, -1},
        {30, 4, 45, 5, 90, 6, 45, 7, 90, 11, 45, 8, 60, 3, -1},
        {30, 8, 30, 9, 30, 10, 60, 6, 90, 7, 90, 11, 60, 2, -1},
        {30, 5, 45, 4, 60, 7, 45, 6, 90, 8, 30, 8, 30, 8, 60, 1, -1},
        {30, 11, 45, 11, 60, 7, 60, 6, 60, 10, 30, 9, 60, 3, -1},
        {30, 4, 45, 5, 45, 6, 45, 7, 90, 11, 30, 8, 30, 10, 60, 2, -1}
    };

    // images and fonts
    /**
     * Background indexes point into resourceNames, which has 19 entries matching frameCounts by
     * index.
     */
    static final int backgroundIndexes[] =
    {
        14, 15, 16, 17
    };
    /**
     * Code and frame tables refer to these names by position, so an entry cannot be moved on its
     * own. frameCounts must keep the same order and the same length, 19.
     */
    static final String resourceNames[] =
    {
        "font1", "font2", "pl1", "disp1", "disp2", "fuego", "enem1", "enem2", "enem3", "enem4", "enem5", "exp1", "puntos", "vida", "fondo1", "fondo2", "fondo3", "fondo4", "fondo5"
    };
    /**
     * Frame counts per resource; Sprite divides the image size by the entry to get one frame.
     */
    static final int frameCounts[] =
    {
        1, 1, 5, 4, 10, 2, 35, 35, 32, 1, 
        3, 15, 12, 1, 1, 1, 1, 1, 1
    };
    static final String fontFiles[];

    static
    {
        fontFiles = new String[]
        {
            "/font1.bin", "/font2.bin"
        };
    }
}
