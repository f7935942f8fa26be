/*
 * Checked exception whose only payload is the message passed to its constructor.
 */
package com.ibm.storage.ess.ni.exception;

public class NIMismatchedJarFileException extends Exception
{
	public NIMismatchedJarFileException(String message)
	{
		super(message);
	}
}
