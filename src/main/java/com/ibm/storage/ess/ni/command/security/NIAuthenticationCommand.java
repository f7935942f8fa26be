/*
 * The client fills in the authentication info, the server's execute hands it to the client
 * interface and keeps the returned token, and getToken reads the token back once the command
 * returns.
 */
package com.ibm.storage.ess.ni.command.security;

import com.ibm.storage.ess.ni.command.NICommand;
import com.ibm.storage.ess.ni.communication.common.NIClientConnectionToken;
import com.ibm.storage.ess.ni.communication.common.NIClientInterface;
import com.ibm.storage.ess.ni.exception.NIServerException;
import com.ibm.storage.ess.ni.security.common.NIAuthenticationInfo;
import com.ibm.storage.ess.ni.server.common.NIServer;

/** Asks the server for the client's token; a refusal comes back as the stored exception. */
public class NIAuthenticationCommand extends NICommand
{
	private NIAuthenticationInfo info;
	private NIClientConnectionToken token;

	public void setAuthenticationInfo(NIAuthenticationInfo info)
	{
		this.info = info;
	}

	public NIClientConnectionToken getToken()
	{
		return token;
	}

	public void execute(NIServer server, NIClientInterface client)
	{
		try
		{
			token = client.authenticate(info);
		}
		catch (NIServerException e)
		{
			// Only NIServerException is caught and stored as it is, without setFailure; the token
			// then stays null.
			setException(e);
		}
	}

	public String toStringImpl()
	{
		return "user " + info.getUser();
	}
}
