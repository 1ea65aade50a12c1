/**
 * Enemy wave description; type 0 uses offsets with two movement legs, type 1 a table of types with
 * one leg, type 2 an enemy type and a path step.
 */
final class Pattern
{
	int type;
	int period;
	int speed;
	int[] offsets;
	int[] startXs = new int[2];
	int[] startYs = new int[2];
	int[] startAngles = new int[2];
	int[][] paths = new int[2][];
	int[] types;
	int enemyType;
	int pathStep;
	
	public Pattern(int _period, int _speed, int[] _offsets, int _startX0, int _startY0, int _angle0, int[] _path0, int _startX1, int _startY1, int _angle1, int[] _path1)
	{
		type = 0;
			period = _period;
		// Positions and speeds are scaled into fixed point here, so callers pass unscaled values.
		speed = FixedMath.mul(_speed,Constants.scale);
		offsets = _offsets;	
		startXs[0] = FixedMath.mul(_startX0,Constants.scale);
		startYs[0] = FixedMath.mul(_startY0,Constants.scale);
		startAngles[0] = _angle0;
		paths[0] = _path0;
		startXs[1] = FixedMath.mul(_startX1,Constants.scale);
		startYs[1] = FixedMath.mul(_startY1,Constants.scale);
		startAngles[1] = _angle1;
		paths[1] = _path1;
	}

	public Pattern(int _period, int _speed, int[] _types, int _startX0, int _startY0, int _angle0, int[] _path0)
	{
		type = 1;
		period = _period;
		speed = FixedMath.mul(_speed,Constants.scale);
		types = _types;
		startXs[0] = FixedMath.mul(_startX0,Constants.scale);
		startYs[0] = FixedMath.mul(_startY0,Constants.scale);
		startAngles[0] = _angle0;
		paths[0] = _path0;
	}
	
	/**
	 * Unlike the other forms, the start x and y are stored as given, without scaling.
	 */
	public Pattern(int _speed, int _enemyType, int _pathStep, int _startX0, int _startY0, int _angle0, int[] _path0)
	{
		type = 2;
		enemyType = _enemyType;
		speed = FixedMath.mul(_speed,Constants.scale);
		pathStep = _pathStep;
		startXs[0] = _startX0;
		startYs[0] = _startY0;
		startAngles[0] = _angle0;
		paths[0] = _path0;
	}
}
