/*
 * Carries one LSS to the server, where execute asks the async PPRC service for that LSS's status
 * and keeps it; any failure goes through setFailure, leaving results null for getResults.
 */
package com.ibm.storage.ess.ni.command.query;

import com.ibm.storage.ess.ni.application.results.NIAsyncPPRCStatus;
import com.ibm.storage.ess.ni.command.NICommand;
import com.ibm.storage.ess.ni.communication.common.NIClientInterface;
import com.ibm.storage.ess.ni.identifiers.NILSSID;
import com.ibm.storage.ess.ni.server.common.NIServer;

/** Asks for the async PPRC sessions of one LSS. */
public class NIAsyncPPRCQuery extends NICommand
{
	private NILSSID lssID;
	private NIAsyncPPRCStatus results;

	public NIAsyncPPRCQuery(NILSSID lssID)
	{
		this.lssID = lssID;
	}

	public void execute(NIServer server, NIClientInterface client)
	{
		try
		{
			results = server.getAsyncPPRCService().queryAsyncPPRC(lssID);
		}
		catch (Exception e)
		{
			setFailure(e);
		}
	}

	public NIAsyncPPRCStatus getResults()
	{
		return results;
	}

	public String toStringImpl()
	{
		// Shows null as the result until execute has set it.
		return lssID + "\nresults: " + results;
	}
}
