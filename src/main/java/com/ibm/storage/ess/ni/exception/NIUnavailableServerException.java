/*
 * Server error typed as unavailable, keeping the code given to its constructor.
 */
package com.ibm.storage.ess.ni.exception;

public class NIUnavailableServerException extends NIServerException
{
	public NIUnavailableServerException(int errorCode)
	{
		super(errorCode);
	}
}
