/*
 * Checked exception that carries only a message string; callers must catch or declare it.
 */
package com.garroria.bookquest.api.exception;

public class QuestNotDoneException extends Exception {

	private static final long serialVersionUID = 6912436041501866559L;

	public QuestNotDoneException(String msg){
		super(msg);
	}
}
