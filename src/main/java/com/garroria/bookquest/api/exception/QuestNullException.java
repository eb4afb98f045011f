/*
 * Checked exception that carries only a message; callers must catch or declare it.
 */
package com.garroria.bookquest.api.exception;

public class QuestNullException extends Exception {

	private static final long serialVersionUID = 7055501217946578847L;

	public QuestNullException(String msg){
		super(msg);
	}
}
