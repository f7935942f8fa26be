/*
 * Out-of-sync query for one session on one LSS: execute, run by the server, hands session, LSS and
 * options straight to queryXDCOutOfSync and stores the status it returns; on any exception
 * setFailure records the error and results remains null.
 */
package com.ibm.storage.ess.ni.command.query;

import com.ibm.storage.ess.ni.application.results.NIXDCOutOfSyncStatus;
import com.ibm.storage.ess.ni.command.NICommand;
import com.ibm.storage.ess.ni.communication.common.NIClientInterface;
import com.ibm.storage.ess.ni.identifiers.NILSSID;
import com.ibm.storage.ess.ni.identifiers.NISessionID;
import com.ibm.storage.ess.ni.option.NIXDCQueryOOS;
import com.ibm.storage.ess.ni.server.common.NIServer;

public class NIXDCOutOfSyncQuery extends NICommand
{
	private NISessionID sessionID;
	private NILSSID lssID;
	private NIXDCQueryOOS[] options;
	private NIXDCOutOfSyncStatus results;

	public NIXDCOutOfSyncQuery(NISessionID sessionID, NILSSID lssID, NIXDCQueryOOS[] options)
	{
		this.sessionID = sessionID;
		this.lssID = lssID;
		this.options = options;
	}

	public void execute(NIServer server, NIClientInterface client)
	{
		try
		{
			// Server errors pass through setFailure as they are; any other exception becomes
			// NIUnknownServerException with code 0.
			results = server.getAsyncPPRCService().queryXDCOutOfSync(sessionID, lssID, options);
		}
		catch (Exception e)
		{
			setFailure(e);
		}
	}

	public NIXDCOutOfSyncStatus getResults()
	{
		return results;
	}

	public String toStringImpl()
	{
		return lssID + ":" + sessionID + "\nresults: " + results;
	}
}
