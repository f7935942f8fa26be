/*
 * Runs a subordinate asynchronous PPRC terminate on the server as a command action. The
 * constructor captures the session, the subordinate LSS, the master ESS, the options and an action
 * code. execute gets the async PPRC service from the server and calls either the regular or the
 * forced terminate, depending on that code. It keeps the returned result for getResults and
 * records failures with setException instead of throwing them.
 */
package com.ibm.storage.ess.ni.command.action;

import com.ibm.storage.ess.logging.Logger;
import com.ibm.storage.ess.ni.application.results.NIAsyncPPRCResult;
import com.ibm.storage.ess.ni.command.NICommand;
import com.ibm.storage.ess.ni.communication.common.NIClientInterface;
import com.ibm.storage.ess.ni.exception.NIServerException;
import com.ibm.storage.ess.ni.exception.NIUnauthorizedServerException;
import com.ibm.storage.ess.ni.exception.NIUnknownServerException;
import com.ibm.storage.ess.ni.identifiers.NIESSID;
import com.ibm.storage.ess.ni.identifiers.NILSSID;
import com.ibm.storage.ess.ni.identifiers.NIResourceID;
import com.ibm.storage.ess.ni.identifiers.NISessionID;
import com.ibm.storage.ess.ni.logging.NILoggerFactory;
import com.ibm.storage.ess.ni.option.NIAsyncPPRC;
import com.ibm.storage.ess.ni.server.common.NIServer;
import com.ibm.storage.ess.ni.services.NIAsyncPPRCService;

public class NIAsyncPPRCTerminateSubordinateAction extends NIAsyncPPRCAction
{
    private static final Logger logger = NILoggerFactory.getLogger(NIAsyncPPRCTerminateSubordinateAction.class);

    private static final long serialVersionUID = 1L;

    private NILSSID subordinateLSSID;
    private NISessionID sessionID;
    private NIAsyncPPRC[] options;
    private NIESSID masterESSID;
    /**
     * Set only by a service call that returns; it stays null when execute has not run or when the
     * call threw, so callers of getResults must expect null.
     */
    private NIAsyncPPRCResult results;
    private int action;

    public NIAsyncPPRCTerminateSubordinateAction(NISessionID session, NILSSID lssID, NIESSID targetESSID,
        NIAsyncPPRC[] opts, int action)
    {
        sessionID = session;
        subordinateLSSID = lssID;
        masterESSID = targetESSID;
        options = opts;
        this.action = action;
    }

    /**
     * Never throws: every failure is stored through setException and results is not assigned, so a
     * failed first run leaves it null.
     */
    public void execute(NIServer server, NIClientInterface client)
    {
        NIAsyncPPRCService service = server.getAsyncPPRCService();
        try
        {
            // action 5 is a regular terminate, anything else forces the terminate
            if (action==5)
            {
                logger.debug_general("NIAsyncPPRCTerminateSubordinateAction.execute(): sessionNum: "
                    + sessionID.getSessionNumber() + " subLSSID:" + subordinateLSSID.getLSSNumber() + " masterESSID: "
                    + masterESSID.getSequence());
                results = service.terminateSubordinateAsyncPPRC(sessionID, subordinateLSSID, masterESSID, options);
            }
            else
            {
                logger.debug_general("NIAsyncPPRCTerminateSubordinateAction.execute():ldt2 sessionNum: "
                    + sessionID.getSessionNumber() + " subLSSID:" + subordinateLSSID.getLSSNumber() + " masterESSID: "
                    + masterESSID.getSequence());
                results = service.forceTerminateSubordinateAsyncPPRC(sessionID, subordinateLSSID, masterESSID, options);
            }
        }
        catch (NIUnauthorizedServerException e)
        {
            // An unauthorized-server failure is stored as it is, without an error log entry.
            setException(e);
        }
        catch (NIServerException e)
        {
            logger.error("NIServerException: ", new Object[] {e});
            setException(e);
        }
        catch (Exception e)
        {
            logger.error("Exception ", new Object[] {e});
            logger.throwable(e);
            // Any other exception, runtime ones included, is logged with its stack and replaced by
            // a generic NIUnknownServerException with code 0, so the caller never sees the
            // original type.
            setException(new NIUnknownServerException(0));
        }
    }

    public NIResourceID[] getResources()
    {
        // This action reports no resource IDs, and callers get null rather than an empty array.
        return null;
    }

    public NIAsyncPPRCResult getResults()
    {
        return results;
    }

    public NISessionID getSessionID()
    {
        return sessionID;
    }

    /**
     * Puts master ESS and session on the first line, then the options only when the array is
     * non-null, then the results; a null result prints as "null" through StringBuffer.append.
     */
    public String toStringImpl()
    {
        StringBuffer sb = new StringBuffer();
        sb.append(masterESSID).append(":").append(sessionID).append('\n');
        if (options != null)
        {
            sb.append("\noptions: ");
            for (int i = 0; i < options.length; i++)
            {
                sb.append(options[i]).append(' ');
            }
        }
        sb.append('\n').append("results: ").append(results);

        return sb.toString();
    }
}
