package com.ibm.storage.ess.ni.communication;

import com.ibm.storage.ess.ni.exception.NIServerException;
import com.ibm.storage.ess.ni.exception.NIUnauthorizedAccessException;

import java.io.Serializable;

/** One message on a link; a bare one is the heartbeat probe. Carries back what the answering side met. */
public class NICommunication implements Serializable
{
	private Exception exception;

	public void setException(Exception exception)
	{
		this.exception = exception;
	}

	public void checkException() throws NIServerException, NIUnauthorizedAccessException,
			NICommunicationNotSupportedException
	{
		if (exception instanceof NIServerException)
			throw (NIServerException) exception;
		if (exception instanceof NIUnauthorizedAccessException)
			throw (NIUnauthorizedAccessException) exception;
		if (exception instanceof NICommunicationNotSupportedException)
			throw (NICommunicationNotSupportedException) exception;
	}
}
