public abstract class FixedMath
{
	// Fixed point routines with 12 bits of fraction (1.0 == 4096).
	// Use toFixed() to turn an integer into a fixed value.

	// sin of 0..90 degrees, one entry per degree, as fixed values.
	private static final int[] sinTable =
	{ 
		0, 71, 142, 214, 285, 357, 428, 499, 570, 641, 711, 781, 851,
		921, 990, 1060, 1128, 1197, 1265, 1333, 1400, 1468, 1534, 1600,
		1665, 1730, 1795, 1859, 1922, 1985, 2048, 2109, 2170, 2230,
		2290, 2349, 2407, 2464, 2521, 2577, 2632, 2686, 2740, 2793, 2845,
		2896, 2946, 2995, 3043, 3091, 3137, 3183, 3227, 3271, 3313, 3355,
		3395, 3434, 3473, 3510, 3547, 3582, 3616, 3649, 3681, 3712, 3741,
		3770, 3797, 3823, 3849, 3872, 3895, 3917, 3937, 3956, 3974, 3991,
		4006, 4020, 4033, 4045, 4056, 4065, 4073, 4080, 4086, 4090, 4093,
		4095, 4096
	};

	private FixedMath()
	{
	}


	public static int toFixed(int i)
	{
		return (i<<12);
	}


	/**
	 * Only the first four fractional digits are used; e.g. "1.5" gives 4096 + (5001<<12)/10000 =
	 * 6144.
	 */
	public static int parseFixed(String text)
	{
		int sign=0, index = 0;
		int value;
		// "-1" makes the fraction term zero when there is no decimal point
		String fraction = "-1";
		if (text.charAt(0)== '-')
			sign = 1;
		if ((index = text.indexOf('.')) >=0)
			{	fraction = text.substring(index+1,text.length());
				while (fraction.length() < 4)
					fraction = fraction+"0";

				if (fraction.length()>4)
					fraction = fraction.substring(0,4);
			}
		else
			index = text.length();
		value = (Integer.parseInt(text.substring(sign,index))<<12)
			 + ((Integer.parseInt(fraction) +1) <<12)/10000;
		if (sign == 1) return -value;
		else return value;
	}

	/**
	 * Rounds to nearest, halves away from zero: 6144 (1.5) gives 2, -6144 gives -2.
	 */
	public static int toInt(int i)
	{
		if (i>=0) i+= 2048;
		else return -((2048-i)>>12);
		return (i>>12);
	}


	/**
	 * Fixed-point division; a whole-number denominator takes the plain integer path.
	 */
	public static int div(int numer, int denom)
	{
		boolean isneg = false;
		if (denom==4096) return numer;
		if ((denom & 0xFFF) == 0) return (numer/(denom>>12)); // NB denom=0 -> ArithmeticException
		if (numer < 0)
		{
			numer = -numer;
			isneg = true;
		}
		if (denom < 0)
		{
			denom = -denom;
			isneg = (isneg?false:true);
		}

		// larger numerators drop low bits first so the shifted value stays in range
		int shift = 0;
		if (( numer > 413695)) shift = 3;
		if (( numer > 4100095)) shift = 4;
		if (( numer > 8257535)) shift = 6;
		if ((numer > 32833535)) shift = 8;
		if ((numer > 132120575)) shift = 10;

		// Half a step is added to both operands, so the denominator's dropped bits round to nearest.
		if (shift>0)
		{
			int round = 1 << (shift - 1);
			numer += round;
			denom += round;
		}

		numer = (numer << (12 - shift))/(denom>>shift);
		if (isneg) return -numer;
		else return numer;
	}

	/**
	 * Fixed-point multiply; throws ArithmeticException when the magnitude overflows to negative.
	 */
	public static int mul(int a, int b)
	{
		int axpart, bxxpart, baxpart, abxpart;
		int result;
		boolean neg = false;
		
		// quick check for easy cases

		if ((a & 0xFFF) == 0 ) return ((a>>12)*b);
		if ((b & 0xFFF) == 0 ) return (a*(b>>12));

		//deal with signs:

		if ((a < 0) && (b>0))
			neg = true;
		if ((a > 0) && (b<0))
			neg = true;
		if (a<0) a = -a;
		if (b<0) b = -b;

		// larger operands drop low bits first so the partial products stay in range
		int shift = 0;
		if (( a > 413695) || (b>413695)) shift = 2;
		if (( a > 4100095) || (b>4100095)) shift = 4;
		if (( a > 41025535) || (b>41025535)) shift = 6;

		// half a step, so the dropped bits round to nearest
		if (shift>0)
		{
			int round = 1 << (shift - 1);
			a += round;
			b += round;
		}

		// integer*integer, fraction*fraction and the two mixed products
		axpart = ((a >> 12) * (b >> 12)) << 12;
		bxxpart = (a & 0xFFF) * (b & 0xFFF) >> 12;
		baxpart = ((a & ~0xFFF) >> shift) * ((b & 0xFFF) >> shift) >> (12-(shift<<1));
		abxpart = ((a & 0xFFF) >> shift) * ((b & ~0xFFF) >> shift) >> (12-(shift<<1));

		result = (axpart + bxxpart + baxpart + abxpart);
		// Detects only overflow large enough to wrap the sum negative.
		if (result <0) throw new ArithmeticException("Overflow --- mul");
		if (neg) return -result;
		else return result;
	}



	public static int add(int a, int b)
	{
		return (a+b);
	}



	/**
	 * Returns absolute value.
	 */
	public static int abs(int a)
	{
		if (a < 0) return -a;
		else
			return a;
	}


	/**
	 * Square root of a fixed value by Newton iteration, using the given
	 * number of iterations.
	 */
	public static int sqrtIter(final int a0, int iterations)
	{
		int k,i,a;

		a = a0;
		if (a < 0) throw new ArithmeticException("Input Error (sqrt)");
		if (a == 0) return 0;

		// Starts Newton from (1.0 + a)/2; sqrt(4.0) converges towards 8192.
		k = ((0x1000+a)>>1);
		for (i=0;i<iterations;i++)
			k = (k + FixedMath.div(a,k))>>1;
		if (k<0)
		{
			System.out.println("k="+FixedMath.toInt(k)+" i: "+FixedMath.toInt(a0));
			throw new ArithmeticException("Overflow (sqrt)");
		}
		return k;
	}



	public static int sqrt(final int i)
	{
		int iterations;
		iterations = 8;

		// more iterations for larger arguments
		if (i > 409600) iterations = 12;
		if (i > 4096000) iterations = 16;

		return sqrtIter(i,iterations);
	}


	/**
	 * Get sin(a) as a fixed; a is an angle in fixed point radians.
	 */
	public static int sin(int a0)
	{
		int a;
		int ma;
		int frac = 0;
		
		//wrap int to intended range

		a= a0;
		while (a < 0) a+= 25736;
		if (a>25736) a%=25736;

		// ma is the angle in whole degrees, frac the tenths of a degree
		ma = a*10/714;

		if (!((a == 0) || (a == 6434) || (a == 12868) || (a == 19302) ||
				(a == 25736)))
			frac = a*100/714 - ma*10;
		if (ma <= 90)
			return interpolate(ma, frac);
		// the mirrored angle in tenths of a degree, so the tenths count down from 180 - ma
		if (ma <= 180)
			return interpolate((1800 - ma*10 - frac)/10, (1800 - ma*10 - frac)%10);
		if (ma <= 270)
			return -interpolate(ma - 180, frac);
		return -interpolate((3600 - ma*10 - frac)/10, (3600 - ma*10 - frac)%10);
	}


	private static int interpolate(int ma, int d)
	{
		// table value for ma degrees plus d tenths towards the next entry
		if (((d <= 0) || (d >= 10)) || (ma >= 90))
			return sinTable[ma];
		else
			return sinTable[ma] + (((sinTable[ma+1] - sinTable[ma])/10)*d);
	}



	public static int cos(int a)
	{
		// Adds about pi/2, as cos(a) = sin(a + pi/2).
		return sin(a + 6435);
	}


	/**
	 * Get min of a,b
	 */
	public static int min(int a, int b)
	{
		if (b < a) return b;
		else
			return a;
	}

	/**
	 * Get max of a,b
	 */
	public static int max(int a, int b)
	{
		if (a >= b) return a;
		else
			return b;
	}



	public static int exp(int x)
	{
		int part, sumpart, fractional;
		// e^0 .. e^13 as fixed values
		int expset[] = {1 << 12, 11134, 30266, 82270, 223634, 607900, 1652444,
					   4491809, 12210004, 33190232, 90220404, 245244484,
					   666643625, 1812125254};

		int i,k,l;

		// Arguments beyond 13.0 in magnitude throw, since expset ends at e^13.
		if ((i = abs(x)>>12)>13) throw new ArithmeticException("Overflow --- exp");
		// approximation to e^x by using exp table, then series for small bit

		k = expset[i];

		if ((fractional = abs(x) & 0xFFF) > 0)
		{
			part = 1 << 12;
			sumpart = 0;
			for (i = 0, l = 1; i < 6; i++)
			{
				sumpart += part/l;
				part = mul(part, fractional);
				l = l*(i+1);
			}
			k = mul(k, sumpart);
		}

		if (x < 0)
			return FixedMath.div(1 << 12,k);
		else
			return k;
	}


	/**
	 * Throws for zero or negative input.
	 */
	public static int ln(int x)
	{
		int k=0;
		int i,ntries=0,power,ppart;
		if (x <= 0) throw new ArithmeticException("Input error");
		// halve down to 1.5 or less, adding ln(2) (2839) for each halving, and double up to 0.75 or
		// more, taking it off for each doubling: ten terms of the series then suffice
		while (x>0x1800)
		{
			x=x>>1;
			ntries++;
		}
		while (x<0xC00)
		{
			x=x<<1;
			ntries--;
		}
		power = ntries*2839;

		// series for ln(1+x) on the rest
		x-=4096;
		k = 0;
		for (i = 1; i<11; i++)
		{
			if (k==0) ppart = x;
			else ppart = mul(k,x);
			// Stops early once the term underflows to zero.
			if (ppart == 0) break;
			power=power+(i%2!=0 ? 1: -1)*ppart/i;
			k = ppart;
		}
		return power;
	}





	public static int pow(int in, int exponent)
	{
		int good;
		boolean invert = false;
		int i = in;

		if (exponent < 0)
		{
			exponent = -exponent;
			invert = true;
		}

		// a zero base gives zero, as ln(0) is not defined; small positive bases with large exponents
		// go through exp and ln only
		if (i == 0)
			good = 0;
		else if ((i > 0) && (i < 1*4096) && (exponent > 3<<12))
			good = exp(FixedMath.mul(ln(i),exponent));

		else
		{
			good = powInt(i,exponent>>12);
			if ((exponent & 0xFFF) != 0)
				good = mul(good,exp(mul(ln(i),exponent&0xFFF)));
		}
		if (invert)
			return div((1 << 12),good);
		else
			return good;
	}


	private static int powInt(int i, int exponent)
	{
		int pwr = 4096, j;
		if (i== 0)
			return 0;

		for (j = 0; j < exponent; j++)
		{
			pwr = mul(pwr, i);
		}
		// an odd power of a negative base is rightly negative; any other sign change is overflow
		if ((pwr<0) != (i<0 && (exponent & 1) != 0)) throw new ArithmeticException("Overflow --- pow");
		return pwr;
	}



}
