package com.ibm.storage.ess.ni.communication.common;

/** Opens a link for the client that holds the token. */
public class NIReconnectionCommunication extends NIConnectionCommunication
{
	private final NIClientConnectionToken token;

	public NIReconnectionCommunication(NIClientConnectionToken token)
	{
		this.token = token;
	}

	public NIClientConnectionToken getToken()
	{
		return token;
	}
}
