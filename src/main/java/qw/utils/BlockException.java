/*
 * Checked exception that only carries a message; it adds no fields.
 */
package qw.utils;

public class BlockException extends Exception {
	private static final long serialVersionUID = 1L;

	public BlockException(String message) {
		super(message);
	}
}
