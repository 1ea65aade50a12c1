/*
 * Runs the whole game on one background thread. run() loops over gameState and calls the screen or
 * handler for the current state: splash (1), loading (2), menu (3), play (5), options (6), records
 * (8), help (9), credits (10) and quit (11). Every screen draws into the off-screen buffer through
 * bufferGraphics, and flushScreen makes the system copy it to the display via paint before drawing
 * continues. Key events arrive on the UI thread and only set keyFlags bits and keyPending, which
 * the game-thread loops poll and clear. Most show methods draw one frame and set gameState to
 * their handler, while initGame, runGameLoop, waitCopyright and enterName block in their own loops
 * until their screen ends.
 */
import com.nokia.mid.ui.FullCanvas;

import java.io.IOException;
import java.util.Random;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class GameScreen
	extends FullCanvas
	implements Runnable
{
    // bits of keyFlags
    private static final int KEY_UP = 1;
    private static final int KEY_DOWN = 2;
    private static final int KEY_FIRE = 4;
    /**
     * Soft-key bits come from raw key codes in keyPressed (-6 for the left soft key, -7 for the
     * right), not from game actions; the left one also opens the pause during play.
     */
    private static final int KEY_SOFT_RIGHT = 8;
    private static final int KEY_SOFT_LEFT = 0x10;
    private static final int KEY_RIGHT = 0x20;
    private static final int KEY_LEFT = 0x40;

    Galazer midlet;

    /**
     * Cleared only in state 11; run() then leaves its loop and calls midlet.quit().
     */
    boolean running = true;
    /**
     * Milliseconds run() sleeps after each dispatch, computed from frameStartTime.
     */
    long sleepTime;

    /**
     * drawMenu switches gameState to 3 only while this is true; showMenu sets it, and the options
     * screen clears it around its own drawMenu call, then sets state 3 itself.
     */
    boolean ready = false;
    /**
     * While false on levels after the first, drawPlanets keeps moving the previous level's planet
     * off the bottom; it becomes true once that planet passes the limit, and runIntro and
     * runGameLoop reset it.
     */
    boolean scrollDone = false; //planetary scroll done?
    /**
     * Set by the right soft key while paused; the game loop then drops the level objects, clears
     * the flag and leaves the session.
     */
    boolean exitRequested = false;

    /**
     * Fixed at 176 by 208 in the constructor, the size of the off-screen buffer; several draw
     * calls also use 176 and its half, 88, directly.
     */
    public int width;
    public int height;

    /**
     * Width in pixels of the loading bar, always progressStep times the current step (see
     * setProgress).
     */
    static int loadProgress = 0; //cuanto va cargado

    //tamaño de barra de carga
    static int loadBarHeight = 3; //height of progress bar
    /**
     * Pixels per loading step: step 4 gives 68, step 10 gives 170 and step 11 gives 187, past the
     * 176-pixel width, so the last bar spans the whole bottom band.
     */
    static int progressStep = 17;

    Image buffer; //buffer para manipular cosas (un frame completo)
    Graphics bufferGraphics;

    /**
     * Fixed-point value set at the start of play from difficultyShots and multiplied by
     * Constants.shotDecay after each cleared level.
     */
    int shotTimer;
    /**
     * Incremented once per game frame; star colour cycles advance every second frame through
     * frameCounter >> 1. Only runGameLoop advances it, so in the menus the star colours hold
     * still.
     */
    int frameCounter = 0; //contador de frame actual

    /**
     * Also the loop variable of runGameLoop's level loop; it picks the level name (mod 19), the
     * planet (mod 5), the background (mod 4) and, unreduced, the enemy schedule.
     */
    int levelIndex = 0; //indice del nivel actual

    /**
     * Set at the top of each game frame for the 33 ms frame budget. run() also sleeps against it,
     * but outside play the stored time is old, so that sleep is normally zero and the menus pace
     * themselves with their own sleeps.
     */
    long frameStartTime;

    /**
     * Bitmask of the KEY_ bits: keyPressed sets bits, keyReleased clears them, and handlers zero
     * it after acting on FIRE or a soft key so a key still held is not acted on again by the next
     * screen.
     */
    int keyFlags;
    /**
     * Set by every key press, mapped or not, and cleared by the polling code once it has handled
     * the press; keyReleased leaves it alone, so one press yields one action.
     */
    boolean keyPending;

    /**
     * Screen state read by run(): 1 splash, 2 loading, 3 menu, 5 play, 6 options, 8 records, 9
     * help, 10 credits, 11 quit; any other value only sleeps.
     */
    int gameState;

    /**
     * Dropped right after the splash is drawn; the splash then remains only as pixels in the
     * buffer, under the loading bar.
     */
    Image splashImage = null;
    Image menuBackground = null;
    Image backgroundImage = null;
    Image planetsImage = null;
    Image arrowsImage = null;

    //variables de menus. Deberian de estar en ese clase

    public int menuIndex = 0;
    /**
     * Selected options row: 0 is difficulty, 1 is sound.
     */
    public int optionIndex = 0;

    /**
     * menuIndex wraps within 0 to menuCount - 1; the label and FIRE switches in drawMenu and
     * handleMenuInput cover indexes 0 to 5.
     */
    int menuCount = 6; //numero de items del menu
    int optionCount = 2;

    /**
     * Counts intro frames as much as characters, because drawLevelIntro advances it by one per
     * call whether it prints a character, breaks a line or types padding.
     */
    static int textIndex = 0; //next character of the level name to type

    /**
     * Left edge the intro name starts at and returns to after each '@'.
     */
    static int textStartX = 60;

    /**
     * Baseline y of the first line of the intro name; each '@' moves the cursor 14 px further
     * down.
     */
    static int textStartY = 137;

    /**
     * x where the next intro character is drawn; it advances by each character's font advance.
     */
    static int textCursorX = textStartX;

    /**
     * runIntro restores the cursor to (textStartX, textStartY) for the next level.
     */
    static int textCursorY = textStartY;

    /**
     * Once false, drawLevelIntro stops drawing the name and shows the NIVEL label and level number
     * instead.
     */
    boolean typing = true; //level name is still being typed
    /**
     * Holds the name typed so far; it is redrawn whole every frame because the background beneath
     * it is repainted each time.
     */
    String typedText = ""; //espacio para guardar caracteres introducidos

    /**
     * Supplies the life icon (frame 13) and the per-level background images.
     */
    ImageBank gfxManager;

    /**
     * Created for each play session in runGameLoop and set to null when the session ends; drawGame
     * and the game loop read its lives and score.
     */
    PlayerShip ship;

    /**
     * Reset at each level start and when play ends; the game loop draws it and updates it after
     * the collision checks.
     */
    ProjectileUpdater effects;

    /**
     * Takes the level's enemy schedule in startLevel; each frame it updates, moves and, through
     * checkCollisions, reports whether the level is cleared.
     */
    EnemyManager enemies;

    /**
     * Reset at each level start; updated and drawn every game frame.
     */
    SpriteListUpdater hazards;

    /**
     * Loads the first graphics batch and the fonts once in initGame, and the second batch at the
     * start of each play session; that batch is unloaded on game over, on exit from pause and
     * after a win.
     */
    ResourceLoader loader;

    /**
     * Built once in initGame; the records are then reached through ScoreStore's static methods and
     * Constants.recordNames and recordScores.
     */
    ScoreStore recordStore;

    /**
     * Records table layout: rows start at y 60 and are recordRowHeight (20) apart, so six rows
     * span y 60 to 160. Names sit at x 60, ranks 12 px to their left at 48, and scores at
     * recordScoreX, which showRecords sets to 110.
     */
    int recordsY = 60;

    int recordsX = 60;
    int recordScoreX;
    int recordRowHeight = 20;

    /**
     * Row returned by ScoreStore.insertScore for the last finished game; enterName runs only when
     * it isn't -1, and then indexes Constants.recordNames and recordScores with it.
     */
    public static int selectedRecord;

    /**
     * Ranges 0 to 4; showNameEntry prints characters 0 through nameCursor.
     */
    static int nameCursor = 0; //index of the name character being edited

    /**
     * Per-slot step used by the letter ring in enterName: UP adds it and DOWN subtracts it;
     * enterName sets all five to -1 when it starts.
     */
    static int[] nameDirs = new int[5]; //allow for a five char name

    Random random = new Random();

    /**
     * Top record score, reloaded after each game; the in-game score turns red once it is exceeded.
     */
    int highScore;

    String pointsText;

    String levelText;

    /**
     * Reset to 115 each time showOptions draws; it places the On/Off value.
     */
    int optionValueX = 110;

    int levelLabelX = 68;

    /**
     * Baseline y of the selected menu label; the level intro draws NIVEL 8 px above it and the
     * level number 8 px below.
     */
    int menuY = 135;

    /**
     * Options setting kept between 1 and 5 by handleOptionsInput; difficultyShots is indexed with
     * difficulty - 1.
     */
    int difficulty = 3;

    /**
     * Indexed by difficulty - 1 when play starts. Difficulty 3 picks 3, so shotTimer starts at
     * three times the fixed-point 0.4, that is 1.2 in the same format; difficulty 5 gives the
     * smallest start, 0.4.
     */
    int[] difficultyShots =
    {
        5,
        4,
        3,
        2,
        1
    };

    /**
     * True until any arrow key is used in enterName; if it is still true when FIRE ends entry, the
     * whole name is blanked. enterName sets it back to true afterwards.
     */
    boolean nameEdited = true;
    /**
     * Score of the last session, copied from the ship before the ship is dropped and passed to
     * ScoreStore.insertScore.
     */
    int finalScore;

    /**
     * drawPlanets clears it once the intro planet stops, which blanks both star drawers; runIntro
     * and runGameLoop set it back.
     */
    boolean starsVisible = true; //are stars visible?

    /**
     * Split evenly over the four colour layers of starColors, 15 stars each; drawStarField sets it
     * back to 60 on every frame.
     */
    static int starCount = 60; //60 stars total on screen

    /**
     * Shared cursor over the star arrays: initStars and both star drawers restart it at 0 and
     * advance it layer by layer.
     */
    int starIndex;

    /**
     * starCount divided by the number of colour layers: 60 / 4 = 15.
     */
    int starsPerLayer;

    /**
     * One past the last star index of the current layer: layer 2 ends before (2 + 1) * 15 = 45.
     */
    int starLimit;
    /**
     * Starting x of each in-game falling star, used by drawStars. Only indexes below starCount are
     * read, since the loops stop after 4 layers of 15.
     */
    int[] starX =
    {
        148,
        57,
        33,
        35,
        166,
        50,
        60,
        50,
        128,
        33,
        142,
        93,
        86,
        131,
        158,
        172,
        161,
        70,
        57,
        3,
        67,
        120,
        74,
        71,
        25,
        155,
        81,
        152,
        17,
        33,
        130,
        173,
        105,
        28,
        169,
        59,
        65,
        92,
        143,
        115,
        97,
        143,
        105,
        151,
        135,
        102,
        137,
        84,
        96,
        154,
        68,
        137,
        79,
        166,
        83,
        74,
        20,
        155,
        79,
        31,
        127,
        151,
        84,
        67,
        81,
        67,
        14,
        83,
        77,
        99,
        167,
        147,
        101,
        10,
        169,
        124,
        62,
        134,
        139,
        97,
        124,
        133,
        124,
        119,
        163,
        31,
        154,
        49,
        39,
        21,
        6,
        69,
        65,
        78,
        64,
        61,
        41,
        116,
        56,
        79,
        125,
        148,
        75,
        104,
        90,
        54,
        57,
        62,
        47,
        106,
        142,
        11,
        97,
        166,
        57,
        147,
        150,
        132,
        15,
        68,
        157,
        73,
        174,
        133,
        93,
        134,
        104,
        135,
        2,
        161,
        117,
        11,
        131,
        84,
        49,
        4,
        53,
        158,
        167,
        169,
        36,
        13,
        11,
        9,
        19,
        145,
        131,
        46,
        136,
        2,
        67,
        129,
        139,
        68,
        18,
        82,
        45,
        43,
        9,
        23
    };
    //x coordenadas of each star

    int[] starX2 =
    {
        148,
        57,
        33,
        35,
        166,
        50,
        60,
        50,
        128,
        33,
        142,
        93,
        86,
        131,
        158,
        172,
        161,
        70,
        57,
        3,
        67,
        120,
        74,
        71,
        25,
        155,
        81,
        152,
        17,
        33,
        130,
        173,
        105,
        28,
        169,
        59,
        65,
        92,
        143,
        115,
        97,
        143,
        105,
        151,
        135,
        102,
        137,
        84,
        96,
        154,
        68,
        137,
        79,
        166,
        83,
        74,
        20,
        155,
        79,
        31,
        127,
        151,
        84,
        67,
        81,
        67,
        14,
        83,
        77,
        99,
        167,
        147,
        101,
        10,
        169,
        124,
        62,
        134,
        139,
        97,
        124,
        133,
        124,
        119,
        163,
        31,
        154,
        49,
        39,
        21,
        6,
        69,
        65,
        78,
        64,
        61,
        41,
        116,
        56,
        79,
        125,
        148,
        75,
        104,
        90,
        54,
        57,
        62,
        47,
        106,
        142,
        11,
        97,
        166,
        57,
        147,
        150,
        132,
        15,
        68,
        157,
        73,
        174,
        133,
        93,
        134,
        104,
        135,
        2,
        161,
        117,
        11,
        131,
        84,
        49,
        4,
        53,
        158,
        167,
        169,
        36,
        13,
        11,
        9,
        19,
        145,
        131,
        46,
        136,
        2,
        67,
        129,
        139,
        68,
        18,
        82,
        45,
        43,
        9,
        23
    };
    /**
     * x positions for the right half of drawStarField; the left half uses starX2. Both start with
     * the same values as starX and are changed in place as the stars move.
     */
    int[] starX3 =
    {
        148,
        57,
        33,
        35,
        166,
        50,
        60,
        50,
        128,
        33,
        142,
        93,
        86,
        131,
        158,
        172,
        161,
        70,
        57,
        3,
        67,
        120,
        74,
        71,
        25,
        155,
        81,
        152,
        17,
        33,
        130,
        173,
        105,
        28,
        169,
        59,
        65,
        92,
        143,
        115,
        97,
        143,
        105,
        151,
        135,
        102,
        137,
        84,
        96,
        154,
        68,
        137,
        79,
        166,
        83,
        74,
        20,
        155,
        79,
        31,
        127,
        151,
        84,
        67,
        81,
        67,
        14,
        83,
        77,
        99,
        167,
        147,
        101,
        10,
        169,
        124,
        62,
        134,
        139,
        97,
        124,
        133,
        124,
        119,
        163,
        31,
        154,
        49,
        39,
        21,
        6,
        69,
        65,
        78,
        64,
        61,
        41,
        116,
        56,
        79,
        125,
        148,
        75,
        104,
        90,
        54,
        57,
        62,
        47,
        106,
        142,
        11,
        97,
        166,
        57,
        147,
        150,
        132,
        15,
        68,
        157,
        73,
        174,
        133,
        93,
        134,
        104,
        135,
        2,
        161,
        117,
        11,
        131,
        84,
        49,
        4,
        53,
        158,
        167,
        169,
        36,
        13,
        11,
        9,
        19,
        145,
        131,
        46,
        136,
        2,
        67,
        129,
        139,
        68,
        18,
        82,
        45,
        43,
        9,
        23
    };

	// The y coordinate of each star
    int[] starY =
    {
        33,
        16,
        126,
        46,
        201,
        35,
        123,
        81,
        190,
        36,
        15,
        13,
        42,
        5,
        132,
        185,
        186,
        126,
        174,
        132,
        55,
        165,
        31,
        81,
        41,
        33,
        187,
        170,
        115,
        160,
        97,
        60,
        111,
        6,
        145,
        83,
        165,
        68,
        94,
        48,
        76,
        157,
        54,
        61,
        121,
        129,
        53,
        142,
        151,
        192,
        5,
        82,
        144,
        39,
        102,
        41,
        144,
        51,
        132,
        115,
        181,
        150,
        170,
        107,
        200,
        183,
        72,
        67,
        6,
        100,
        38,
        144,
        6,
        21,
        2,
        86,
        31,
        12,
        62,
        192,
        179,
        148,
        150,
        7,
        44,
        115,
        11,
        155,
        12,
        156,
        110,
        104,
        201,
        70,
        198,
        156,
        198,
        86,
        182,
        186,
        102,
        184,
        162,
        24,
        30,
        63,
        135,
        113,
        132,
        103,
        15,
        84,
        66,
        62,
        207,
        137,
        1,
        162,
        23,
        122,
        92,
        157,
        57,
        92,
        203,
        52,
        107,
        34,
        143,
        175,
        172,
        79,
        180,
        90,
        131,
        182,
        128,
        25,
        86,
        134,
        80,
        55,
        69,
        73,
        101,
        159,
        102,
        169,
        169,
        164,
        187,
        145,
        161,
        5,
        157,
        48,
        144,
        73,
        13,
        188
    };

    /**
     * y positions paired with starX3 in drawStarField (right half); starY3 pairs with starX2 (left
     * half).
     */
    int[] starY2 =
    {
        33,
        16,
        126,
        46,
        201,
        35,
        123,
        81,
        190,
        36,
        15,
        13,
        42,
        5,
        132,
        185,
        186,
        126,
        174,
        132,
        55,
        165,
        31,
        81,
        41,
        33,
        187,
        170,
        115,
        160,
        97,
        60,
        111,
        6,
        145,
        83,
        165,
        68,
        94,
        48,
        76,
        157,
        54,
        61,
        121,
        129,
        53,
        142,
        151,
        192,
        5,
        82,
        144,
        39,
        102,
        41,
        144,
        51,
        132,
        115,
        181,
        150,
        170,
        107,
        200,
        183,
        72,
        67,
        6,
        100,
        38,
        144,
        6,
        21,
        2,
        86,
        31,
        12,
        62,
        192,
        179,
        148,
        150,
        7,
        44,
        115,
        11,
        155,
        12,
        156,
        110,
        104,
        201,
        70,
        198,
        156,
        198,
        86,
        182,
        186,
        102,
        184,
        162,
        24,
        30,
        63,
        135,
        113,
        132,
        103,
        15,
        84,
        66,
        62,
        207,
        137,
        1,
        162,
        23,
        122,
        92,
        157,
        57,
        92,
        203,
        52,
        107,
        34,
        143,
        175,
        172,
        79,
        180,
        90,
        131,
        182,
        128,
        25,
        86,
        134,
        80,
        55,
        69,
        73,
        101,
        159,
        102,
        169,
        169,
        164,
        187,
        145,
        161,
        5,
        157,
        48,
        144,
        73,
        13,
        188
    };
    //copy of Y coordinate of each star

    int[] starY3 =
    {
        33,
        16,
        126,
        46,
        201,
        35,
        123,
        81,
        190,
        36,
        15,
        13,
        42,
        5,
        132,
        185,
        186,
        126,
        174,
        132,
        55,
        165,
        31,
        81,
        41,
        33,
        187,
        170,
        115,
        160,
        97,
        60,
        111,
        6,
        145,
        83,
        165,
        68,
        94,
        48,
        76,
        157,
        54,
        61,
        121,
        129,
        53,
        142,
        151,
        192,
        5,
        82,
        144,
        39,
        102,
        41,
        144,
        51,
        132,
        115,
        181,
        150,
        170,
        107,
        200,
        183,
        72,
        67,
        6,
        100,
        38,
        144,
        6,
        21,
        2,
        86,
        31,
        12,
        62,
        192,
        179,
        148,
        150,
        7,
        44,
        115,
        11,
        155,
        12,
        156,
        110,
        104,
        201,
        70,
        198,
        156,
        198,
        86,
        182,
        186,
        102,
        184,
        162,
        24,
        30,
        63,
        135,
        113,
        132,
        103,
        15,
        84,
        66,
        62,
        207,
        137,
        1,
        162,
        23,
        122,
        92,
        157,
        57,
        92,
        203,
        52,
        107,
        34,
        143,
        175,
        172,
        79,
        180,
        90,
        131,
        182,
        128,
        25,
        86,
        134,
        80,
        55,
        69,
        73,
        101,
        159,
        102,
        169,
        169,
        164,
        187,
        145,
        161,
        5,
        157,
        48,
        144,
        73,
        13,
        188
    };
    //copy of Y coordinate of each star

    int[] starSpeed = new int[starCount];
    //fixed point speed of each star

    //rgb color cycles, one per star layer
    static int[][][] starColors =
    {
        {
            {
                125, 105, 135
            }
        },
        {
            {
                125, 115, 135
            },
            {
                145, 135, 155
            },
            {
                165, 155, 175
            },
            {
                145, 135, 155
            }
        },
        {
            {
                165, 155, 175
            },
            {
                185, 175, 195
            },
            {
                205, 195, 215
            },
            {
                225, 215, 235
            },
            {
                205, 195, 215
            },
            {
                185, 175, 195
            }
        },
        {
            {
                255, 255, 255
            },
            {
                245, 235, 255
            },
            {
                225, 215, 235
            },
            {
                205, 195, 215
            },
            {
                185, 175, 195
            },
            {
                205, 195, 215
            },
            {
                225, 215, 235
            },
            {
                245, 235, 255
            }
        }
    };

    /**
     * When false, scrollBackground draws nothing in the menus, and drawBackground shows the image
     * fixed at the top during play.
     */
    public boolean scrolling = true; //is scrolling

    /**
     * Fixed-point; its integer part is the y of the lower background copy, and it wraps by
     * Constants.bgLoopHeight. The menu and in-game scrollers share it, so the position carries
     * over between them.
     */
    int bgOffset; //scrolling offset

    /**
     * initScroll sets 0.6 for the menus; runGameLoop sets 0.4 for play.
     */
    int bgSpeed; //fixed point speed of scrolling

    //positions of the lives icons
    int[] lifeX =
    {
        5,
        16,
        27,
        38,
        49,
        60,
        71,
        82,
        5,
        16,
        27,
        38
    };
    /**
     * Paired with lifeX: eight icons 11 px apart on the row at y 5, then four more on the row at y
     * 19. drawGame draws icon i at (lifeX[i], lifeY[i]) for each i below ship.lives, so these
     * twelve slots bound how many lives can be shown.
     */
    int[] lifeY =
    {
        5,
        5,
        5,
        5,
        5,
        5,
        5,
        5,
        19,
        19,
        19,
        19
    };

    /**
     * Top-left of the arrows on screen; the down arrow is drawn 16 px lower, at y 138.
     */
    public static int arrowsX = 79;
    public static int arrowsY = 122;

	// A value of 1 represents a selected state
    public static int arrowUpState = 0;

	// A value of 1 represents a selected state
    public static int arrowDownState = 0;
    /**
     * Source rectangles in arrowsImage, indexed by arrow state: entry 0 is the idle frame (x 0, 18
     * wide) and entry 1 the pressed frame (x 18, 20 wide), each 11 tall.
     */
    public static final int[] upArrowX =
    {
        0,
        18
    };
    public static final int[] upArrowY =
    {
        0,
        0
    };
    public static final int[] upArrowW =
    {
        18,
        20
    };
    public static final int[] upArrowH =
    {
        11,
        11
    };
    public static final int[] downArrowX =
    {
        0,
        18
    };
    /**
     * Down-arrow frames sit on the sheet's second row, 11 px down, directly below the up-arrow
     * frames.
     */
    public static final int[] downArrowY =
    {
        11,
        11
    };
    public static final int[] downArrowW =
    {
        18,
        20
    };
    public static final int[] downArrowH =
    {
        11,
        11
    };

    /**
     * Nineteen names, one per level; drawLevelIntro picks levelIndex % 19 and treats an '@' in a
     * name as a line break.
     */
    public static final String[] levelNames =
    {
        "Oberon 4", //Level 1, index 0
        "Abregado", //Level 2, index 1
        "Katabatic", //Level 3, index 2
        "Minerva", //Level 4, index 3
        "Kazuya", //Level 5, index 4
        "Septimus", //Level 6, index 5
        "Scarkriliak", //Level 7, index 6
        "Netherberg", //Level 8, index 7
        "Demetrius 2", //Level 9, index 8
        "Yugoria", //Level 10, index 9
        "Nihilous", //Level 11, index 10
        "Therizdun", //Level 12, index 11
        "Khael'Rae", //Level 13, index 12
        "Titania", //Level 14, index 13
        "Essaj", //Level 15, index 14
        "Rim' Thalak", //Level 16, index 15
        "Yavenar 5", //Level 17, index 16
        "Loriadne", //Level 18, index 17
        "Malagant" //Level 19, index 18
    };

    //clip regions inside the planets image

    public static final int[] planetW =
    {
        46,
        49,
        34,
        32,
        28,
        14,
        10
    };
    /**
     * Region k of planetsImage is the rectangle (planetX[k], planetY[k], planetW[k], planetH[k]);
     * drawPlanets uses regions 0 to 4 through levelIndex % 5, and the options screen uses region 5
     * as its cursor.
     */
    public static final int[] planetH =
    {
        45,
        61,
        33,
        32,
        28,
        14,
        10
    };
    public static final int[] planetX =
    {
        0,
        46,
        95,
        129,
        95,
        123,
        137
    };
    public static final int[] planetY =
    {
        0,
        0,
        0,
        0,
        33,
        33,
        33
    };

	// The current Y position of the planet
    public static int planetOffset = -60;

	//direccion del planeta
    public static int planetDir = 1;

    /**
     * Counts intro frames up to 15 with the marker drawn black; at 15 it holds and the marker is
     * lit. It and blinkPhase return to 0 together once blinkPhase reaches 30, so about 15 dark
     * frames alternate with about 15 lit ones.
     */
    public static int blinkCounter = 0;

    /**
     * Advanced by runIntro after each intro frame and cleared with blinkCounter once it reaches 30
     * on a lit frame.
     */
    public static int blinkPhase = 0;

    int elapsedTicks = 0;

    /**
     * Sizes the screen and buffer before the thread starts, so run() finds buffer and
     * bufferGraphics ready; gameState 1 makes its first pass show the splash.
     */
    public GameScreen(Galazer midlet)
    {
        this.midlet = midlet;

        width = 176;
        height = 208;
        buffer = Image.createImage(width, height);
        bufferGraphics = buffer.getGraphics();
        gameState = 1;

        // Starts run() on a new thread; all loading, drawing and game logic happen there, leaving
        // the UI thread for paint and the key callbacks.
        new Thread(this).start();
    }

    /**
     * Only copies the finished buffer to the display; flushScreen waits for this copy before the
     * game thread draws again.
     */
    protected final void paint(Graphics g)
    {
        g.drawImage(buffer, 0, 0, Graphics.TOP | Graphics.LEFT);
    }


    /**
     * Shows the splash once, frees the image at once, draws the first loading-bar segment over it
     * and hands over to state 2 (initGame).
     */
    private void loadSplash() //Primero se carga la splash y despues el game se inicia
    {
        splashImage = loadImage("/gfxs/splash.png");
        bufferGraphics.drawImage(splashImage, 0, 0, Graphics.TOP | Graphics.LEFT);
        flushScreen();
        splashImage = null;
        System.gc();
        setProgress(1); //1 - 11
        drawLoadBar();
        gameState = 2;
    }

    /**
     * Loads everything the menu needs, advancing the loading bar after each stage: records,
     * graphics, fonts, sounds, menu images, scroll and stars. It then shows a prompt and polls
     * every 20 ms for any key, which starts menu music and shows the menu; showMenu sets gameState
     * to 3, and only then does this method return.
     */
    private void initGame()
    {
        System.out.println("-->>Start Init...");

        setProgress(2);
        drawLoadBar(); //show load Bar

        //crear RecordStore
        recordStore = new ScoreStore(this);
        ScoreStore.loadRecords();
        // An empty top record (score 0) is replaced by 100000, so highScore, which drives the red
        // in-game score, starts from that value.
        if (Constants.recordScores[0] == 0)
        {
            Constants.recordScores[0] = 100000;
        }

        highScore = Constants.recordScores[0];
        System.out.println("-->> RecordStore finished");

        // Graphics manager built from the base folder plus the name and frame-count tables;
        // drawGame and loadLevelBackground later take images from it by index.
        gfxManager = new ImageBank(this, midlet, "/gfxs/", Constants.resourceNames, Constants.frameCounts);
        System.out.println("-->>gfxManager finished");
        setProgress(3);
        drawLoadBar();
        System.out.println("-->>screen finished");
        setProgress(4);
        drawLoadBar();


        loader = new ResourceLoader(this);
        if (loader != null)
        {
            loader.loadFirstBatch();
            loader.loadFonts();
        }
        else
        {
            System.out.println("Loading Error...");
        }

        setProgress(5);
        drawLoadBar();

        MusicPlayer.loadSounds(); // initialize sound manager

        setProgress(6);
        drawLoadBar();

        loadMenuImages();
        setProgress(7);
        drawLoadBar();

        // Step 8 follows step 7 with no work between them, so the bar advances two segments in a
        // row.
        setProgress(8);
        drawLoadBar();

        // Scroll speed and star speeds must be set here, before showMenu starts drawing with them.
        initScroll();
        setProgress(9);
        drawLoadBar();

        initStars(); //initialize starfield
        setProgress(10);
        drawLoadBar();



        setProgress(11);
        drawLoadBar();
        //data loading -->> 100%
        System.out.println("-->>Finish Init...");
        // Centred as (width - text width) / 2: a 100-pixel prompt would start at x 38. It sits 15
        // px above the bottom, just above the loading bar.
        Constants.textFont.drawString(bufferGraphics,
                                      "Pulsa alguna tecla...",
                                      (width - Constants.textFont.measure("Pulsa alguna tecla...")) / 2,
                                      height - 15);
        flushScreen();
        while (true)
        {
            // Any key counts, since only keyPending is checked; the flag is cleared so the menu
            // does not see the same press.
            if (keyPending)
            {
                keyPending = false;
                // soundOn is forced true before the check, so menu music always starts here.
                MusicPlayer.soundOn = true;
                if (MusicPlayer.soundOn)
                {
                    MusicPlayer.musicPlaying = true;
                    MusicPlayer.playMenuMusic();
                }
                showMenu();

                return;
            }
            else
            {
                try
                {
                    Thread.sleep(20);
                }
                catch (Exception e)
                {
                }
            }
        }
    }

    /**
     * Marks the menu ready and draws it, which sets gameState to 3 so run() starts calling
     * handleMenuInput; runGameLoop also ends here to return to the menu.
     */
    private void showMenu()
    {
        ready = true;
        drawMenu();
    }

    /**
     * Draws one menu frame in layers: scrolling background, starfield, the menu frame image, the
     * two arrows, then the selected item's label centred in the 176-pixel width at menuY. It
     * flushes and sleeps 30 ms, which paces the menu, because handleMenuInput calls it on every
     * idle pass of run().
     */
    private void drawMenu()
    {
        scrollBackground(); //scroll background image
        drawStarField(bufferGraphics);
        // The clip is reset before and after the arrows because each arrow is shown by clipping
        // one frame out of the whole arrow sheet.
        bufferGraphics.setClip(0, 0, width, height); //region change to full screen
        bufferGraphics.drawImage(menuBackground, 0, 0, Graphics.TOP | Graphics.LEFT);

        //flecha de arriba
        switch (arrowUpState)
        {
            // Idle: the clip is the 18 by 11 frame at (arrowsX, arrowsY) and the sheet is drawn at
            // the same point, so sheet pixels (0,0) to (17,10) show at (79,122).
            case 0: //Default
                bufferGraphics.setClip(upArrowX[GameScreen.arrowUpState] + GameScreen.arrowsX,
                                       upArrowY[GameScreen.arrowUpState] + GameScreen.arrowsY,
                                       upArrowW[GameScreen.arrowUpState],
                                       upArrowH[GameScreen.arrowUpState]);
                bufferGraphics.drawImage(arrowsImage,
                                         GameScreen.arrowsX,
                                         GameScreen.arrowsY,
                                         Graphics.TOP | Graphics.LEFT);
                break;
            case 1: //Pressed
                // The pressed frame starts 18 px into the sheet, so the sheet is drawn 20 px
                // further left. The frame then lands at arrowsX - 2, about where the idle frame
                // sits.
                bufferGraphics.setClip(upArrowX[GameScreen.arrowUpState] + GameScreen.arrowsX - 20,
                                       upArrowY[GameScreen.arrowUpState] + GameScreen.arrowsY,
                                       upArrowW[GameScreen.arrowUpState],
                                       upArrowH[GameScreen.arrowUpState]);
                bufferGraphics.drawImage(arrowsImage,
                                         GameScreen.arrowsX - 20,
                                         GameScreen.arrowsY,
                                         Graphics.TOP | Graphics.LEFT);
                break;
            default:
        }

        //flecha de abajo
        switch (arrowDownState)
        {
            // The clip sits 11 rows into the sheet plus the 16-pixel gap, y = 11 + 122 + 16 = 149,
            // while the sheet is drawn at y 138, so the sheet's second row of frames shows at y
            // 149 to 159.
            case 0: //Default
                bufferGraphics.setClip(downArrowX[GameScreen.arrowDownState] + GameScreen.arrowsX,
                                       downArrowY[GameScreen.arrowDownState] + GameScreen.arrowsY + 16,
                                       downArrowW[GameScreen.arrowDownState],
                                       downArrowH[GameScreen.arrowDownState]);
                bufferGraphics.drawImage(arrowsImage,
                                         GameScreen.arrowsX,
                                         GameScreen.arrowsY + 16,
                                         Graphics.TOP | Graphics.LEFT);
                break;
            // Same 20-pixel left shift as the pressed up arrow: clip x is 18 + 79 - 20 = 77 while
            // the sheet is drawn at x 59.
            case 1: //Pressed
                bufferGraphics.setClip(downArrowX[GameScreen.arrowDownState] + GameScreen.arrowsX - 20,
                                       downArrowY[GameScreen.arrowDownState] + GameScreen.arrowsY + 16,
                                       downArrowW[GameScreen.arrowDownState],
                                       downArrowH[GameScreen.arrowDownState]);
                bufferGraphics.drawImage(arrowsImage,
                                         GameScreen.arrowsX - 20,
                                         GameScreen.arrowsY + 16,
                                         Graphics.TOP | Graphics.LEFT);
                break;
            default:
        }


        bufferGraphics.setClip(0, 0, width, height);

        // Each label is centred in the 176-pixel width: a label 60 px wide starts at (176 - 60) /
        // 2 = 58.
        switch (menuIndex)
        {
            case 0:
                Constants.titleFont.drawString(bufferGraphics,
                                               "JUGAR",
                                               (176 - Constants.titleFont.measure("JUGAR")) / 2, menuY);
                break;
            case 1:
                Constants.titleFont.drawString(bufferGraphics,
                                               "OPCIONES",
                                               (176 - Constants.titleFont.measure("OPCIONES")) / 2, menuY);
                break;
            case 2:
                Constants.titleFont.drawString(bufferGraphics,
                                               "RECORDS",
                                               (176 - Constants.titleFont.measure("RECORDS ")) / 2, menuY);
                break;
            case 3:
                Constants.titleFont.drawString(bufferGraphics,
                                               "AYUDA",
                                               (176 - Constants.titleFont.measure("AYUDA")) / 2, menuY);
                break;
            case 4:
                Constants.titleFont.drawString(bufferGraphics,
                                               "CREDITOS",
                                               (176 - Constants.titleFont.measure("CREDITOS")) / 2, menuY);
                break;
            case 5:
                Constants.titleFont.drawString(bufferGraphics,
                                               "SALIR",
                                               (176 - Constants.titleFont.measure("SALIR")) / 2, menuY);
                break;
        }

        flushScreen();
        try
        {
            Thread.sleep(30);
        }
        catch (Exception e)
        {
        }

        // Skipped when ready is false, so a caller such as handleOptionsInput can repaint the menu
        // without changing state.
        if (ready)
        {
            gameState = 3; //set to handle input
        }
    } //readibuja el menu

    /**
     * Called by run() in state 3. With a key pending, UP and DOWN move the selection with
     * wrap-around and show the pressed arrow, and FIRE runs the selected item. With no key pending
     * it returns both arrows to idle and redraws, so a pressed arrow is shown for a single frame.
     */
    private void handleMenuInput()
    {
        if (keyPending)
        {
            if ((keyFlags & KEY_UP) != 0)
            {
                menuIndex--; //previous option
                // Wraps up from the first item to the last: index 0 becomes menuCount - 1 = 5.
                if (menuIndex < 0)
                {
                    menuIndex = menuCount - 1;
                }
                arrowUpState = 1;
                drawMenu();
            }

            if ((keyFlags & KEY_DOWN) != 0)
            {
                menuIndex++;
                // Wraps down from the last item, 5, back to 0.
                if (menuIndex > menuCount - 1)
                {
                    menuIndex = 0;
                }
                arrowDownState = 1;
                drawMenu();
            }

            // Each entry hands over by changing gameState: startGame sets 5, the show methods set
            // their own states, and SALIR saves the records, stops the music and sets 11 so that
            // run() ends.
            if ((keyFlags & KEY_FIRE) != 0)
            {
                //JUGAR // OPCIONES // RECORDS // AYUDA // CREDITOS // SALIR
                switch (menuIndex)
                {
                    case 0:
                        startGame();
                        break;
                    case 1:
                        showOptions();
                        break;
                    case 2:
                        showRecords();
                        break;
                    case 3:
                        showHelp();
                        break;
                    case 4:
                        showCopyright();
                        break;
                    case 5:
                        ScoreStore.saveRecords();
                        MusicPlayer.stopMenuMusic();
                        gameState = 11;
						break;
                }
                // Clearing keyFlags stops a FIRE that is still held from acting on the next
                // screen, whose handlers also respond to FIRE.
                keyFlags = 0;
            }

            // Cleared after all branches, so a press is handled once even when several bits are
            // set.
            keyPending = false;
        }
        else
        {
            arrowUpState = 0; //arrows back to default state
            arrowDownState = 0;
            drawMenu();
        }
    }

//////////////////////////////////////Scrolling Background Image////////////////////////////////////
    private void scrollBackground()
    {
        // Menu scroller: two copies of backgroundImage stacked 377 px apart, the lower one at the
        // integer part of bgOffset, so the upper one fills the gap above it. With offset 100 the
        // copies sit at y -277 and 100. bgOffset then advances by bgSpeed and wraps by
        // Constants.bgLoopHeight.
        if (bufferGraphics != null && scrolling)
        {
            bufferGraphics.drawImage(backgroundImage, 0, FixedMath.toInt(bgOffset) - 377,
                                     Graphics.TOP | Graphics.LEFT);
            bufferGraphics.drawImage(backgroundImage, 0, FixedMath.toInt(bgOffset),
                                     Graphics.TOP | Graphics.LEFT);
            bgOffset += bgSpeed;
            if (bgOffset >= Constants.bgLoopHeight)
            {
                bgOffset -= Constants.bgLoopHeight;
            }
        }
    }

    /**
     * Only switches state; run() calls runGameLoop on its next pass.
     */
    private void startGame()
    {
        gameState = 5; //in game loop
    }

//////////////////////////////////////Draw Planets//////////////////////////////////////////////////
    private void drawPlanets()
    {
        // planetOffset grows by 1 per frame while planetDir is 1. Once it passes 40, planetDir
        // becomes 0 and the planet stops there.
        planetOffset += 1 * planetDir;

        // Stops the planet once it has come down past y 40; starting from -30 it stops at 41.
        if (planetOffset > 40)
        {
            planetDir = 0;
        }

        // On levels after the first, the previous level's planet is shown first. Forcing planetDir
        // back to 1 keeps it moving past 40 until it leaves the bottom, after which the current
        // planet enters from -30. For the second level, the old planet restarts at 41, where it
        // stopped, runs to 169, and then the new one falls from -30 to 41 and stops.
        if ( (levelIndex > 0) && (!scrollDone))
        {
            //previous level's planet
            planetDir = 1;
            // Same clip-and-draw cut-out as below, but for region (levelIndex - 1) % 5.
            bufferGraphics.setClip(planetX[ (levelIndex - 1) % 5],
                                   planetY[ (levelIndex - 1) % 5] + planetOffset,
                                   planetW[ (levelIndex - 1) % 5],
                                   planetH[ (levelIndex - 1) % 5]);
            bufferGraphics.drawImage(planetsImage,
                                     0,
                                     planetOffset,
                                     Graphics.TOP | Graphics.LEFT);
		}
        else
        {
            // The sheet is drawn at (0, planetOffset), so region k shows at its own sheet x and at
            // y planetOffset + planetY[k]. For levelIndex 2 at offset 10 the visible rectangle is
            // (95, 10, 34, 33).
            bufferGraphics.setClip(planetX[levelIndex % 5],
                                   planetY[levelIndex % 5] + planetOffset,
                                   planetW[levelIndex % 5],
                                   planetH[levelIndex % 5]);
            bufferGraphics.drawImage(planetsImage,
                                     0,
                                     planetOffset,
                                     Graphics.TOP | Graphics.LEFT);
        }

        // The bottom limit is height - 40 = 168, so the reset happens once the offset reaches 169.
        if (planetOffset > height - 40) //hecho con scrolling
        {
            scrollDone = true;
            planetOffset = -30;
        }

        // A stopped planet also hides the stars for the rest of the intro; runIntro restores
        // starsVisible when it ends.
        if (planetDir == 0) //planet stopped
        {
            starsVisible = false;
        }
    }

///////////////////////////////////////Level intro/////////////////////////////////////////////////
    private void drawLevelIntro()
    {
        // Draws one frame of the level intro: background, starfield and planet behind the menu
        // frame, then the blinking marker, then either the level name being typed or, once typing
        // ends, the NIVEL label with the level number. Each call types one more character, so
        // runIntro's frame loop sets the typing speed.
        scrollBackground();
        drawStarField(bufferGraphics);
        drawPlanets();
        bufferGraphics.setClip(0, 0, width, height); //set for fullscreen
        bufferGraphics.drawImage(menuBackground, 0, 0, Graphics.TOP | Graphics.LEFT);

        //blinking marker, red on the last life
        if (blinkCounter == 15)
        {
            if (ship.lives == 1)
            {
                bufferGraphics.setColor(255, 0, 0);
            }
            else
            {
                bufferGraphics.setColor(0, 255, 0);
            }

            // The reset happens only on a lit frame, so the lit phase lasts from when blinkCounter
            // reaches 15 until blinkPhase reaches 30.
            if (blinkPhase == 30) //reset variables
            {
                blinkCounter = 0;
                blinkPhase = 0;
            }
        }
        else
        {
            bufferGraphics.setColor(0);
            blinkCounter++;
        }

        // Four short lines form a 4-by-4 marker with cut corners at x 162 to 165, y 182 to 185, in
        // the colour just chosen.
        bufferGraphics.drawLine(163, 182, 164, 182);
        bufferGraphics.drawLine(163, 185, 164, 185);
        bufferGraphics.drawLine(162, 183, 165, 183);
        bufferGraphics.drawLine(162, 184, 165, 184);
        bufferGraphics.setColor(255, 255, 255); //set white for main text



        String text = levelNames[levelIndex % 19];
        // Sixteen trailing spaces keep typing going for 16 more frames after the last visible
        // character, so the whole name stays up briefly before the NIVEL label replaces it;
        // "Minerva" takes 7 + 16 = 23 frames.
        text = text + "                ";

        if (!typing)
        {
            Constants.titleFont.drawString(bufferGraphics, "NIVEL",
                                           levelLabelX - 5, menuY - 8);
            Constants.textFont.drawString(bufferGraphics,
                                          "" + (levelIndex + 1),
                                          levelLabelX + 16, menuY + 8);
        }

        if (typing) //a levelName is being typed
        {
            // Everything typed so far is redrawn because the background beneath it was just
            // repainted.
            Constants.textFont.drawString(bufferGraphics, "" + typedText,
                                          textStartX, textCursorY);
        }


        if (textIndex < text.length()) //Si la name aun typing
        {

            if (text.charAt(textIndex) != '@')
			//'@' starts a new line
            {
                Constants.textFont.drawString(bufferGraphics,
                                              "" + text.charAt(textIndex),
                                              textCursorX, textCursorY);
                // Advancing by the glyph width puts the next character right after this one.
                textCursorX += Constants.textFont.getAdvance(text.charAt(textIndex));
                typedText = typedText + text.charAt(textIndex);
            }
            else
            {
                textCursorX = textStartX;
                // A line break moves the cursor down 14 px and back to textStartX.
                textCursorY += 14;
            }
            textIndex++; //increment the string index position
        }
        else
        {
            // Once false, the name is no longer drawn; runIntro sets it back to true after FIRE.
            typing = false;
        }

        flushScreen();
    }

    /**
     * Repeats intro frames, 30 ms apart like the menu's, until FIRE is pressed, and ignores any
     * other key.
     * Afterwards it resets the typing, planet and blink state so the next level's intro starts
     * fresh.
     */
    private void runIntro()
    {
        // The first frame is drawn before keys are cleared; presses made during loading are then
        // discarded, so only a fresh FIRE leaves the intro.
        drawLevelIntro();
        keyPending = false;

        while (true) //until FIRE is pressed
        {
            if (keyPending)
            {
                if ((keyFlags & KEY_FIRE) != 0)
                {
                    // The loading screen goes up at once, covering the wait while startLevel loads
                    // the next background.
                    drawLoading();
                    keyPending = false;
                    keyFlags = 0;
                    break;
                }
                else //key wasn't a firebutton ignore
                {
                    keyPending = false;
                }
            }
            else
            {
                drawLevelIntro();
                blinkPhase++;
                elapsedTicks++;
                try
                {
                    Thread.sleep(30);
                }
                catch (Exception e)
                {
                }
            }
        }

        // The static typing cursor and the planet and blink state would otherwise carry into the
        // next level's intro.
        typing = true; //reset for use in next level
        scrollDone = false;
        starsVisible = true;
        blinkPhase = 0;
        blinkCounter = 0;
        typedText = "";
        textCursorX = textStartX;
        textCursorY = textStartY;
        textIndex = 0;


    }

    /**
     * Plays one session. It stops menu music, loads the second graphics batch, creates the ship,
     * effects, enemies and hazards, then runs the 19 levels in order, each as intro, level start
     * and a 33 ms frame loop. Game over, exit from pause and a win each drop the game objects and
     * unload the batch; game over and a win may ask for a name. It then restores menu music and
     * shows the menu, which moves gameState off 5 so run() does not start play again.
     */
    private void runGameLoop()
    {
        if (MusicPlayer.soundOn)
        {
            MusicPlayer.stopMenuMusic();
            MusicPlayer.musicPlaying = false;
        }

        drawLoading();
        // Starting shot timer from the difficulty; see difficultyShots.
        shotTimer = difficultyShots[difficulty - 1] * FixedMath.parseFixed("0.4");

		//second batch of graphics
        loader.loadSecondBatch();

        // All four game objects take this screen, and each must exist before the first startLevel
        // resets them.
        ship = new PlayerShip(this);

        effects = new ProjectileUpdater(this);
        enemies = new EnemyManager(this);
        hazards = new SpriteListUpdater(this);


        // Slower in play (0.4) than in the menus (0.6).
        bgSpeed = FixedMath.parseFixed("0.4"); //fixed point speed
        // The first level's planet starts 30 px above the top and falls into place.
        planetOffset = -30;
        planetDir = 1;
        starsVisible = true;

        this.scrollDone = false;
        // The session label lets game over and exit from pause leave both the level loop and the
        // session loop at once.
        session: while (true) //control through all levels
        {
            // Always starts at the first level; the loop variable is levelIndex itself, which the
            // drawing code reads.
            for (levelIndex = 0; levelIndex < 19; levelIndex++)
            {
                // Levels 8 and 10 (indexes 7 and 9) each grant two extra lives, as the help screen
                // says.
                if (levelIndex == 7)
                {
                    ship.addLives(2);
                }
                if (levelIndex == 9)
                {
                    ship.addLives(2);
                }

                drawLoading();

                // Blocks until FIRE is pressed on the intro.
                runIntro(); //print el level name and pausa

                startLevel(levelIndex);

                // Set when the enemies report the level cleared; the frame still finishes
                // (effects, flush, sleep, pause check) before the loop is left.
                boolean levelCleared = false;
                while (true)
                {
                    // Each frame draws the current state first and then advances enemies, hazards
                    // and the ship, so the buffer shows positions from before this frame's
                    // updates.
                    frameStartTime = System.currentTimeMillis(); //frame timer

                    frameCounter++;

                    drawGame(); //paint level to back buffer
                    enemies.update();
                    enemies.move();
                    hazards.updateAll();
                    ship.updateShip();

                    if (enemies.checkCollisions())
                    {
                        if (levelCleared == false)
                        {
                            levelCleared = true;

                        }
                    }

                    // checkCollisions() returning 2 is handled as game over. The loading screen is
                    // shown before the second resource batch is unloaded, and the game objects are
                    // dropped before the score is entered.
                    if (ship.checkCollisions() == 2)
                    {
                        //game over
                        drawLoading();
                        effects.reset();

                        loader.unloadSecondBatch();

                        finalScore = ship.score;
                        ship = null;
                        effects = null;
                        enemies = null;
                        hazards = null;
                        // A result of -1 skips name entry; any other value is the table row whose
                        // name enterName edits.
                        selectedRecord = ScoreStore.insertScore(finalScore);
                        if (selectedRecord != -1)
                        {
                            enterName();
                        }

                        // highScore follows the table's top entry, which the new score may have
                        // replaced.
                        highScore = Constants.recordScores[0];
                        break session;

                    }

                    // Effects advance after both collision checks, and only when the game is not
                    // over.
                    effects.updateAll();


                    flushScreen(); //ver los cambios

                    try
                    {
                        // Sleeps the rest of the 33 ms frame: a frame that took 20 ms sleeps 13
                        // ms, and one that took 40 ms does not sleep.
                        Thread.sleep(Math.max(0,
                                              frameStartTime + 33 -
                                              System.currentTimeMillis()));
					}
                    catch (Exception e)
                    {
                    }


                    // Entered while the left soft bit is set, either because the key is held or
                    // because hideNotify put it there. The overlay is drawn over the last frame
                    // and the loop below waits, polling every 20 ms.
                    if ((keyFlags & KEY_SOFT_LEFT) != 0) //pausa
                    {
                        Constants.textFont.drawString(bufferGraphics, "Pausa",
                                                      (width - Constants.textFont.measure("Pause")) / 2,
                                                      height / 2);
                        Constants.textFont.drawString(bufferGraphics, "Continuar",
                                                      5, height - 11);
                        Constants.textFont.drawString(bufferGraphics, "Menu",
                                                      width - 35, height - 11);

                        flushScreen();

                        // Clearing it first means the press that opened the pause cannot also
                        // close it; a new soft-key press is needed.
                        keyPending = false;
                        while (true)
                        {
                            //only the soft keys leave the pause
                            if (keyPending && (keyFlags & (KEY_SOFT_LEFT | KEY_SOFT_RIGHT)) != 0)
                            {
                                // The left soft key resumes; the right soft key asks to leave for
                                // the menu.
                                if ((keyFlags & KEY_SOFT_LEFT) != 0)
                                {
                                    keyPending = false;
                                }
                                else
                                {
                                    keyPending = false;
                                    exitRequested = true;
                                }
                                // Zeroing the bits also keeps the pause check on the next frame
                                // from reopening the pause at once.
                                keyFlags = 0;
                                if (exitRequested)
                                {
                                    // Leaving from pause tears down like game over but records no
                                    // score.
                                    drawLoading();
                                    effects.reset();
                                    loader.unloadSecondBatch();
                                    ship = null;
                                    effects = null;
                                    enemies = null;
                                    hazards = null;
                                    exitRequested = false;
                                    break session;
                                }
                                break;
                            }

                            try
                            {
                                Thread.sleep(20);
                            }
                            catch (Exception e)
                            {
                            }
                        }
                    }

                    if (levelCleared)
                    {
                        // Each cleared level scales the shot timer by Constants.shotDecay in fixed
                        // point before the next level starts.
                        shotTimer = FixedMath.mul(shotTimer, Constants.shotDecay);
                        break;
                    }
                }
            } //for level loop

            //all levels completed
            drawLoading();
            // Reached only when all 19 levels are cleared: tear down, show the win screen for 8
            // seconds, then offer name entry as for game over.
            effects.reset();
            finalScore = ship.score;
            loader.unloadSecondBatch();
            ship = null;
            effects = null;
            enemies = null;
            hazards = null;
            showWin();
            selectedRecord = ScoreStore.insertScore(finalScore);
            if (selectedRecord != -1)
            {
                enterName();
            }
            highScore = Constants.recordScores[0];
            // The enclosing loop never repeats; it exists so the labelled breaks above can leave
            // both loops at once.
            break;
        }

        // A 350 ms gap separates stopping the game music from starting the menu music.
        if (MusicPlayer.soundOn)
        {
            MusicPlayer.musicPlaying = false;
            MusicPlayer.stopGameMusic();
            try
            {
                Thread.sleep(350);
            }
            catch (Exception s)
            {
            }
            MusicPlayer.musicPlaying = true;
            MusicPlayer.playMenuMusic(); //reproducir menu music on exit
        }

        // Moves gameState from 5 to 3 through drawMenu; without it run() would start another
        // session.
        showMenu(); //go to menu
    }

    /**
     * Loads the level's background and enemy schedule and resets effects, hazards and the ship.
     * Game music starts only on the first level, so it runs on across later levels.
     */
    private void startLevel(int newLevel)
    {
        // Loads the level's background and enemy schedule, then resets effects, hazards and the
        // ship.
        levelIndex = newLevel;
        loadLevelBackground(); //load new level background

        // Constants.schedules is indexed by the raw level index, so it needs one entry for each of
        // the 19 levels.
        enemies.setSchedule(Constants.schedules[newLevel]); //load level

        effects.reset();
        hazards.reset();
        ship.restart();
        if ( (MusicPlayer.soundOn) &&
            (levelIndex == 0))
        {
            MusicPlayer.musicPlaying = true;
            MusicPlayer.playGameMusic();
        }
    }

///////////////////dibuja el interior del juego. Llamado por runGameLoop/cada frame///
    private void drawGame()
    {
        // Paints one play frame back to front: background, falling stars, enemies, hazards, ship,
        // effects, then the HUD with the life icons, the level and the points.
        drawBackground();

        drawStars(bufferGraphics);

        enemies.draw(bufferGraphics);
        hazards.draw(bufferGraphics);
        ship.draw(bufferGraphics);
        effects.draw(bufferGraphics);


        if (ship != null)
        {
            for (int i = 0; i < ship.lives; i++)
            {
                //one icon per remaining life
                bufferGraphics.drawImage(gfxManager.getFrame(13),
                                         lifeX[i],
                                         lifeY[i],
                                         Graphics.TOP | Graphics.LEFT);
            }

            // The HUD uses Constants.gameFont through Graphics.drawString at x 106, not textFont
            // or titleFont as the other screens do.
            bufferGraphics.setFont(Constants.gameFont);
            levelText = "" + (levelIndex + 1);
            bufferGraphics.drawString("NIVEL " + levelText,
                                      106, 5,
                                      Graphics.TOP | Graphics.LEFT);

            pointsText = "" + ship.score;
            // The score turns red once it passes the stored top score.
            if (ship.score > highScore)
            {
                bufferGraphics.setColor(255, 0, 0);
                bufferGraphics.drawString("PNTS " + pointsText,
                                          106, 19,
                                          Graphics.TOP | Graphics.LEFT);
            }
            else
            {
                bufferGraphics.drawString("PNTS " + pointsText,
                                          106, 19,
                                          Graphics.TOP | Graphics.LEFT);
            }
        }
    }





/////////////////////////////////////Opciones///////////////////////////////////////////////////
    private void showOptions()
    {
        // Draws the options screen over the scrolling background, without the starfield or the
        // menu frame: difficulty at y 80 and sound at y 100. Both labels start at the x that
        // centres "Dificuldad", so they line up. A small planet from sheet region 5 marks the
        // selected row, and gameState 6 hands input to handleOptionsInput.
        scrollBackground();
        Constants.textFont.drawString(bufferGraphics, "ATRAS", 10, height - 25);
        Constants.titleFont.drawString(bufferGraphics, "OPCIONES",
                                       (width - Constants.titleFont.measure("OPCIONES")) / 2,
                                       20);

        Constants.textFont.drawString(bufferGraphics, "Dificuldad",
                                      (width - Constants.textFont.measure("Dificuldad")) / 2 -
                                      18,
                                      80);
        Constants.textFont.drawString(bufferGraphics, "" + difficulty, 115, 80);
        optionValueX = 115;

        Constants.textFont.drawString(bufferGraphics, "Sonido",
                                      (width - Constants.textFont.measure("Dificuldad")) / 2 -
                                      18,
                                      100);
        if (MusicPlayer.soundOn)
        {
            Constants.textFont.drawString(bufferGraphics, "On", optionValueX, 100);

        }
        else
        {
            Constants.textFont.drawString(bufferGraphics, "Off", optionValueX, 100);

        }

        // Marker clip: x = 123 + 20 = 143, y = 33 + 45 + 20 * optionIndex (78 or 98), 14 px
        // square; drawing the sheet at (20, 45 + 20 * optionIndex) puts region 5 exactly inside
        // it, right of the values.
        bufferGraphics.setClip(planetX[5] + 20, planetY[5] + 45 + (optionIndex * 20),
                               planetW[5], planetH[5]); //planet marks the selected option
        bufferGraphics.drawImage(planetsImage, 20, 45 + (optionIndex * 20),
                                 Graphics.TOP | Graphics.LEFT);
        bufferGraphics.setClip(0, 0, width, height);
        flushScreen();
        gameState = 6;
    }

    /**
     * Called in state 6: UP and DOWN move between the two rows with wrap-around, LEFT and RIGHT
     * change the selected value, and the left soft key returns to the menu. Every change redraws,
     * and with no key pending the screen is redrawn so the background keeps scrolling.
     */
    private void handleOptionsInput()
    {
        if (keyPending)
        {
            if ((keyFlags & KEY_UP) != 0)
            {
					//mover up de previous option
                optionIndex--;
                    if (optionIndex < 0)
                    {
                        optionIndex = optionCount - 1;
                    }
                    showOptions();
            }

            if ((keyFlags & KEY_DOWN) != 0)
            {
					//mover down de next option
                optionIndex++;
                    if (optionIndex > optionCount - 1)
                    {
                        optionIndex = 0;
                    }
                    showOptions();
            }

            if ((keyFlags & KEY_LEFT) != 0)
            {
                switch (optionIndex)
                {
                    case 0: //dificultad
                        // Difficulty stops at 1 going left and at 5 going right; LEFT at 1 leaves
                        // it at 1 but still redraws.
                        if ( (difficulty > 1) &
                            (difficulty <= 5))
                        {
                            difficulty--;
                        }
                        showOptions();
                        break;
                    case 1: //sonido off
                        // Turning sound off stops the menu music at once; the flag then stays off
                        // for play as well.
                        if (MusicPlayer.soundOn)
                        {
                            MusicPlayer.stopMenuMusic();
                            MusicPlayer.soundOn = false;
                            MusicPlayer.musicPlaying = false;
                        }
                        showOptions();
                        break;
                    case 2:
                        showOptions();
                        break;
                }
            }
            if ((keyFlags & KEY_RIGHT) != 0)
            {
                switch (optionIndex)
                {
                    case 0: //dificuldad
                        if ( (difficulty >= 1) &
                            (difficulty < 5))
                        {
                            difficulty++;
                        }
                        showOptions();
                        break;
                    case 1: //sonido on
                        // Turning sound on starts the menu music right away.
                        if (!MusicPlayer.soundOn)
                        {
                            MusicPlayer.soundOn = true;
                            MusicPlayer.musicPlaying = true;
                            MusicPlayer.playMenuMusic();
                        }
                        showOptions();
                        break;
                    case 2:
                        showOptions();
                        break;
                }
            }
            // drawMenu runs with ready false so it only paints; state 3 is set here and ready
            // restored.
            if ((keyFlags & KEY_SOFT_LEFT) != 0) //back to the menu
            {
                ready = false;
                drawMenu();
                ready = true;
                gameState = 3;
            }


            // FIRE has no action on this screen beyond clearing the bits.
            if ((keyFlags & KEY_FIRE) != 0)
            {
                keyFlags = 0;
            }

            keyPending = false;
        }
        else
        {
            showOptions();
        }
    }

/////////////////////////////////////CopyRight///////////////////////////////////////////////////
    private void showCopyright()
    {
        // Draws the credit lines centred at y 65 to 145, 20 px apart, over the scrolling
        // background, then sets state 10.
        scrollBackground();
        Constants.textFont.drawString(
                bufferGraphics,
                "COPYRIGHT 2006",
                (width -
                 Constants.textFont.measure("COPYRIGHT 2006")) / 2, 65);
        Constants.textFont.drawString(bufferGraphics, "NORTHWIND STUDIO",
                                      (width - Constants.textFont.measure("NORTHWIND STUDIO")) / 2,
                                      85);
        Constants.textFont.drawString(bufferGraphics, "TODOS LOS DERECHOS",
                                      (width - Constants.textFont.measure("TODOS LOS DERECHOS")) / 2,
                                      105);
        Constants.textFont.drawString(bufferGraphics, "RESERVADOS",
                                      (width - Constants.textFont.measure("RESERVADOS")) / 2,
                                      125);
        Constants.textFont.drawString(bufferGraphics, "www.northwind-studio.example",
                                      (width - Constants.textFont.measure("www.northwind-studio.example")) / 2,
                                      145);

        flushScreen(); //ver los cambios
        gameState = 10;
    }

    /**
     * Called in state 10. It loops here rather than returning to run(), redrawing the credits on
     * every pass with no sleep, until FIRE; other keys are discarded. FIRE clears the key state
     * and redraws the menu, whose ready flag is still set, so gameState goes back to 3.
     */
    private void waitCopyright()
    {
        while (true)
        {
            if (keyPending)
            {
                if ( (keyFlags & KEY_FIRE) != 0)
                {
                    keyFlags = 0;
                    keyPending = false;
                    drawMenu();
                    return; //SALIR copyright
                }
                keyPending = false;
            }
            else
            {
                showCopyright();
            }
        }
    }

/////////////////////////////////////fondo////////////////////////////////////////////////////////
    private void drawBackground()
    {
        // In-game background: with scrolling on, the same two-copy scroll as scrollBackground;
        // otherwise the image is fixed at the top.
        if (bufferGraphics != null)
        {
            if (!scrolling)
            {
                bufferGraphics.drawImage(backgroundImage, 0, 0, Graphics.TOP | Graphics.LEFT);
            }
            else
            {
                int offset = FixedMath.toInt(bgOffset);
                //two copies of the image, one above the other
                bufferGraphics.drawImage(backgroundImage, 0, offset - 377,
                                         Graphics.TOP | Graphics.LEFT);
                bufferGraphics.drawImage(backgroundImage, 0, offset,
                                         Graphics.TOP | Graphics.LEFT);
                bgOffset += bgSpeed;
                if (bgOffset >= Constants.bgLoopHeight)
                {
                    bgOffset -= Constants.bgLoopHeight;
                }
            }
        }
        else
        {
            drawRectOutline(bufferGraphics, 0, 0, width, height);
        }
    }

    private static void drawRectOutline(Graphics g, int x, int y, int w, int h)
    {
        g.drawRect(x, y, w, h);
    }


    /**
     * Sets the menu scroll state: offset 0 and a speed of 0.6 in fixed point.
     */
    private void initScroll()
    {
        scrolling = true;
        bgOffset = 0;
        bgSpeed = FixedMath.parseFixed("0.6");
    }

    private void initStars() //speed of each star, faster for each layer
    {
        starIndex = 0;

        for (int layer = 0; layer < starColors.length; layer++)
        {
            // Assigns 15 stars per layer in index order: stars 0 to 14 get Constants.starBase and
            // each later layer adds one more Constants.starStep, so stars 45 to 59 move at
            // starBase + 3 × starStep.
            for (int i = 0; i < starCount / starColors.length; i++)
            {
                starSpeed[starIndex] = FixedMath.add(Constants.starBase,
                        FixedMath.mul(FixedMath.toFixed(layer),
                                      Constants.starStep));
                starIndex++;
            }
        }
    }

    //stars falling vertically, used in game
    private void drawStars(Graphics g)
    {
        // Each layer gets one colour per frame, then its 15 stars are drawn as single pixels and
        // moved down by the integer part of their speed, restarting at y 0 once below the screen.
        if (starsVisible)
        {
            starIndex = 0;
            starsPerLayer = starCount / starColors.length;

            for (int layer = 0; layer < starColors.length; layer++ )
            {
                // The colour index is ((frameCounter >> 1) + layer) modulo the cycle length: at
                // frameCounter 10, layer 2 takes entry (5 + 2) % 6 = 1. Adding the layer offsets
                // the cycles, and layer 0 has a single entry, so its colour never changes.
                setRgb(g, starColors[layer][ ((frameCounter >> 1) + layer) % starColors[layer].length]);
                starLimit = (layer + 1) * starsPerLayer;
            	while (starIndex < starLimit)
            	{
                    g.drawLine(starX[starIndex], starY[starIndex], starX[starIndex],
                               starY[starIndex]);
                    starY[starIndex] += FixedMath.toInt(starSpeed[starIndex]);

                	if (starY[starIndex] > height) starY[starIndex] = 0;
                    starIndex++;
                }
            }
        }
    }

	//stars moving outwards from the centre, used in menus and intro
    private void drawStarField(Graphics g)
    {
        // Menu and intro starfield: each star index drives two points, one moving right from the
        // centre column x 88 and one moving left from it. Either point jumps back to x 88 when it
        // leaves the screen, so the stars stream out from the middle. While inside its own half,
        // each point also drifts down, wrapping to the top.
        if (starsVisible)
        {
            starIndex = 0;
            // Reset to 60 every frame, so each layer keeps 15 stars.
            starCount = 60;
            starsPerLayer = starCount / starColors.length;

            for (int layer = 0; layer < starColors.length; layer++)
            {
                setRgb(g, starColors[layer][ ((frameCounter >> 1) + layer) % starColors[layer].length]);
                starLimit = (layer + 1) * starsPerLayer;

                while (starIndex < starLimit)
                {
                    //right half, moving right
                    if ( (starX3[starIndex] > 88) && (starX3[starIndex] < width))
                    {
                        // The downward drift applies only while the point is inside the right
                        // half, x 89 to 175.
                        starY2[starIndex] += FixedMath.toInt(starSpeed[starIndex]);
                    }
                    if (starY2[starIndex] > height)
                    {
                        starY2[starIndex] = 0;
                    }

                	starX3[starIndex] += FixedMath.toInt(starSpeed[starIndex]);
					// A point that leaves on the right restarts at the centre column.
					if (starX3[starIndex] > width) starX3[starIndex] = 88;
                    g.drawLine(starX3[starIndex], starY2[starIndex], starX3[starIndex],
                               starY2[starIndex]);

                    //left half, moving left
                    if ( (starX2[starIndex] > 0) && (starX2[starIndex] < 88))
                    {
                        // The left-half drift applies only between x 1 and 87.
                        starY3[starIndex] += FixedMath.toInt(starSpeed[starIndex]);
                    }
                    if (starY3[starIndex] > height)
                    {
                        starY3[starIndex] = 0;
                    }

                    	starX2[starIndex] -= FixedMath.toInt(starSpeed[starIndex]);
					// A point that leaves on the left also re-enters at the centre column.
					if (starX2[starIndex] < 0) starX2[starIndex] = 88;
                    	g.drawLine(starX2[starIndex], starY3[starIndex], starX2[starIndex],
                               	starY3[starIndex]);
                    starIndex++;
                }
            }
        }
    }

    /**
     * Loads background Constants.backgroundIndexes[levelIndex % 4], so backgrounds repeat every
     * four levels; level index 5 uses entry 1. The old image is released and the collector run
     * first, so the old and new images need not be in memory together. A failure is only logged,
     * leaving backgroundImage null.
     */
    private void loadLevelBackground()
    {
        try
        {
            backgroundImage = null; //reset image
            System.gc();
            Thread.yield();
            backgroundImage = gfxManager.loadImage(Constants.backgroundIndexes[levelIndex%4]);
        }

        catch (Exception ex)
        {
            System.out.println("Exception PaintManage.setGameBackground");
            ex.printStackTrace();
        }
    }

/////////////////Barra de Carga///////////////////////////////////////////////////////////////////
    private void drawLoadBar()
    {
        // Draws the bar across the bottom loadBarHeight (3) rows, loadProgress pixels wide, over
        // whatever the buffer already shows, and flushes so each step appears at once.
        bufferGraphics.setColor(90, 10, 200);
        bufferGraphics.fillRect(0, height - loadBarHeight, loadProgress, loadBarHeight);
        flushScreen();
    }

    /**
     * Turns a step from 1 to 11 into the bar width: step 4 gives 4 × 17 = 68 px.
     */
    private static void setProgress(int step)
    {
        loadProgress = (progressStep * step);
    }

    /**
     * Clears the whole screen to black and shows CARGANDO centred; the clip is reset first because
     * earlier drawing may have left it on a planet or arrow frame.
     */
    private void drawLoading()
    {
    	bufferGraphics.setClip(0, 0, width, height);
        bufferGraphics.setColor(0);
        bufferGraphics.fillRect(0, 0, width, height);
        bufferGraphics.setColor(255, 255, 255);
        Constants.titleFont.drawString(bufferGraphics, "CARGANDO",
                                       (width - Constants.titleFont.measure("CARGANDO")) / 2,
                                       height / 2);
        flushScreen();
    }


    ///////////////////////////////HighScore///////////////////////////////////////////////////////////////////
    private void showRecords()
    {
        // Draws the six-row records table over the scrolling background and sets state 8; each row
        // shows the rank, the name's characters and the score at y 60 + 20 × row.
        scrollBackground();

        Constants.titleFont.drawString(bufferGraphics,
                                       "RECORDS",
                                       (width -
                                        Constants.titleFont.measure("RECORDS")) / 2, 30);

        recordScoreX = recordsX + 50;

		// An exception while drawing is printed, and the partly drawn table is still flushed.
		try
        {
            for (int currentRecord = 0; currentRecord < 6; currentRecord++)
            {
                Constants.textFont.drawString(bufferGraphics,
                                              "" + (currentRecord + 1),
                                              recordsX - 12,
                                              recordsY + (currentRecord * recordRowHeight));
                Constants.textFont.drawChars(bufferGraphics,
                                         Constants.recordNames[currentRecord],
                                         0,
                                         Constants.recordNames[currentRecord].
                                         length, recordsX,
                                         recordsY + (currentRecord * recordRowHeight));
                Constants.textFont.drawString(bufferGraphics,
                                              "" +
                                              Constants.recordScores[
                        currentRecord],
                                              recordScoreX,
                                              recordsY + (currentRecord * recordRowHeight));
            }
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }

        flushScreen(); //ver los cambios
        gameState = 8;
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////
    private void handleRecords()
    {
        // Called in state 8: FIRE redraws the menu, whose ready flag moves gameState back to 3;
        // other keys are ignored, and with no key pending the table is redrawn over the moving
        // background.
        if (keyPending)
        {
            if (
                (keyFlags & KEY_FIRE) != 0) {
                drawMenu();
            }
            keyPending = false;
        }
        else {
            showRecords();
        }
    }

////////////////////////////////////////////Good Job/////////////////////////////////////////////////
    private void showNameEntry()
    {
        // Draws the name-entry screen: the title, the new record's score one text line below y 60,
        // and "NOMBRE: " followed by the name's characters 0 through nameCursor only.
        scrollBackground();
        Constants.titleFont.drawCentered(bufferGraphics,
                                         "RECORD",
                                         88,
                                         40
		                                 );
		//the score below it
        Constants.textFont.drawCentered(bufferGraphics,
                                        "" + Constants.recordScores[selectedRecord],
                                        width / 2,
                               			60 + Constants.textFont.getLineHeight()
		                               );
        String tmpName = "NOMBRE: ";
        // With nameCursor 2 and a stored name "ABC  ", this builds "NOMBRE: ABC".
        for (int i = 0; i <= nameCursor; i++)
        {
            tmpName = tmpName + Constants.recordNames[selectedRecord][i];
        }
        Constants.textFont.drawString(bufferGraphics, tmpName, 50, 95);

        flushScreen(); //ver los cambios
    }

    /**
     * Edits Constants.recordNames[selectedRecord] in place, one slot at a time, until FIRE. UP and
     * DOWN step the slot's character around one ring in opposite directions, RIGHT moves to the
     * next slot and sets it to 'A', and LEFT blanks the current slot and moves back. It loops
     * without sleeping and redraws after every pass.
     */
    private void enterName()
    {
        showNameEntry();

        nameCursor = 0;
        for (int i = 0; i < 5; i++)
        {
            nameDirs[i] = -1;
        }
        keyPending = false;

        while (true)
        {
            if (keyPending)
            {
                // With the step at -1, UP runs backwards through the letters ('C', 'B', 'A'). 'A'
                // jumps to '0' and flips the step to +1, so UP climbs '1' to '9', and '9' jumps to
                // 'Z' with the step back at -1. The full UP ring is Z to A, 0 to 9, then Z again.
                if ((keyFlags & KEY_UP) != 0) //cambiar letra
                {
                    nameEdited = false;
                    switch (Constants.recordNames[selectedRecord][nameCursor])
                    {
                        case '9':
                            Constants.recordNames[selectedRecord][nameCursor] = 'Z';
                            nameDirs[nameCursor] = -1;
                            break;
                        case 'A':
                            Constants.recordNames[selectedRecord][nameCursor] = '0';
                            nameDirs[nameCursor] = 1;
                            break;
                        default:
                            Constants.recordNames[selectedRecord][nameCursor] += nameDirs[nameCursor];
                    }
                }
                // DOWN applies the opposite step, walking the same ring the other way: with step
                // -1, 'A' goes up to 'Z', then '9' with step +1, down to '0', and back to 'A'.
                if ( (keyFlags & KEY_DOWN) != 0) //cambiar letra
                {
                    nameEdited = false;
                    switch (Constants.recordNames[selectedRecord][nameCursor])
                    {
                        case '0':
                            Constants.recordNames[selectedRecord][nameCursor] = 'A';
                            nameDirs[nameCursor] = -1;
                            break;
                        case 'Z':
                            Constants.recordNames[selectedRecord][nameCursor] = '9';
                            nameDirs[nameCursor] = 1;
                            break;
                        default:
                            Constants.recordNames[selectedRecord][nameCursor] -= nameDirs[nameCursor];
                    }
                }
                if ( (keyFlags & KEY_RIGHT) != 0)
                { //mover right in player name
                    nameEdited = false;
                    // Five slots, 0 to 4; each newly reached slot starts at 'A'.
                    if (nameCursor < 4)
                    {
                        nameCursor++;
                        Constants.recordNames[selectedRecord][nameCursor] = 'A';
                    }
                }
                if ( (keyFlags & KEY_LEFT) != 0)
                { //mover left in player name
                    nameEdited = false;
                    // Moving left blanks the slot being left, so the name shrinks by one
                    // character.
                    if (nameCursor > 0)
                    {
                        Constants.recordNames[selectedRecord][nameCursor] = ' ';
                        nameCursor--;
                    }
                }

                //FIRE
                if ((keyFlags & KEY_FIRE) != 0)
                {
                    keyFlags = 0; //reset pressed key
                    // A name never touched by an arrow key is stored as five spaces; otherwise
                    // every slot after the cursor is blanked, keeping characters 0 to nameCursor.
                    if (nameEdited)
                    {
                        //nothing entered: blank name
                        for (int i = 0; i < 5; i++)
                        {
                            Constants.recordNames[selectedRecord][i] = ' ';
                        }
                    }
                    else
                    {
                        for (int i = nameCursor + 1; i < 5; i++)
                        {
                            Constants.recordNames[selectedRecord][i] = ' ';
                        }
                    }
                    // Restored for the next name entry.
                    nameEdited = true;

                    return;
                }

                keyPending = false;
            }
            showNameEntry();
        }
    }

    ///////////////////////////////Ayuda y instrucciones///////////////////////////////////////////////////////////////////
    private void showHelp()
    {
        // Help text lines at x 5, 13 px apart from y 46 to 189, under a centred title; sets state
        // 9.
        scrollBackground();
        Constants.titleFont.drawString(bufferGraphics,
                                       "AYUDA",
                                       (width -
                                        Constants.titleFont.measure("AYUDA")) / 2,
                                       22);

        Constants.textFont.drawString(bufferGraphics, "Mueve la nave con 4,6 8", 5, 46);
        Constants.textFont.drawString(bufferGraphics, "y 2. 2 vidas extras en", 5, 59);
        Constants.textFont.drawString(bufferGraphics, "el nivel 8 y en el nivel", 5, 72);
        Constants.textFont.drawString(bufferGraphics, "10. En el nivel 8 se", 5, 85);
        Constants.textFont.drawString(bufferGraphics, "activa la doble inmunidad.",5,98);
        Constants.textFont.drawString(bufferGraphics, "En el nivel 18 se activa",5,111);
        Constants.textFont.drawString(bufferGraphics, "el doble disparo.",5,124);
        Constants.textFont.drawString(bufferGraphics, "La seleccion de dificultad",5,137);
        Constants.textFont.drawString(bufferGraphics, "desde 1 a 5 influye en el",5,150);
        Constants.textFont.drawString(bufferGraphics, "numero de vidas,",5,163);
        Constants.textFont.drawString(bufferGraphics, "frecuencia de disparo",5,176);
        Constants.textFont.drawString(bufferGraphics, "y velocidad de la nave.",5,189);

        flushScreen(); //ver los cambios
        gameState = 9;
    }

    /**
     * Same pattern as handleRecords: FIRE redraws the menu (state 3), other keys are ignored, and
     * idle passes redraw the help.
     */
    private void handleHelp()
    {
        if (keyPending)
        {
            if (
                (keyFlags & KEY_FIRE) != 0)
            {
                drawMenu();
            }
            keyPending = false;
        }
        else {
            showHelp();
        }
    }

    /**
     * Shows three congratulation lines over one background frame and holds them for 8 seconds; no
     * key is read during the wait.
     */
    private void showWin() {
        String line1 = "ENHORABUENA";
        String line2 = "HAS COMPLETADO";
        String line3 = "TODOS LOS NIVELES";

        scrollBackground();
        Constants.titleFont.drawString(bufferGraphics, line1,
                                       (width - Constants.titleFont.measure(line1)) / 2,
                                       45);
        Constants.textFont.drawString(bufferGraphics,line2,
                                      (width - Constants.titleFont.measure(line2)) / 2,
                                      85);
        Constants.textFont.drawString(bufferGraphics,line3,
                                      (width - Constants.titleFont.measure(line3)) / 2,
                                      100);
        flushScreen();
        try {
            Thread.sleep(8000);
        }
        catch(Exception ex) {

        }
    }

    /**
     * Called when the canvas stops being visible. Besides stopping the menu music it replaces
     * keyFlags with the left soft bit alone, so the game loop's pause check fires on its next
     * frame; any other held bits are dropped.
     */
    protected final void hideNotify()
    {
        MusicPlayer.stopMenuMusic();
        keyFlags = KEY_SOFT_LEFT; //pauses the game
    }

	// state-based main loop
    public final void run()
    {
        // Each pass dispatches once: initGame, runGameLoop and waitCopyright block until their
        // screen ends, while the other handlers draw one frame and return.
        while (running)
        {
            switch (gameState)
            {
                case 1:
                    loadSplash();
                    break;
                case 2:
                    initGame();
                    break;
                case 3: //menu
                    handleMenuInput();
                    break;
                case 5:
                    runGameLoop(); //enter game loop
                    break;
                case 6: //opciones
                    handleOptionsInput();
                    break;
                case 8: //records
                    handleRecords();
                    break;
                case 9: //ayuda
                    handleHelp();
                    break;
                case 10: //creditos
                    waitCopyright();
                    break;
                case 11: //salir
                    running = false;
                    break;
                default:
                    break;
            }
            //rest of the last game frame
            sleepTime = Math.max(0, (frameStartTime + 33 - System.
                                     currentTimeMillis()));

            try
            {
                Thread.sleep(sleepTime);
            }
            catch (InterruptedException e)
            {
                e.printStackTrace();
            }
        }

        // Runs once the loop ends in state 11.
        midlet.quit(); //terminate application
    }


///////Metodos de grafica///////////////////////////////////////////////////////////////////////
    private void flushScreen()
    {
        // repaint queues a paint and serviceRepaints blocks until it has run, so the buffer is on
        // screen before the game thread draws into it again.
        repaint();
        serviceRepaints();
    }

    /**
     * Returns null when the resource cannot be read, after printing a message.
     */
    private static Image loadImage(String path)
    {
        try
        {
            return Image.createImage(path);
        }
        catch (IOException ex)
        {
            System.out.println(" " + "loadImage Error" + " -->> " + "(paintManager)" + " ");
        }
        return null;
    }

    /**
     * Loads the four menu images; fondo1 is the menus' scrolling background until the first level
     * replaces backgroundImage, after which the menus scroll the last level's background.
     */
    private void loadMenuImages()
    {
        menuBackground = loadImage("/gfxs/backmenu.png"); //main menu image
        backgroundImage = loadImage("/gfxs/fondo1.png");
        planetsImage = loadImage("/gfxs/planets.png");
        arrowsImage = loadImage("/gfxs/arrows.png");
    }

    /**
     * rgb needs at least three components, taken as red, green and blue; every starColors entry
     * has exactly three.
     */
    public static void setRgb(Graphics graphics, int[] rgb) //cambiando color
    {
        graphics.setColor(rgb[0], rgb[1], rgb[2]);
    }

    /**
     * Runs on the UI thread. It sets keyPending for every key, then ORs in the game-action bit, if
     * any, and the soft-key bit for raw codes -6 and -7. Bits accumulate while keys stay down, so
     * two held keys can both act in one handler pass.
     */
    protected final void keyPressed(int keyCode)
    {
        int action = getGameAction(keyCode); //gameAction
        keyPending = true;
        switch (action)
        {
            case UP:
                keyFlags |= KEY_UP;
                break;
            case LEFT:
                keyFlags |= KEY_LEFT;
                break;
            case RIGHT:
                keyFlags |= KEY_RIGHT;
                break;
            case DOWN:
                keyFlags |= KEY_DOWN;
                break;
            case FIRE:
                keyFlags |= KEY_FIRE;
                break;
			default:
        }

        switch (keyCode)
        {
            case -7: //(RIGHT)SoftKey
                keyFlags |= KEY_SOFT_RIGHT;
                break;
            case -6:
                keyFlags |= KEY_SOFT_LEFT; //(LEFT)Softkey
                break;
			default:
        }

    }

    /**
     * Clears only the released key's bit and leaves keyPending untouched, so a short press is
     * still seen once by the polling code.
     */
    protected final void keyReleased(int keyCode)
    {
        int action = getGameAction(keyCode);

        switch (action)
        {
            case UP:
                keyFlags &= ~KEY_UP;
                break;
            case LEFT:
                keyFlags &= ~KEY_LEFT;
                break;
            case RIGHT:
                keyFlags &= ~KEY_RIGHT;
                break;
            case DOWN:
                keyFlags &= ~KEY_DOWN;
                break;
            case FIRE:
                keyFlags &= ~KEY_FIRE;
                break;
			default:
        }

		switch (keyCode) {
			case -7: // RIGHT SoftKey
				keyFlags &= ~KEY_SOFT_RIGHT;
				break;
			case -6: // LEFT SoftKey
				keyFlags &= ~KEY_SOFT_LEFT;
				break;
			default:
		}

    }
}
