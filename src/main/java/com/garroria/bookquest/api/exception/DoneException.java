/*
 * Checked exception that carries only a message; callers must catch or declare it.
 */
package com.garroria.bookquest.api.exception;

public class DoneException extends Exception {

	private static final long serialVersionUID = -422781540069291126L;

	public DoneException(String msg){
		super(msg);
	}
}
