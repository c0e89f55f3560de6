/*
 * Checked exception that only carries a message; it adds no fields.
 */
package qw.utils;

public class IllegalBaseException extends Exception {
	private static final long serialVersionUID = 1L;

	public IllegalBaseException(String message) {
		super(message);
	}
}
