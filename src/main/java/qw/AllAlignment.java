/*
 * Gathers the scored barcode alignments of one read id and picks the best; the public constructor
 * always adds one, so the list is never empty.
 */
package qw;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AllAlignment {
	private boolean sorted;
	private String id;
	private List<Alignment> align;
	
	
	private AllAlignment(String id) {
		align = new ArrayList<Alignment>();
		this.id = id;
		this.sorted = false;
	}
	
	
	public AllAlignment(String id, String bar, double score) {
		this(id);
		add(bar, score);
	}

	
	public void add(String bar, double score) {		
		align.add(new Alignment(id, bar, score));
	}
		
	
	public String toString() {
		return id;
	}
	
	
	public Alignment getBest() {
		if (!sorted) {
			Collections.sort(align);
			sorted = true;
		}
		
		// The best wins only by more than IModel.K1 over the runner-up, else null.
		if (align.size() > 1) {
			return align.get(0).getScore() - align.get(1).getScore() > IModel.K1? align.get(0):null;
		}
		return align.get(0);
	}
}
