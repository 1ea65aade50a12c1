/**
 * Axis-aligned box. The second constructor shifts another box by dx, dy. intersects treats edges
 * as open, so boxes that only touch do not overlap.
 */
final class Rect
{
	public int left;
	public int top;
	public int right;
	public int bottom;

	public Rect(int left0, int top0, int right0, int bottom0)
	{
		left = left0;
		top = top0;
		right = right0;
		bottom = bottom0;
	}
	
	public Rect(int dx, int dy, Rect r)
	{
		left = dx + r.left;
		top = dy + r.top;
		right = dx + r.right;
		bottom = dy + r.bottom;
	}

	public final boolean intersects(Rect r)
	{
		return (!((r.bottom <= top) || (r.top >= bottom)
				  || (r.right <= left) || (r.left >= right)));
	}
}
