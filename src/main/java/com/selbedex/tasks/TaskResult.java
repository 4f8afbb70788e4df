/*
 * Possible outcomes of running a task, from success to several failures.
 */
package com.selbedex.tasks;

public enum TaskResult
{
	SUCCESS,
	BAD_RESPONSE,
	IO_EXCEPTION,
	TOO_MANY_REQUESTS
	;
}
