/*
 * Loads and unloads graphics in index batches through the game's gfxManager, and builds the two
 * bitmap fonts from frames 0 and 1.
 */
import java.io.IOException;

final class ResourceLoader
{
    GameScreen game;
    
    public ResourceLoader(GameScreen game)
    {
        this.game = game;
    }

    public final void loadFirstBatch()
    {
        System.out.println("-->>Loading Start...");
        game.gfxManager.loadRange(0, 2);
        System.out.println("-->>Loading Finish...");
    }

    public final void loadSecondBatch()
    {
        System.out.println("-->>Loading Start...");
        game.gfxManager.loadRange(2, 14);
        System.out.println("-->>Loading Finish...");
    }

    public final void unloadSecondBatch()
    {
        System.out.println("-->>Loading Start...");
        // Unloads the same range that loadSecondBatch loads.
        game.gfxManager.unloadRange(2, 14);
        System.out.println("-->>Loading Finish...");
    }

    public final void loadFonts()
    {
        try
        {
            // Frames 0 and 1 serve as the atlases of the text and title fonts. If the first load
            // throws, the second is not attempted.
            Constants.textFont = BitmapFont.load(game.gfxManager.getFrame(0), Constants.fontFiles[0]);
            Constants.titleFont = BitmapFont.load(game.gfxManager.getFrame(1), Constants.fontFiles[1]);
        }
        catch(IOException ioexception)
        {
            // A failed font load is only logged, so Constants.textFont or titleFont can stay unset
            // afterwards.
            System.out.println("Font Loading Error = " + ioexception.getMessage());
        }
    }
}
