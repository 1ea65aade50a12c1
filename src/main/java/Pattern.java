/**
 * Enemy wave description; type 0 uses offsets with two movement legs, type 1 a table with one leg,
 * type 2 a phase and limit.
 */
final class Pattern
{
	int type;
	int period;
	int x;
	int[] offsets;
	int[] dxs = new int[2];
	int[] dys = new int[2];
	int[] counts = new int[2];
	int[][] frames = new int[2][];
	int[] table;
	int phase;
	int limit;
	
	public Pattern(int _period, int _x, int[] _offsets, int _dx0, int _dy0, int _count0, int[] _frames0, int _dx1, int _dy1, int _count1, int[] _frames1)
	{
		type = 0;
			period = _period;
		// Positions and speeds are scaled into fixed point here, so callers pass unscaled values.
		x = FixedMath.mul(_x,Constants.scale);
		offsets = _offsets;	
		dxs[0] = FixedMath.mul(_dx0,Constants.scale);
		dys[0] = FixedMath.mul(_dy0,Constants.scale);
		counts[0] = _count0;
		frames[0] = _frames0;
		dxs[1] = FixedMath.mul(_dx1,Constants.scale);
		dys[1] = FixedMath.mul(_dy1,Constants.scale);
		counts[1] = _count1;
		frames[1] = _frames1;
	}

	public Pattern(int _period, int _x, int[] _table, int _dx0, int _dy0, int _count0, int[] _frames0)
	{
		type = 1;
		period = _period;
		x = FixedMath.mul(_x,Constants.scale);
		table = _table;
		dxs[0] = FixedMath.mul(_dx0,Constants.scale);
		dys[0] = FixedMath.mul(_dy0,Constants.scale);
		counts[0] = _count0;
		frames[0] = _frames0;
	}
	
	/**
	 * Unlike the other forms, dx and dy are stored as given, without scaling.
	 */
	public Pattern(int _x, int _phase, int _limit, int _dx0, int _dy0, int _count0, int[] _frames0)
	{
		type = 2;
		phase = _phase;
		x = FixedMath.mul(_x,Constants.scale);
		limit = _limit;
		dxs[0] = _dx0;
		dys[0] = _dy0;
		counts[0] = _count0;
		frames[0] = _frames0;
	}
}
