/*
 * Carries a session, an LSS and increment query options to the server, where execute passes all
 * three unchanged to the async PPRC service's increment status query and keeps the answer for
 * getResults; a failure is stored through setFailure instead, leaving results null.
 */
package com.ibm.storage.ess.ni.command.query;

import com.ibm.storage.ess.ni.application.results.NIXDCIncrementStatus;
import com.ibm.storage.ess.ni.command.NICommand;
import com.ibm.storage.ess.ni.communication.common.NIClientInterface;
import com.ibm.storage.ess.ni.identifiers.NILSSID;
import com.ibm.storage.ess.ni.identifiers.NISessionID;
import com.ibm.storage.ess.ni.option.NIXDCQueryIncr;
import com.ibm.storage.ess.ni.server.common.NIServer;

public class NIXDCIncrementStatusQuery extends NICommand
{
	private NISessionID sessionID;
	private NILSSID lssID;
	/**
	 * The example program sends a zero-length array here.
	 */
	private NIXDCQueryIncr[] options;
	private NIXDCIncrementStatus results;

	public NIXDCIncrementStatusQuery(NISessionID sessionID, NILSSID lssID, NIXDCQueryIncr[] options)
	{
		this.sessionID = sessionID;
		this.lssID = lssID;
		this.options = options;
	}

	public void execute(NIServer server, NIClientInterface client)
	{
		try
		{
			results = server.getAsyncPPRCService().queryXDCIncrementStatus(sessionID, lssID, options);
		}
		catch (Exception e)
		{
			setFailure(e);
		}
	}

	public NIXDCIncrementStatus getResults()
	{
		return results;
	}

	public String toStringImpl()
	{
		return lssID + ":" + sessionID + "\nresults: " + results;
	}
}
