/*
 * Possible outcomes of parsing a response, with OK for success.
 */
package com.selbedex.tasks;

public enum ParseResult
{
	OK,
	JSON_EXCEPTION,
	CITY_NOT_FOUND
	;
}
