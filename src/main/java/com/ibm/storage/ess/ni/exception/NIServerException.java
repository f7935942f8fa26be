package com.ibm.storage.ess.ni.exception;

/** An error the server reports, with its code. */
public class NIServerException extends Exception
{
	private final int errorCode;

	public NIServerException(int errorCode)
	{
		super("error code " + errorCode);
		this.errorCode = errorCode;
	}

	public int getErrorCode()
	{
		return errorCode;
	}
}
