/*
 * Checked exception that carries only a message string; callers must catch or declare it.
 */
package com.garroria.bookquest.api.exception;

public class QuestDaysDoneTimesException extends Exception {
	private static final long serialVersionUID = 8996894554987762258L;

	public QuestDaysDoneTimesException(String msg){
		super(msg);
	}
}
