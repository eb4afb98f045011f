/*
 * Checked exception that carries only a message string; callers must catch or declare it.
 */
package com.garroria.bookquest.api.exception;

public class QuestNotDoneFrontsException extends Exception {
	private static final long serialVersionUID = 2572927075425085926L;
	
	public QuestNotDoneFrontsException(String msg){
		super(msg);
	}
}
