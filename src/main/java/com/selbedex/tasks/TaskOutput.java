/*
 * Pairs a task's result with its parse result, both package-private.
 */
package com.selbedex.tasks;

public class TaskOutput
{
	TaskResult taskResult;
	ParseResult parseResult;
}
