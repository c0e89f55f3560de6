// Stand-in for the host tool's class of the same name, written from this project's callers only.
package lib.data.global;

import java.util.HashMap;
import java.util.Map;

/**
 * Counts of inserted and deleted sequences.
 */
public class Indel {
	private final Map<String, Integer> ins = new HashMap<String, Integer>();
	private final Map<String, Integer> del = new HashMap<String, Integer>();
	
	
	public Map<String, Integer> getIns() {
		return ins;
	}
	
	
	public Map<String, Integer> getDel() {
		return del;
	}
}
