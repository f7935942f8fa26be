/*
 * Built with a session, LSS, volume pairs, option data and a kind code; on the server, execute
 * picks the async PPRC service call by kind and keeps its result, or stores the failure through
 * setFailure. getResults and toStringImpl read what execute left, so results stays null until a
 * call succeeds.
 */
package com.ibm.storage.ess.ni.command.action;

import com.ibm.storage.ess.ni.application.results.NIAsyncPPRCResult;
import com.ibm.storage.ess.ni.communication.common.NIClientInterface;
import com.ibm.storage.ess.ni.identifiers.NILSSID;
import com.ibm.storage.ess.ni.identifiers.NIResourceIDPair;
import com.ibm.storage.ess.ni.identifiers.NISessionID;
import com.ibm.storage.ess.ni.option.NIAsyncPPRC;
import com.ibm.storage.ess.ni.server.common.NIServer;
import com.ibm.storage.ess.ni.services.NIAsyncPPRCService;

import java.util.Arrays;

/** Carries a pause (kind 4), a terminate (kind 5) or a force terminate (kind 6) to the server. */
public class NIAsyncPPRCPauseTerminateAction extends NIAsyncPPRCAction
{
	private NISessionID sessionID;
	private NILSSID lssID;
	private NIResourceIDPair[] volumePairs;
	private NIAsyncPPRC[] pprcData;
	private int kind;
	private NIAsyncPPRCResult results;

	public NIAsyncPPRCPauseTerminateAction(NISessionID session, NILSSID lssID, NIResourceIDPair[] volumePairs,
			NIAsyncPPRC[] pprcData, int kind)
	{
		sessionID = session;
		this.lssID = lssID;
		this.volumePairs = volumePairs;
		this.pprcData = pprcData;
		this.kind = kind;
	}

	public void execute(NIServer server, NIClientInterface client)
	{
		NIAsyncPPRCService service = server.getAsyncPPRCService();
		try
		{
			// Any kind other than 4 or 5 falls to force terminate, so a kind of 0 or 7 would force
			// terminate as well.
			if (kind == 4)
				results = service.pauseAsyncPPRC(sessionID, lssID, volumePairs, pprcData);
			else if (kind == 5)
				results = service.terminateAsyncPPRC(sessionID, lssID, volumePairs, pprcData);
			else
				results = service.forceTerminateAsyncPPRC(sessionID, lssID, volumePairs, pprcData);
		}
		catch (Exception e)
		{
			// results stays null; the stored exception travels back with the command.
			setFailure(e);
		}
	}

	public NIAsyncPPRCResult getResults()
	{
		return results;
	}

	public String toStringImpl()
	{
		return lssID + ":" + sessionID + " kind " + kind + " pairs " + Arrays.toString(volumePairs) + "\nresults: " + results;
	}
}
