/*
 * Updates and draws a mixed list of Bullets and Beams. Bullets move and are dropped when
 * invisible; beams advance and are dropped when disabled.
 */
import javax.microedition.lcdui.Graphics;

final class SpriteListUpdater extends Layer
{

    public SpriteListUpdater(GameScreen gamescreen)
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
            Object obj = items.elementAt(i);
            if(obj instanceof Bullet)
            {
                Bullet bullet = (Bullet)obj;
                bullet.move();
                if(!bullet.visible)
                    removeAt(i);
                else
                    i++;
            } else
            {
                // Anything that is not a Bullet is cast to Beam, so an item of another type would
                // throw ClassCastException.
                Beam beam = (Beam)obj;
                beam.advance();
                if(!beam.enabled)
                    removeAt(i);
                else
                    i++;
            }
        } while(true);
    }

    public final void draw(Graphics g)
    {
        for(int i = 0; i < items.size(); i++)
        {
            Object obj = items.elementAt(i);
            // Drawing tests for Sprite rather than Bullet and skips items of neither type.
            if(obj instanceof Sprite)
                ((Sprite)obj).draw(g);
            else
            if(obj instanceof Beam)
                ((Beam)obj).draw(g);
        }

    }
}
