/*
 * Formats a non-null Throwable as one line: the class name, then the message (a null message
 * prints as "null"), then the top stack frame when one exists.
 */
package com.belrevex.open.fastaccess.channel.util;

public class ThrowableUtil {

	/**
	 * Exception class and message, then the frame that threw, e.g. "java.lang.NullPointerException:msg@a.B.c:12".
	 */
	public static String toClassField(Throwable t) {
		StringBuilder sb = new StringBuilder(t.getClass().getName());
		sb.append(':').append(t.getMessage());
		StackTraceElement[] trace = t.getStackTrace();
		// An empty stack trace leaves only "Class:message" with no '@' part.
		if (trace.length > 0) {
			sb.append('@').append(trace[0].getClassName()).append('.').append(trace[0].getMethodName())
					.append(':').append(trace[0].getLineNumber());
		}
		return sb.toString();
	}
}
