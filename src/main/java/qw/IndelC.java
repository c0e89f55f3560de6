/*
 * Counts indels by length 0..len and turns them into shares of the Ut.sum of all counts on the
 * first get, after which set no longer affects what get returns.
 */
package qw;

import java.io.PrintWriter;

import qw.utils.Ut;

public class IndelC implements IBlock {
	private long[] counts;
	private double[] freq;

	public IndelC(int len) {
		counts = new long[len + 1];
	}
	
	
	public void set(int i, long cnt) {
		counts[i] = cnt;
	}
	
	
	public double get(int i) {
		if (freq == null) postCount();
		return freq[i];
	}
	
	
	public final void postCount() {
		freq = new double[counts.length];
		
		long sum = Ut.sum(counts);
		
		for (int i=0; i<counts.length; i++){
			freq[i] = 1.0 * counts[i]/sum;
		}
	}
	
	
	@Override
	public void print(PrintWriter pw) {
		for (int i=0; i<counts.length; i++) {
			pw.print(i);
			pw.print('\t');
			pw.println(counts[i]);
		}
	}
}
