/*
 * Rethrown by checkException when a communication carries it as its stored exception.
 */
package com.ibm.storage.ess.ni.exception;

public class NIUnauthorizedAccessException extends Exception
{
}
