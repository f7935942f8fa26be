/*
 * Forwards each asynchronous PPRC operation and XDC query to the storage server over one
 * NICommunicationClient. Every public method follows the same three steps: build a command object
 * from its arguments, pass it to transport.send, then cast the returned object back to the
 * command's own class and return its getResults(). Two transport failures are translated the same
 * way in every method: NIUnauthorizedAccessException becomes NIUnauthorizedServerException with
 * code 2, and NICommunicationNotSupportedException becomes NIUnsupportedException. Anything else
 * thrown by send propagates unchanged. The only state is the transport, so the methods have no
 * required call order among themselves.
 */
package com.ibm.storage.ess.ni.client.services;

import com.ibm.storage.ess.logging.Logger;
import com.ibm.storage.ess.ni.application.results.NIAsyncPPRCResult;
import com.ibm.storage.ess.ni.application.results.NIAsyncPPRCStatus;
import com.ibm.storage.ess.ni.application.results.NIXDCIncrementStatus;
import com.ibm.storage.ess.ni.application.results.NIXDCOutOfSyncStatus;
import com.ibm.storage.ess.ni.application.results.NIXDCSessionStatus;
import com.ibm.storage.ess.ni.command.action.NIAsyncPPRCPauseTerminateAction;
import com.ibm.storage.ess.ni.command.action.NIAsyncPPRCStartResumeAction;
import com.ibm.storage.ess.ni.command.action.NIAsyncPPRCTerminateSubordinateAction;
import com.ibm.storage.ess.ni.command.query.NIAsyncPPRCQuery;
import com.ibm.storage.ess.ni.command.query.NIXDCIncrementStatusQuery;
import com.ibm.storage.ess.ni.command.query.NIXDCOutOfSyncQuery;
import com.ibm.storage.ess.ni.command.query.NIXDCSessionQuery;
import com.ibm.storage.ess.ni.communication.NICommunicationNotSupportedException;
import com.ibm.storage.ess.ni.communication.client.NICommunicationClient;
import com.ibm.storage.ess.ni.exception.NIServerException;
import com.ibm.storage.ess.ni.exception.NIUnauthorizedAccessException;
import com.ibm.storage.ess.ni.exception.NIUnauthorizedServerException;
import com.ibm.storage.ess.ni.exception.NIUnavailableServerException;
import com.ibm.storage.ess.ni.exception.NIUnsupportedException;
import com.ibm.storage.ess.ni.identifiers.NIESSID;
import com.ibm.storage.ess.ni.identifiers.NILSSID;
import com.ibm.storage.ess.ni.identifiers.NIResourceIDPair;
import com.ibm.storage.ess.ni.identifiers.NISessionID;
import com.ibm.storage.ess.ni.logging.NILoggerFactory;
import com.ibm.storage.ess.ni.option.NIAsyncPPRC;
import com.ibm.storage.ess.ni.option.NIXDCQueryIncr;
import com.ibm.storage.ess.ni.option.NIXDCQueryOOS;
import com.ibm.storage.ess.ni.option.NIXDCQuerySession;
import com.ibm.storage.ess.ni.services.NIAsyncPPRCService;

public class NIAsyncPPRCServiceImpl implements NIAsyncPPRCService
{
	/**
	 * In NIServices.connect this is the same client given to every other service object. It is set
	 * once in the constructor and never replaced.
	 */
	private NICommunicationClient transport;
	private static final Logger logger = NILoggerFactory.getLogger(NIAsyncPPRCServiceImpl.class);

	/**
	 * Stores the client without checking it, so a null here only surfaces as a
	 * NullPointerException on the first send.
	 */
	public NIAsyncPPRCServiceImpl(NICommunicationClient transport)
	{
		this.transport = transport;
	}

	/**
	 * Starts an asynchronous PPRC session. The trailing 1 passed to NIAsyncPPRCStartResumeAction
	 * is all that separates this request from the full resume below, which builds the same action
	 * class from identical arguments but passes 3.
	 */
	public NIAsyncPPRCResult startAsyncPPRC(NISessionID sessionID, int options, int action,
			int allowedSnapshots, NILSSID lssPair, NIResourceIDPair[] volumePairs, NIAsyncPPRC[] pprcData)
			throws NIUnavailableServerException, NIServerException, NIUnsupportedException,
			NIUnauthorizedServerException
	{
		NIAsyncPPRCStartResumeAction command = null;
		NIAsyncPPRCStartResumeAction response = null;
		command = new NIAsyncPPRCStartResumeAction(sessionID, options, action,
				allowedSnapshots, lssPair, volumePairs, pprcData, 1);
		try
		{
			// send returns the reply as a command object. The cast assumes the server answers with
			// the class that was sent, so any other reply type fails here with ClassCastException.
			response = (NIAsyncPPRCStartResumeAction) transport.send(command);
		} catch (NIUnauthorizedAccessException e)
		{
			// Access denial from the transport reaches callers as an unauthorized-server error,
			// with code 2 as in every method of this class. The caught exception is not attached
			// as a cause.
			throw new NIUnauthorizedServerException(2);
		}
		catch (NICommunicationNotSupportedException e)
		{
			// Same mapping in every method: a request the connection cannot carry becomes
			// NIUnsupportedException.
			throw new NIUnsupportedException();
		}
		// Results are read from the reply object, not from command, which is only the outgoing
		// request.
		return response.getResults();
	}

	/**
	 * Full resume: same arguments and action class as startAsyncPPRC, marked only by the trailing
	 * 3.
	 */
	public NIAsyncPPRCResult resumeAsyncPPRC(NISessionID sessionID, int options, int action,
			int allowedSnapshots, NILSSID lssPair, NIResourceIDPair[] volumePairs,
			NIAsyncPPRC[] pprcData) throws NIUnavailableServerException,
		NIServerException, NIUnsupportedException, NIUnauthorizedServerException
	{
		NIAsyncPPRCStartResumeAction command = null;
		NIAsyncPPRCStartResumeAction response = null;
		command = new NIAsyncPPRCStartResumeAction(sessionID, options, action,
				allowedSnapshots, lssPair, volumePairs, pprcData, 3);
		try
		{
			response = (NIAsyncPPRCStartResumeAction) transport.send(command);
		} catch (NIUnauthorizedAccessException e)
		{
			throw new NIUnauthorizedServerException(2);
		}
		catch (NICommunicationNotSupportedException e)
		{
			throw new NIUnsupportedException();
		}
		return response.getResults();
	}

	/**
	 * Short resume overload. It uses the NIAsyncPPRCStartResumeAction constructor without options,
	 * action or allowedSnapshots and passes 2. As a result, the two resumeAsyncPPRC overloads send
	 * different codes even for the same session, LSS pair and volumes.
	 */
	public NIAsyncPPRCResult resumeAsyncPPRC(NISessionID sessionID, NILSSID lssPair, NIResourceIDPair[] volumePairs, NIAsyncPPRC[] pprcData)
		throws NIUnavailableServerException, NIServerException,
			NIUnsupportedException, NIUnauthorizedServerException
	{
		NIAsyncPPRCStartResumeAction command = null;
		NIAsyncPPRCStartResumeAction response = null;

		command = new NIAsyncPPRCStartResumeAction(sessionID, lssPair, volumePairs, pprcData, 2);
		try
		{
			response = (NIAsyncPPRCStartResumeAction) transport.send(command);
		} catch (NIUnauthorizedAccessException e)
		{
			throw new NIUnauthorizedServerException(2);
		}
		catch (NICommunicationNotSupportedException e)
		{
			throw new NIUnsupportedException();
		}
		return response.getResults();
	}

	/**
	 * Pause, terminate and force terminate all build NIAsyncPPRCPauseTerminateAction from the same
	 * four arguments. They differ only in the trailing code: 4 here, then 5 and 6 below.
	 */
	public NIAsyncPPRCResult pauseAsyncPPRC(NISessionID sessionID, NILSSID lssPair,
			NIResourceIDPair[] volumePairs, NIAsyncPPRC[] pprcData)
			throws NIUnavailableServerException, NIServerException,
			NIUnsupportedException, NIUnauthorizedServerException
	{
		NIAsyncPPRCPauseTerminateAction command = null;
		NIAsyncPPRCPauseTerminateAction response = null;

		command = new NIAsyncPPRCPauseTerminateAction(sessionID, lssPair, volumePairs, pprcData, 4);
		try
		{
			response = (NIAsyncPPRCPauseTerminateAction) transport.send(command);
		} catch (NIUnauthorizedAccessException e)
		{
			throw new NIUnauthorizedServerException(2);
		}
		catch (NICommunicationNotSupportedException e)
		{
			throw new NIUnsupportedException();
		}
		return response.getResults();
	}

	/**
	 * Code 5. The same code is sent by terminateSubordinateAsyncPPRC, but through a different
	 * action class.
	 */
	public NIAsyncPPRCResult terminateAsyncPPRC(NISessionID sessionID, NILSSID lssPair,
			NIResourceIDPair[] volumePairs, NIAsyncPPRC[] pprcData)
			throws NIUnavailableServerException, NIServerException,
			NIUnsupportedException, NIUnauthorizedServerException
	{
		NIAsyncPPRCPauseTerminateAction command = null;
		NIAsyncPPRCPauseTerminateAction response = null;

		command = new NIAsyncPPRCPauseTerminateAction(sessionID, lssPair, volumePairs, pprcData, 5);
		try
		{
			response = (NIAsyncPPRCPauseTerminateAction) transport.send(command);
		} catch (NIUnauthorizedAccessException e)
		{
			throw new NIUnauthorizedServerException(2);
		}
		catch (NICommunicationNotSupportedException e)
		{
			throw new NIUnsupportedException();
		}
		return response.getResults();
	}

	/**
	 * Code 6, shared likewise with forceTerminateSubordinateAsyncPPRC.
	 */
	public NIAsyncPPRCResult forceTerminateAsyncPPRC(NISessionID sessionID, NILSSID lssPair,
			NIResourceIDPair[] volumePairs, NIAsyncPPRC[] pprcData)
			throws NIUnavailableServerException, NIServerException,
			NIUnsupportedException, NIUnauthorizedServerException
	{
		NIAsyncPPRCPauseTerminateAction command = null;
		NIAsyncPPRCPauseTerminateAction response = null;

		command = new NIAsyncPPRCPauseTerminateAction(sessionID, lssPair, volumePairs, pprcData, 6);
		try
		{
			response = (NIAsyncPPRCPauseTerminateAction) transport.send(command);
		} catch (NIUnauthorizedAccessException e)
		{
			throw new NIUnauthorizedServerException(2);
		}
		catch (NICommunicationNotSupportedException e)
		{
			throw new NIUnsupportedException();
		}
		return response.getResults();
	}

	/**
	 * Addresses a subordinate by targetESSID instead of a list of volume pairs. It uses
	 * NIAsyncPPRCTerminateSubordinateAction with code 5, matching terminateAsyncPPRC.
	 */
	public NIAsyncPPRCResult terminateSubordinateAsyncPPRC(NISessionID sessionID, NILSSID lssPair, NIESSID targetESSID, NIAsyncPPRC[] pprcData)
	throws NIUnavailableServerException, NIServerException,
	NIUnsupportedException, NIUnauthorizedServerException
	{
		NIAsyncPPRCTerminateSubordinateAction command = null;
		NIAsyncPPRCTerminateSubordinateAction response = null;
		command = new NIAsyncPPRCTerminateSubordinateAction(sessionID, lssPair, targetESSID, pprcData, 5);
		try
		{
			// The debug trace is written before send, so it appears even when the request then
			// fails.
			logger.debug_general("NIAsyncPPRCServiceIMPL.terminateSubordinateAsyncPPRC():");
			response = (NIAsyncPPRCTerminateSubordinateAction) transport.send(command);
		} catch (NIUnauthorizedAccessException e)
		{
			throw new NIUnauthorizedServerException(2);
		}
		catch (NICommunicationNotSupportedException e)
		{
			throw new NIUnsupportedException();
		}
		return response.getResults();
	}

	/**
	 * Forced variant of the subordinate terminate, identical except for code 6.
	 */
	public NIAsyncPPRCResult forceTerminateSubordinateAsyncPPRC(NISessionID sessionID, NILSSID lssPair, NIESSID targetESSID, NIAsyncPPRC[] pprcData)
	throws NIUnavailableServerException, NIServerException,
	NIUnsupportedException, NIUnauthorizedServerException
	{
		NIAsyncPPRCTerminateSubordinateAction command = null;
		NIAsyncPPRCTerminateSubordinateAction response = null;
		command = new NIAsyncPPRCTerminateSubordinateAction(sessionID, lssPair, targetESSID, pprcData, 6);
		try
		{
			logger.debug_general("NIAsyncPPRCServiceIMPL.forceTerminateSubordinateAsyncPPRC()");
			response = (NIAsyncPPRCTerminateSubordinateAction) transport.send(command);
		} catch (NIUnauthorizedAccessException e)
		{
			throw new NIUnauthorizedServerException(2);
		}
		catch (NICommunicationNotSupportedException e)
		{
			throw new NIUnsupportedException();
		}
		return response.getResults();
	}

	/**
	 * XDC increment status query. It carries no operation code: the command is built only from
	 * session, LSS pair and the NIXDCQueryIncr options, and the reply is cast back to
	 * NIXDCIncrementStatusQuery.
	 */
	public NIXDCIncrementStatus queryXDCIncrementStatus(NISessionID sessionID, NILSSID lssPair, NIXDCQueryIncr[] pprcData)
	throws NIUnavailableServerException, NIServerException,
	NIUnsupportedException
	{
		NIXDCIncrementStatusQuery command = null;
		NIXDCIncrementStatusQuery response = null;
		command = new NIXDCIncrementStatusQuery(sessionID, lssPair, pprcData);
		try
		{
			response = (NIXDCIncrementStatusQuery) transport.send(command);
		} catch (NIUnauthorizedAccessException e)
		{
			throw new NIUnauthorizedServerException(2);
		}
		catch (NICommunicationNotSupportedException e)
		{
			throw new NIUnsupportedException();
		}
		return response.getResults();
	}

	/**
	 * Out-of-sync query, built from the same session and LSS pair with NIXDCQueryOOS options
	 * instead.
	 */
	public NIXDCOutOfSyncStatus queryXDCOutOfSync(NISessionID sessionID, NILSSID lssPair, NIXDCQueryOOS[] pprcData)
	throws NIUnavailableServerException, NIServerException,
	NIUnsupportedException, NIUnauthorizedServerException
	{
		NIXDCOutOfSyncQuery command = null;
		NIXDCOutOfSyncQuery response = null;
		command = new NIXDCOutOfSyncQuery(sessionID, lssPair, pprcData);
		try
		{
			response = (NIXDCOutOfSyncQuery) transport.send(command);
		} catch (NIUnauthorizedAccessException e)
		{
			throw new NIUnauthorizedServerException(2);
		}
		catch (NICommunicationNotSupportedException e)
		{
			throw new NIUnsupportedException();
		}
		return response.getResults();
	}

	/**
	 * Session status query, following the same pattern with NIXDCQuerySession options.
	 */
	public NIXDCSessionStatus queryXDCSession(NISessionID sessionID, NILSSID lssPair, NIXDCQuerySession[] pprcData)
	throws NIUnavailableServerException, NIServerException,
	NIUnsupportedException, NIUnauthorizedServerException
	{
		NIXDCSessionQuery command = null;
		NIXDCSessionQuery response = null;
		command = new NIXDCSessionQuery(sessionID, lssPair, pprcData);
		try
		{
			response = (NIXDCSessionQuery) transport.send(command);
		} catch (NIUnauthorizedAccessException e)
		{
			throw new NIUnauthorizedServerException(2);
		}
		catch (NICommunicationNotSupportedException e)
		{
			throw new NIUnsupportedException();
		}
		return response.getResults();
	}

	/**
	 * The only method that takes no session or option array: the whole request is the LSS pair.
	 */
	public NIAsyncPPRCStatus queryAsyncPPRC(NILSSID lssPair)
	throws NIUnavailableServerException, NIServerException,
	NIUnsupportedException, NIUnauthorizedServerException
	{
		NIAsyncPPRCQuery command = null;
		NIAsyncPPRCQuery response = null;
		command = new NIAsyncPPRCQuery(lssPair);
		try
		{
			response = (NIAsyncPPRCQuery) transport.send(command);
		} catch (NIUnauthorizedAccessException e)
		{
			throw new NIUnauthorizedServerException(2);
		}
		catch (NICommunicationNotSupportedException e)
		{
			throw new NIUnsupportedException();
		}
		// The reply's results are returned as the status for that LSS pair.
		return response.getResults();
	}
}
