/*
 * Holds one ImageBank entry's images; ImageBank uses only element 0.
 */
import javax.microedition.lcdui.Image;

final class ImageSlot
{
	Image[] frames;
}
