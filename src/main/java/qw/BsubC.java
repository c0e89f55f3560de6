/*
 * Counts base substitutions in a 4x4 matrix indexed by ord, a row per consensus base and a column
 * per observed base, and turns rows into frequencies on first lookup; counts come from add with
 * pileup counts or from set when a model is read, and print writes lines that set can read back.
 */
package qw;

import java.io.PrintWriter;

import lib.data.count.basecall.BaseCallCount;
import lib.util.Base;

import qw.utils.IllegalBaseException;
import qw.utils.Ut;

public class BsubC implements IBlock {
	// matrix of base substitutions
	private long[][] counts;
	private double[][] freq;
	
 	
	public BsubC(char[] nuc) {
		// combination of A,C,G,T
		this.counts = new long[nuc.length][nuc.length];	// use int?
		
	}
	
	
	public void add(BaseCallCount c) {
		Base major = consensus(c);
		
		// A position with no base calls has no consensus and adds nothing.
		if (major == null) {
			return;
		}
		
		for (Base base:Base.validValues()) {
			counts[ord(major)][ord(base)] += c.getBaseCall(base);
		}
	}
	
	
	/**
	 * Picks the base with the highest call count; on ties the first in Base.validValues order
	 * stays, and null means every count is zero.
	 */
	public static Base consensus(BaseCallCount c) {
		int highest = 0;
		Base major = null;
		
		for (Base base:Base.validValues()) {
			if (highest < c.getBaseCall(base)) {
				highest = c.getBaseCall(base);
				major = base;
			}
		}
		return major;
	}
	
	
	// true if the index denotes one of A,C,G,T
	public static boolean isBaseIndex(int i) {
		if (i < 0 || i > 3) return false;
		return true;
	}
	
	
	public static int ord(Base b) {
		return ord(b.getChar());
	}
	
	
	/**
	 * Maps A, C, G, T in either case to 0..3 and any other character to -1, which isBaseIndex
	 * rejects.
	 */
	public static int ord(char ch) {
		switch (ch) {
		case 'A':
		case 'a':
			return 0;
		case 'C':
		case 'c':
			return 1;
		case 'G':
		case 'g':
			return 2;
		case 'T':
		case 't':
			return 3;
		}
		return -1;
	}
	
	
	// inverse of ord
	public static char chr(int i) {
		switch (i) {
		case 0: return 'A';
		case 1:	return 'C';
		case 2:	return 'G';
		case 3:	return 'T';	
		}
		return 'N';
	}
	
	
	public void set(String s, long cnt) {
		set(s.charAt(0), s.charAt(1), cnt);
	}
	
	
	public void set(char first, char second, long cnt) {
		counts[ord(first)][ord(second)] = cnt;
	}
	
	
	public static double[][] standardize(long[][] mat) {
		double[][] m = new double[mat.length][mat[0].length];
		
		for (int i=0; i<m.length; i++) {
			double rowSum = Ut.sum(mat[i]);
			
			for (int j=0; j<m[i].length; j++) {	
				m[i][j] = 1.0 * mat[i][j]/ rowSum;
			}
		}
		return m;
	}
	
	
	public final static void print(PrintWriter pw, long[][] map) {
		for (int i=0; i<map.length; i++) {
			for (int j=0; j<map[i].length; j++) {
				// Each line is the two-letter pair, a tab, then the count, e.g. row 0, column 2
				// holding 5 prints AG, a tab and 5.
				pw.println(new String(new char[] {chr(i), chr(j), '\t'}) + map[i][j]);
			}
		}
	}
	
	
	// IBlock
	@Override
	public void print(PrintWriter pw) {
		print(pw, counts);
	}
	

	public double getBasesubFreq(String s) throws IllegalBaseException {
		if (s.length() < 2) {
			throw new IllegalBaseException("Base substitution must contain two nucleotides");
		}
		return getBasesubFreq(s.charAt(0), s.charAt(1));
	}
	
	
	public double getBasesubFreq(String q, String s) throws IllegalBaseException {
		// The row is the first base of s and the column the first base of q, the reverse of the
		// argument order.
		return getBasesubFreq(s.charAt(0), q.charAt(0));
	}
	
	
	public double getBasesubFreq(char first, char second) throws IllegalBaseException {
		// Built once; counts set or added afterwards do not change it.
		if (freq == null) freq = standardize(counts);

		int ia = ord(first);
		int ib = ord(second);
		
		if (isBaseIndex(ia) && isBaseIndex(ib)) {
			return freq[ia][ib];
		}
		
		throw new IllegalBaseException("Nucleotide in base substitutions can only contain A,C,G,T");
	}
}
