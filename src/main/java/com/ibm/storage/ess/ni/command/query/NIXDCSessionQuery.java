/*
 * Session query for one session on one LSS: the server's execute call forwards session, LSS and
 * the session query options to queryXDCSession and keeps the returned status; when that call
 * throws, setFailure records it and getResults returns null.
 */
package com.ibm.storage.ess.ni.command.query;

import com.ibm.storage.ess.ni.application.results.NIXDCSessionStatus;
import com.ibm.storage.ess.ni.command.NICommand;
import com.ibm.storage.ess.ni.communication.common.NIClientInterface;
import com.ibm.storage.ess.ni.identifiers.NILSSID;
import com.ibm.storage.ess.ni.identifiers.NISessionID;
import com.ibm.storage.ess.ni.option.NIXDCQuerySession;
import com.ibm.storage.ess.ni.server.common.NIServer;

public class NIXDCSessionQuery extends NICommand
{
	private NISessionID sessionID;
	private NILSSID lssID;
	private NIXDCQuerySession[] options;
	private NIXDCSessionStatus results;

	public NIXDCSessionQuery(NISessionID sessionID, NILSSID lssID, NIXDCQuerySession[] options)
	{
		this.sessionID = sessionID;
		this.lssID = lssID;
		// The options array is kept by reference, not copied.
		this.options = options;
	}

	public void execute(NIServer server, NIClientInterface client)
	{
		try
		{
			results = server.getAsyncPPRCService().queryXDCSession(sessionID, lssID, options);
		}
		catch (Exception e)
		{
			setFailure(e);
		}
	}

	public NIXDCSessionStatus getResults()
	{
		return results;
	}

	public String toStringImpl()
	{
		return lssID + ":" + sessionID + "\nresults: " + results;
	}
}
