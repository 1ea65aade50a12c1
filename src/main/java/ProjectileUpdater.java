/**
 * Advances each TimedSprite in the layer once per call and removes those that turned invisible,
 * moving the index on only when nothing was removed.
 */
final class ProjectileUpdater extends Layer
{

    public ProjectileUpdater(GameScreen gamescreen)
    {
        super(gamescreen);
    }

    public final void updateAll()
    {
        int i = 0;
        do
        {
            if(i >= items.size())
                break;
            TimedSprite p = (TimedSprite)items.elementAt(i);
            p.advance();
            if(!p.visible)
                removeAt(i);
            else
                i++;
        } while(true);
    }
}
