// Stand-in for the storage device behind the server: keeps its async PPRC sessions in memory.
package com.ibm.storage.ess.ni.server;

import com.ibm.storage.ess.ni.application.results.NIAsyncPPRCResult;
import com.ibm.storage.ess.ni.application.results.NIAsyncPPRCStatus;
import com.ibm.storage.ess.ni.application.results.NIXDCIncrementStatus;
import com.ibm.storage.ess.ni.application.results.NIXDCOutOfSyncStatus;
import com.ibm.storage.ess.ni.application.results.NIXDCSessionStatus;
import com.ibm.storage.ess.ni.exception.NIServerException;
import com.ibm.storage.ess.ni.identifiers.NIESSID;
import com.ibm.storage.ess.ni.identifiers.NILSSID;
import com.ibm.storage.ess.ni.identifiers.NIResourceIDPair;
import com.ibm.storage.ess.ni.identifiers.NISessionID;
import com.ibm.storage.ess.ni.option.NIAsyncPPRC;
import com.ibm.storage.ess.ni.option.NIXDCQueryIncr;
import com.ibm.storage.ess.ni.option.NIXDCQueryOOS;
import com.ibm.storage.ess.ni.option.NIXDCQuerySession;
import com.ibm.storage.ess.ni.services.NIAsyncPPRCService;

import java.util.Map;
import java.util.StringJoiner;
import java.util.TreeMap;

/** Refusals: 11, the session exists already; 12, no such session; 13, not in the state the step needs. */
public class NIStandInDevice implements NIAsyncPPRCService
{
	private static class Session
	{
		String state = "running";
		final int pairs;

		Session(int pairs)
		{
			this.pairs = pairs;
		}
	}

	/** Sessions by LSS number, then by session number. */
	private final Map<Integer, Map<Integer, Session>> lssSessions = new TreeMap<>();

	private Map<Integer, Session> sessions(NILSSID lss)
	{
		return lssSessions.computeIfAbsent(lss.getLSSNumber(), number -> new TreeMap<>());
	}

	private Session find(NISessionID id, NILSSID lss) throws NIServerException
	{
		Session session = sessions(lss).get(id.getSessionNumber());
		if (session == null)
			throw new NIServerException(12);
		return session;
	}

	private static String describe(int number, NILSSID lss, Session session)
	{
		return "session " + number + " on LSS " + lss + ": " + session.state + ", " + session.pairs + " volume pairs";
	}

	/** Moves a session on from the state from (null: any); "terminated" removes it, and force needs no session. */
	private synchronized NIAsyncPPRCResult change(NISessionID id, NILSSID lss, String from, String to, boolean force)
			throws NIServerException
	{
		Session session = force ? sessions(lss).getOrDefault(id.getSessionNumber(), new Session(0)) : find(id, lss);
		if (from != null && !from.equals(session.state))
			throw new NIServerException(13);
		session.state = to;
		if (to.equals("terminated"))
			sessions(lss).remove(id.getSessionNumber());
		return new NIAsyncPPRCResult(describe(id.getSessionNumber(), lss, session));
	}

	public synchronized NIAsyncPPRCResult startAsyncPPRC(NISessionID sessionID, int options, int action,
			int allowedSnapshots, NILSSID lssPair, NIResourceIDPair[] volumePairs, NIAsyncPPRC[] pprcData)
			throws NIServerException
	{
		Session session = new Session(volumePairs.length);
		if (sessions(lssPair).putIfAbsent(sessionID.getSessionNumber(), session) != null)
			throw new NIServerException(11);
		return new NIAsyncPPRCResult(describe(sessionID.getSessionNumber(), lssPair, session));
	}

	public NIAsyncPPRCResult resumeAsyncPPRC(NISessionID sessionID, int options, int action, int allowedSnapshots,
			NILSSID lssPair, NIResourceIDPair[] volumePairs, NIAsyncPPRC[] pprcData) throws NIServerException
	{
		return change(sessionID, lssPair, "paused", "running", false);
	}

	public NIAsyncPPRCResult resumeAsyncPPRC(NISessionID sessionID, NILSSID lssPair,
			NIResourceIDPair[] volumePairs, NIAsyncPPRC[] pprcData) throws NIServerException
	{
		return change(sessionID, lssPair, "paused", "running", false);
	}

	public NIAsyncPPRCResult pauseAsyncPPRC(NISessionID sessionID, NILSSID lssPair,
			NIResourceIDPair[] volumePairs, NIAsyncPPRC[] pprcData) throws NIServerException
	{
		return change(sessionID, lssPair, "running", "paused", false);
	}

	public NIAsyncPPRCResult terminateAsyncPPRC(NISessionID sessionID, NILSSID lssPair,
			NIResourceIDPair[] volumePairs, NIAsyncPPRC[] pprcData) throws NIServerException
	{
		return change(sessionID, lssPair, null, "terminated", false);
	}

	public NIAsyncPPRCResult forceTerminateAsyncPPRC(NISessionID sessionID, NILSSID lssPair,
			NIResourceIDPair[] volumePairs, NIAsyncPPRC[] pprcData) throws NIServerException
	{
		return change(sessionID, lssPair, null, "terminated", true);
	}

	public NIAsyncPPRCResult terminateSubordinateAsyncPPRC(NISessionID sessionID, NILSSID lssPair,
			NIESSID targetESSID, NIAsyncPPRC[] pprcData) throws NIServerException
	{
		return change(sessionID, lssPair, null, "terminated", false);
	}

	public NIAsyncPPRCResult forceTerminateSubordinateAsyncPPRC(NISessionID sessionID, NILSSID lssPair,
			NIESSID targetESSID, NIAsyncPPRC[] pprcData) throws NIServerException
	{
		return change(sessionID, lssPair, null, "terminated", true);
	}

	public synchronized NIXDCIncrementStatus queryXDCIncrementStatus(NISessionID sessionID, NILSSID lssPair,
			NIXDCQueryIncr[] pprcData) throws NIServerException
	{
		return new NIXDCIncrementStatus(describe(sessionID.getSessionNumber(), lssPair, find(sessionID, lssPair)));
	}

	public synchronized NIXDCOutOfSyncStatus queryXDCOutOfSync(NISessionID sessionID, NILSSID lssPair,
			NIXDCQueryOOS[] pprcData) throws NIServerException
	{
		return new NIXDCOutOfSyncStatus(describe(sessionID.getSessionNumber(), lssPair, find(sessionID, lssPair)));
	}

	public synchronized NIXDCSessionStatus queryXDCSession(NISessionID sessionID, NILSSID lssPair,
			NIXDCQuerySession[] pprcData) throws NIServerException
	{
		return new NIXDCSessionStatus(describe(sessionID.getSessionNumber(), lssPair, find(sessionID, lssPair)));
	}

	public synchronized NIAsyncPPRCStatus queryAsyncPPRC(NILSSID lssPair)
	{
		StringJoiner text = new StringJoiner("\n");
		text.setEmptyValue("no session on LSS " + lssPair);
		sessions(lssPair).forEach((number, session) -> text.add(describe(number, lssPair, session)));
		return new NIAsyncPPRCStatus(text.toString());
	}
}
