package org.ellaria.confluence.scriptutil.exception;

/**
 * A request parameter or attribute that cannot be read as the type asked for.
 */
public class InvalidParameterException extends RuntimeException {
	private static final long serialVersionUID = 1L;

	public InvalidParameterException(String message, Throwable cause) {
		super(message, cause);
	}
}
