/*
 * Holds a session, LSS, volume pairs, option data, a kind code and three int settings; on the
 * server, execute picks the start or resume call by kind and keeps its result in results, or
 * records the failure through setFailure, leaving results null.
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

/** Carries a start (kind 1), a resume (kind 3) or a short resume (kind 2) to the server. */
public class NIAsyncPPRCStartResumeAction extends NIAsyncPPRCAction
{
	private NISessionID sessionID;
	private int options;
	private int action;
	private int allowedSnapshots;
	private NILSSID lssID;
	private NIResourceIDPair[] volumePairs;
	private NIAsyncPPRC[] pprcData;
	private int kind;
	private NIAsyncPPRCResult results;

	public NIAsyncPPRCStartResumeAction(NISessionID session, int options, int action, int allowedSnapshots,
			NILSSID lssID, NIResourceIDPair[] volumePairs, NIAsyncPPRC[] pprcData, int kind)
	{
		// Chains to the short constructor, which leaves options, action and allowedSnapshots at 0,
		// then sets the three.
		this(session, lssID, volumePairs, pprcData, kind);
		this.options = options;
		this.action = action;
		this.allowedSnapshots = allowedSnapshots;
	}

	public NIAsyncPPRCStartResumeAction(NISessionID session, NILSSID lssID, NIResourceIDPair[] volumePairs,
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
			// Kinds 1 and 3 pass the three ints and any other kind takes the short resume without
			// them; so kind 1 built with the short constructor starts with all three at 0.
			if (kind == 1)
				results = service.startAsyncPPRC(sessionID, options, action, allowedSnapshots, lssID, volumePairs, pprcData);
			else if (kind == 3)
				results = service.resumeAsyncPPRC(sessionID, options, action, allowedSnapshots, lssID, volumePairs, pprcData);
			else
				results = service.resumeAsyncPPRC(sessionID, lssID, volumePairs, pprcData);
		}
		catch (Exception e)
		{
			// results stays null here.
			setFailure(e);
		}
	}

	public NIAsyncPPRCResult getResults()
	{
		return results;
	}

	public String toStringImpl()
	{
		// The three int settings are not part of this text.
		return lssID + ":" + sessionID + " kind " + kind + " pairs " + Arrays.toString(volumePairs) + "\nresults: " + results;
	}
}
