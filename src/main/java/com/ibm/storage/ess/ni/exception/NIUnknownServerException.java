/*
 * setFailure puts this, with code 0, in place of any failure that is not a server error.
 */
package com.ibm.storage.ess.ni.exception;

public class NIUnknownServerException extends NIServerException
{
	public NIUnknownServerException(int errorCode)
	{
		super(errorCode);
	}
}
