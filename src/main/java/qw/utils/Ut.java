/*
 * Static helpers: the natural logarithm and the sum of a long array.
 */
package qw.utils;

public class Ut {
	// natural logarithm
	public static double log(double x) {
		return Math.log(x);
	}
	
	
	public static long sum(long[] a) {
		long s = 0;
		for (long x:a) {
			s += x;
		}
		return s;
	}
}
