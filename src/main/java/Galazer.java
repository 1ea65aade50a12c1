/*
 * Entry point of the MIDlet. startApp builds the GameScreen only once, so resuming after a pause
 * shows the same screen again. quit drops the screen, asks for garbage collection and tells the
 * platform the MIDlet is finished.
 */
import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;
import javax.microedition.midlet.MIDletStateChangeException;

public class Galazer extends MIDlet 
{
	GameScreen game;

	public Galazer()
	{              
	}

	protected void startApp() throws MIDletStateChangeException
	{
		if (game == null)
			game = new GameScreen(this);

		Display.getDisplay(this).setCurrent(game);               
	}

	protected void pauseApp()
	{	}

	protected void destroyApp(boolean unconditional)
	{
		if (game != null)
			game = null;		
	}



	public final synchronized void quit()
	{
		exit();
	}

	private void exit()
	{		
		game = null;
		System.gc();
		notifyDestroyed();		
	}
}
