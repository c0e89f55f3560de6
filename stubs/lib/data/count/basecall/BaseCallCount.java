// Stand-in for the host tool's class of the same name, written from this project's callers only.
package lib.data.count.basecall;

import lib.util.Base;

/**
 * Calls per base at one pileup position.
 */
public class BaseCallCount {
	private final int[] calls = new int[Base.values().length];
	
	
	public int getBaseCall(Base base) {
		return calls[base.ordinal()];
	}
	
	
	public void set(Base base, int count) {
		calls[base.ordinal()] = count;
	}
}
