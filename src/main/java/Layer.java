/*
 * Keeps a growable list of items, starting at 20 and growing by 20. draw casts each item to Sprite
 * and draws them in insertion order while holding the list's lock.
 */
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

abstract class Layer
{
	GameScreen game;
	Vector items = new Vector(20, 20);

	public Layer(GameScreen game)
	{
		this.game = game;
	}
	
	public final void add(Object o)
	{
		items.addElement(o);
	}
	
	public final void removeAt(int i)
	{
		items.removeElementAt(i);
	}
	
	public final void reset()
	{
		items.removeAllElements();
	}
	
	
	public void draw(Graphics g)
	{
		synchronized (items)
		{
			for (int i = 0; i < items.size(); i++)
			{
				Sprite sp = (Sprite) items.elementAt(i);
				sp.draw(g);
			}
		}
	}
	
}
