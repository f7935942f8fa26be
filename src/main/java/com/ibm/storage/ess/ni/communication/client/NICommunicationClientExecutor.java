package com.ibm.storage.ess.ni.communication.client;

import com.ibm.storage.ess.ni.communication.NICommunication;
import com.ibm.storage.ess.ni.communication.NIExecutor;
import com.ibm.storage.ess.ni.communication.common.NIClientConnectionToken;
import com.ibm.storage.ess.ni.communication.common.NICommunicationConstants;
import com.ibm.storage.ess.ni.communication.common.NIReconnectionCommunication;

/**
 * Answers the event-link handshake: the server's connection message gets the token, and its
 * confirmation tells whether the link is established.
 */
public class NICommunicationClientExecutor implements NIExecutor, NICommunicationConstants
{
	private final NIClientConnectionToken token;
	private Boolean established;

	public NICommunicationClientExecutor(NIClientConnectionToken token)
	{
		this.token = token;
	}

	public synchronized NICommunication execute(NICommunication request)
	{
		if (!(request instanceof NIReconnectionCommunication))
			return new NIReconnectionCommunication(token);
		try
		{
			request.checkException();
			established = true;
		}
		catch (Exception e)
		{
			established = false;
		}
		notifyAll();
		return request;
	}

	/** Waits for the confirmation, then forgets it so that the next link is judged anew. */
	public synchronized boolean isConnectionEstablished() throws NIConnectionTimeoutException
	{
		long end = System.currentTimeMillis() + HANDSHAKE_TIMEOUT;
		try
		{
			while (established == null)
			{
				long left = end - System.currentTimeMillis();
				if (left <= 0)
					throw new NIConnectionTimeoutException();
				wait(left);
			}
			return established;
		}
		catch (InterruptedException e)
		{
			throw new NIConnectionTimeoutException();
		}
		finally
		{
			established = null;
		}
	}
}
