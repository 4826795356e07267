/*
 * Unchecked exception carrying a message and optionally a wrapped cause, so callers need not
 * declare it.
 */
package com.pelsavia.intgtest.common.exception;

public class IntgRequestException extends RuntimeException {

	private static final long serialVersionUID = 7327601706869031982L;

	public IntgRequestException(String exception) {
		super(exception);
	}

	public IntgRequestException(String exceptionMessage, Exception cause) {
		super(exceptionMessage, cause);
	}
}
