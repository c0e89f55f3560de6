/*
 * Holds barcode names with their counts, which print writes as tab-separated lines through
 * CB.print, and a set of whitelist sequences that print does not write.
 */
package qw;

import java.io.PrintWriter;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class Barcode implements IBlock {
	private Map<String, Long> barcodes;
	private Set<String> whitelist;
	
	
	public Barcode() {
		this.barcodes = new HashMap<String, Long>();
		this.whitelist = new HashSet<String>();
		
	}


	@Override
	public void print(PrintWriter pw) {
		CB.print(pw, barcodes);
	}

	
	public void add(String name, long count) {
		barcodes.put(name, count);
	}
	
	
	public void addWhitelist(String seq) {
		whitelist.add(seq);
	}
}
