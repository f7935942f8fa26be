/*
 * Declares the asynchronous PPRC steps a caller can ask for: start, two resume forms, pause,
 * terminate with its forced and subordinate forms, and four status queries. Each step names a
 * session and an LSS, then either the volume pairs to act on or the ESS of the target, plus an
 * array of option objects that callers may pass as null. NIServices hands out an implementation on
 * the client, and NIServer hands one to each command it executes. The tests read a step's outcome
 * through the toString of the result it returns.
 */
package com.ibm.storage.ess.ni.services;

import com.ibm.storage.ess.ni.application.results.NIAsyncPPRCResult;
import com.ibm.storage.ess.ni.application.results.NIAsyncPPRCStatus;
import com.ibm.storage.ess.ni.application.results.NIXDCIncrementStatus;
import com.ibm.storage.ess.ni.application.results.NIXDCOutOfSyncStatus;
import com.ibm.storage.ess.ni.application.results.NIXDCSessionStatus;
import com.ibm.storage.ess.ni.exception.NIServerException;
import com.ibm.storage.ess.ni.exception.NIUnauthorizedServerException;
import com.ibm.storage.ess.ni.exception.NIUnavailableServerException;
import com.ibm.storage.ess.ni.exception.NIUnsupportedException;
import com.ibm.storage.ess.ni.identifiers.NIESSID;
import com.ibm.storage.ess.ni.identifiers.NILSSID;
import com.ibm.storage.ess.ni.identifiers.NIResourceIDPair;
import com.ibm.storage.ess.ni.identifiers.NISessionID;
import com.ibm.storage.ess.ni.option.NIAsyncPPRC;
import com.ibm.storage.ess.ni.option.NIXDCQueryIncr;
import com.ibm.storage.ess.ni.option.NIXDCQueryOOS;
import com.ibm.storage.ess.ni.option.NIXDCQuerySession;

public interface NIAsyncPPRCService
{
	/**
	 * The options, action and allowedSnapshots ints are passed through without any meaning given
	 * to them here; the tests pass 0 for all three.
	 */
	NIAsyncPPRCResult startAsyncPPRC(NISessionID sessionID, int options, int action, int allowedSnapshots,
			NILSSID lssPair, NIResourceIDPair[] volumePairs, NIAsyncPPRC[] pprcData)
			throws NIUnavailableServerException, NIServerException, NIUnsupportedException, NIUnauthorizedServerException;

	/**
	 * This resume form takes the same numeric arguments as start, while the overload below leaves
	 * them out.
	 */
	NIAsyncPPRCResult resumeAsyncPPRC(NISessionID sessionID, int options, int action, int allowedSnapshots,
			NILSSID lssPair, NIResourceIDPair[] volumePairs, NIAsyncPPRC[] pprcData)
			throws NIUnavailableServerException, NIServerException, NIUnsupportedException, NIUnauthorizedServerException;

	NIAsyncPPRCResult resumeAsyncPPRC(NISessionID sessionID, NILSSID lssPair, NIResourceIDPair[] volumePairs,
			NIAsyncPPRC[] pprcData)
			throws NIUnavailableServerException, NIServerException, NIUnsupportedException, NIUnauthorizedServerException;

	NIAsyncPPRCResult pauseAsyncPPRC(NISessionID sessionID, NILSSID lssPair, NIResourceIDPair[] volumePairs,
			NIAsyncPPRC[] pprcData)
			throws NIUnavailableServerException, NIServerException, NIUnsupportedException, NIUnauthorizedServerException;

	NIAsyncPPRCResult terminateAsyncPPRC(NISessionID sessionID, NILSSID lssPair, NIResourceIDPair[] volumePairs,
			NIAsyncPPRC[] pprcData)
			throws NIUnavailableServerException, NIServerException, NIUnsupportedException, NIUnauthorizedServerException;

	NIAsyncPPRCResult forceTerminateAsyncPPRC(NISessionID sessionID, NILSSID lssPair, NIResourceIDPair[] volumePairs,
			NIAsyncPPRC[] pprcData)
			throws NIUnavailableServerException, NIServerException, NIUnsupportedException, NIUnauthorizedServerException;

	/**
	 * The subordinate forms name the target's NIESSID instead of volume pairs.
	 */
	NIAsyncPPRCResult terminateSubordinateAsyncPPRC(NISessionID sessionID, NILSSID lssPair, NIESSID targetESSID,
			NIAsyncPPRC[] pprcData)
			throws NIUnavailableServerException, NIServerException, NIUnsupportedException, NIUnauthorizedServerException;

	NIAsyncPPRCResult forceTerminateSubordinateAsyncPPRC(NISessionID sessionID, NILSSID lssPair, NIESSID targetESSID,
			NIAsyncPPRC[] pprcData)
			throws NIUnavailableServerException, NIServerException, NIUnsupportedException, NIUnauthorizedServerException;

	/**
	 * This is the only method whose throws clause lacks NIUnauthorizedServerException.
	 */
	NIXDCIncrementStatus queryXDCIncrementStatus(NISessionID sessionID, NILSSID lssPair, NIXDCQueryIncr[] pprcData)
			throws NIUnavailableServerException, NIServerException, NIUnsupportedException;

	NIXDCOutOfSyncStatus queryXDCOutOfSync(NISessionID sessionID, NILSSID lssPair, NIXDCQueryOOS[] pprcData)
			throws NIUnavailableServerException, NIServerException, NIUnsupportedException, NIUnauthorizedServerException;

	NIXDCSessionStatus queryXDCSession(NISessionID sessionID, NILSSID lssPair, NIXDCQuerySession[] pprcData)
			throws NIUnavailableServerException, NIServerException, NIUnsupportedException, NIUnauthorizedServerException;

	/**
	 * Names no session, only the LSS, so the result covers what that LSS holds.
	 */
	NIAsyncPPRCStatus queryAsyncPPRC(NILSSID lssPair)
			throws NIUnavailableServerException, NIServerException, NIUnsupportedException, NIUnauthorizedServerException;
}
