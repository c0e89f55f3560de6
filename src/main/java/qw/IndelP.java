/*
 * Counts indel sequences over A, C, G, T and gives each its share among all counted sequences of
 * the same length. The constructor seeds every sequence up to len bases with count 1; trans or
 * addOne then overwrite entries, and postCount, run lazily by the first get, fills the per-length
 * totals and frequencies.
 */
package qw;

import java.io.PrintWriter;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class IndelP implements IBlock {
	private Map<String, Integer> counts;  // raw
	private Map<String, Double> freq;  // standardized

	private long[] sum;
	
	private boolean bTrans = false;
	
	
	public IndelP() {		
	}
	
	
	public IndelP(int len, int maxlen) {
		this();
		counts = allPerms(len);
		sum = new long[maxlen + 1];
	}
	
	
	/**
	 * Level i extends each string of level i-1 by every base, so allPerms(8) holds 4+16+...+65536
	 * = 87380 keys, each mapped to 1.
	 */
	public static Map<String, Integer> allPerms(int n) {
		Map<String, Integer> map = new HashMap<String, Integer>();

		Set<String> nucs = new HashSet<String>();
		Set<String> old = new HashSet<String>();
		
		for (char c:IModel.NUC) {
			old.add(Character.toString(c));
		}
		
		for (int i=1; i<=n; i++) {
			for (String s:old) {
				perm(nucs, s, i);
			}
			
			old.clear();
			for (String s:nucs) {
				old.add(s);
				map.put(s, 1);
			}
			nucs.clear();
		}
		
		return map;
	}
	
	
	private static void perm(Set<String> set, String s, int n) {
		if (s.length() != n) {
			for (int j=0; j<Model2.NUC.length; j++) {
				perm(set, s + Model2.NUC[j], n);
			}
		} else {
			set.add(s);	
		}
	}
	
	
	public void trans(Map<String, Integer> src) {
		// Only the first call copies; later calls return at once, so link takes effect once per
		// model.
		if (bTrans) return ;
		
		for (Map.Entry<String, Integer> entry:src.entrySet()) {
			addRaw(counts, entry.getKey(), entry.getValue());
		}
		bTrans = true;
	}
	
	
	public double get(String s) {
		if (freq == null) postCount();		
		return freq.get(s);
	}

	
	public int getCount(String s) {
		return counts.get(s);		
	}
	

	public void addOne(String k, int v) {
		addOne(counts, k, v);
	}
	
	
	public void addOne(String[] cols) {
		addOne(counts, cols[0], cols[1]);
	}


	private static void addOne(Map<String, Integer> map, String k, String v) {
		addOne(map, k, Integer.parseInt(v));
	}
	
	
	private static void addOne(Map<String, Integer> map, String k, int v) {
		// The stored count is the parsed value plus one.
		map.put(k, v+1);
	}
	
	
	private static void addRaw(Map<String, Integer> map, String k, int v) {
		map.put(k, v);
	}

	
	public final static void print(PrintWriter pw, Map<String, Integer> map) {
		for (Map.Entry<String, Integer> kv:map.entrySet()) {
			pw.print(kv.getKey());
			pw.print('\t');
			pw.println(kv.getValue());
		}
	}
	
	
	public void print() {
		PrintWriter pw = new PrintWriter(System.out);
		print(pw, counts);
		pw.flush();
		pw.close();
	}

	
	@Override
	public void print(PrintWriter pw) {
		print(pw, counts);
	}
	
	
	public double getIndelFreq(String s) throws Exception {
		// Lengths up to maxlen + 1 pass this check.
		if (s.length() > sum.length) {
			throw new Exception("Exceeding max indel length");
		}
		return get(s);
	}

	
	public void postCount() {
		// generate sum
		for (Map.Entry<String, Integer> kv:counts.entrySet()) {
			int n = kv.getKey().length();
			int c = kv.getValue();
			if (n < sum.length) sum[n] += c;
		}

		// generate freq
		freq = new HashMap<String, Double>();
		// E.g. with only the seeded counts each single base gets 1/4 and each pair 1/16.
		for (Map.Entry<String, Integer> kv:counts.entrySet()) {
			String k = kv.getKey();
			int c = kv.getValue();
			if (k.length() < sum.length)

			freq.put(k, 1.0 * c/sum[k.length()]);
		}
	}
}
