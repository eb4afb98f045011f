/*
 * Checked exception that carries only a message; callers must catch or declare it.
 */
package com.garroria.bookquest.api.exception;

public class DemandException extends Exception {
	
	private static final long serialVersionUID = 3833311010564001781L;

	public DemandException(String msg){
		super(msg);
	}
}
