/*
 * Checked exception that only carries a message; it adds no fields.
 */
package qw.utils;

public class FieldException extends Exception {
	private static final long serialVersionUID = 1L;

	public FieldException(String message) {
		super(message);
	}
}
