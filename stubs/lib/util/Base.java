// Stand-in for the host tool's class of the same name, written from this project's callers only.
package lib.util;

public enum Base {
	A('A'), C('C'), G('G'), T('T');
	
	private final char c;
	
	
	Base(char c) {
		this.c = c;
	}
	
	
	public char getChar() {
		return c;
	}
	
	
	// the bases of a base call, in the order A, C, G, T
	public static Base[] validValues() {
		return values();
	}
}
