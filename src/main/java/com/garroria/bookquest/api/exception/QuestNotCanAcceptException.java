/*
 * Checked exception that carries only a message string; callers must catch or declare it.
 */
package com.garroria.bookquest.api.exception;

public class QuestNotCanAcceptException extends Exception {

	private static final long serialVersionUID = -1972313746934430386L;

	public QuestNotCanAcceptException(String msg){
		super(msg);
	}
}
