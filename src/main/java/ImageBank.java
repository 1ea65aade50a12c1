/*
 * Loads PNG resources named prefix + name + ".png" into one slot per name, with one image per
 * slot. loadRange fills slots k up to k2 - 1, unloadRange empties them, and getFrame reads them. A
 * load failure is printed and leaves that slot's frame null.
 */
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

final class ImageBank
{
	int count;
	String prefix;
	String[] names;
	ImageSlot[] slots;

	public ImageBank(GameScreen game, MIDlet midlet, String prefix, String[] names, int[] counts)
	{
		count = names.length;
		this.prefix = prefix;
		this.names = names;
		slots = new ImageSlot[count];
		for (int i = 0; i < count; i++)
		{
			slots[i] = new ImageSlot();
		}
	}
	
	public final Image loadImage(int k)
	{
		Image image = null;
		try
		{
			 image = Image.createImage(prefix+names[k]+".png");
		}
		catch (Exception e)
		{
			System.out.println("Image error"+prefix+names[k]+".png");
			e.printStackTrace();
		}
		return image;
	}

	public final boolean loadRange(int k, int k2)
	{
		Image img = null;		
		
		while (k < k2)
		{
			try
			{
				img = loadImage(k);
				System.out.println(prefix+names[k]+".png");
			}
			catch (Exception e)
			{}
			
			// A new one-element array is made on every load, so reloading replaces the slot's
			// previous image.
			slots[k].frames = new Image[1];
			slots[k].frames[0] = img;				
			
			k++;
		}
		return true;
	}
	
	public final boolean unloadRange(int k, int k2)
	{
		while (k < k2)
		{
			// The slot must have been loaded first, because a fresh slot's frames array is still
			// null.
			slots[k].frames[0] = null;
			System.out.println(" >>unload"+prefix+names[k]+".png");
			k++;
		}
		System.gc();
		Thread.yield();
		return true;			
	}
	
	
	
	
	
	
	public final Image getFrame(int k)
	{
		// Gives null for a slot whose image failed to load.
		return slots[k].frames[0];
	}
}
