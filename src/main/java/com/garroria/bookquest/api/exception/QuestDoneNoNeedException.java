/*
 * Checked exception that carries only a message string; callers must catch or declare it.
 */
package com.garroria.bookquest.api.exception;

public class QuestDoneNoNeedException extends Exception {

	private static final long serialVersionUID = 3444000937766541962L;

	public QuestDoneNoNeedException(String msg){
		super(msg);
	}
}
