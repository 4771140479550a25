/*
 * Unchecked exception that carries a message and, optionally, the underlying failure as its cause.
 */
package biz.garrinor.common.core;

public class CoreCommonsException extends RuntimeException {

	private static final long serialVersionUID = 6768446889240651396L;

	public CoreCommonsException(final String message) {
		super(message);
	}

	/**
	 * Keeps the wrapped throwable as the cause, so its stack trace stays available.
	 */
	public CoreCommonsException(final String message, final Throwable e) {
		super(message, e);
	}

}
