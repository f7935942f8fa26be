/*
 * Server error typed as unauthorized; checkException rethrows it as an NIServerException.
 */
package com.ibm.storage.ess.ni.exception;

public class NIUnauthorizedServerException extends NIServerException
{
	public NIUnauthorizedServerException(int errorCode)
	{
		super(errorCode);
	}
}
