/*
 * Checked exception that carries only a message; callers must catch or declare it.
 */
package com.garroria.bookquest.api.exception;

public class QuestIsInException extends Exception {
	private static final long serialVersionUID = -3242515537487917294L;

	public QuestIsInException(String msg){
		super(msg);
	}
}
