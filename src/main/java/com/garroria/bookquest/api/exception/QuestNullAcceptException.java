/*
 * Checked exception that carries only a message string; callers must catch or declare it.
 */
package com.garroria.bookquest.api.exception;

public class QuestNullAcceptException extends Exception {

	private static final long serialVersionUID = -7679625360934837579L;

	public QuestNullAcceptException(String msg){
		super(msg);
	}
}
