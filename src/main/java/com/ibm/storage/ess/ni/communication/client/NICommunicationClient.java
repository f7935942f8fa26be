/*
 * Keeps a client's two socket links to a storage server: a command link for request and reply
 * traffic, and an event link whose handler passes incoming events to an executor. connect builds
 * the command link first (handshake, heartbeat thread, authentication that yields a client token),
 * then an executor bound to that token, then the event link that starts with it. The connected and
 * connecting flags decide whether send accepts commands and whether disconnect closes anything.
 * Failures reported by the heartbeat thread, the event handler or a failed send lead to recovery
 * methods that rebuild the link, or disconnect and tell the event executor the connection is lost.
 */
package com.ibm.storage.ess.ni.communication.client;

import com.ibm.storage.ess.logging.LogManager;
import com.ibm.storage.ess.logging.Logger;
import com.ibm.storage.ess.ni.client.services.NIEventExecutor;
import com.ibm.storage.ess.ni.command.NICommand;
import com.ibm.storage.ess.ni.command.security.NIAuthenticationCommand;
import com.ibm.storage.ess.ni.communication.NICommunication;
import com.ibm.storage.ess.ni.communication.NICommunicationNotSupportedException;
import com.ibm.storage.ess.ni.communication.NIHandler;
import com.ibm.storage.ess.ni.communication.NIHandlerMonitor;
import com.ibm.storage.ess.ni.communication.NIInitiator;
import com.ibm.storage.ess.ni.communication.common.NIClientConnectionToken;
import com.ibm.storage.ess.ni.communication.common.NICommunicationConstants;
import com.ibm.storage.ess.ni.communication.common.NIConnectionCommunication;
import com.ibm.storage.ess.ni.communication.common.NIConnectionFactory;
import com.ibm.storage.ess.ni.communication.common.NIReconnectionCommunication;
import com.ibm.storage.ess.ni.exception.NIAuthenticationFailureException;
import com.ibm.storage.ess.ni.exception.NIServerException;
import com.ibm.storage.ess.ni.exception.NIUnauthorizedAccessException;
import com.ibm.storage.ess.ni.exception.NIUnavailableServerException;
import com.ibm.storage.ess.ni.logging.NILoggerFactory;
import com.ibm.storage.ess.ni.security.common.NIAuthenticationInfo;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;

public class NICommunicationClient  implements NIHandlerMonitor, NICommunicationConstants, NIHeartbeatMonitor
{
    private static final Logger logger = NILoggerFactory.getLogger(NICommunicationClient.class);
    /**
     * Separate named logger that records each command sent and each reply returned by send.
     */
    private static final Logger commandLogger = LogManager.getLogManager().getLogger("command");

    private NIInitiator commandInitiator;
    private NIHandler eventHandler;
    private InetAddress server;

    //Internal Objects
    private NIEventExecutor eventExecutor;
    private NICommunicationClientExecutor communicationClientExecutor;
    /**
     * Token from authentication; while it is set, the next command handshake is a reconnection
     * that carries it, and disconnect clears it so a later connect starts fresh.
     */
    private NIClientConnectionToken clientToken = null;
    private NIAuthenticationInfo authenticationInfo;
    /**
     * Guards the state check in send against event-link recovery, so a send waits at that check
     * while doEventConnectionLostRecovery runs.
     */
    private Object recoveryLock = new Object();
    private boolean connected = false;
    private boolean connecting = false;

    //internal factories
    private NIConnectionFactory connectionFactory = null;

    private NIHeartbeatThread heartbeatThread = null;

    public NICommunicationClient(InetAddress server, NIEventExecutor eventExecutor, NIAuthenticationInfo authenticationInfo)
    {
        this.server = server;
        this.eventExecutor = eventExecutor;
        this.authenticationInfo = authenticationInfo;
        commandInitiator = null;
        eventHandler = null;
        communicationClientExecutor = null;
        clientToken = null;

        connectionFactory = NIConnectionFactory.getConnectionFactory();
    }

    /**
     * Order matters: authentication goes through send, which rejects calls unless connecting is
     * set, and the executor needs the token it yields; the event link comes last because its
     * handler starts with that executor. On failure the establish methods have already
     * disconnected, which resets both flags.
     */
    public void connect() throws NIUnavailableServerException, NIAuthenticationFailureException
    {
        connecting = true;
        establishCommandConnection();
        communicationClientExecutor = new NICommunicationClientExecutor(clientToken);
        establishEventConnection();
        connected = true;
        connecting = false;
    }

    private void establishCommandConnection() throws NIUnavailableServerException, NIAuthenticationFailureException
    {
        try
        {
            logger.enter("NICommunicationClient", "establishCommandConnection");
            Socket socket = connectionFactory.createNewSocket(server, COMMAND_PORT);
            //create the target
            commandInitiator = new NIInitiator(socket);

            //send the initialization to the socket
            NIConnectionCommunication response = null;
            NICommunication connectionMessage = null;
            // A held token marks a recovery of an existing session, so the server gets a
            // reconnection carrying it instead of a new connection request.
            if (clientToken != null)
            {
                connectionMessage = new NIReconnectionCommunication(clientToken);
            }
            else
            {
                connectionMessage = new NIConnectionCommunication();
            }
            response = (NIConnectionCommunication)commandInitiator.send(connectionMessage);
            // Raises any error the server put in the handshake reply before the heartbeat or
            // authentication starts.
            response.checkException();

            // Each new command link gets its own heartbeat thread, passed 60000L and this client
            // as its monitor; command recovery stops the old thread before coming back here.
            heartbeatThread = new NIHeartbeatThread(commandInitiator, 60000L, this);
            heartbeatThread.start();

            NIAuthenticationCommand authenticationCommand = new NIAuthenticationCommand();
            authenticationCommand.setAuthenticationInfo(authenticationInfo);
            // This only works while connected or connecting is true, since send checks those
            // flags; the returned command carries the new token.
            authenticationCommand = (NIAuthenticationCommand)send(authenticationCommand);

            clientToken = authenticationCommand.getToken();
            logger.debug_detailed("clientToken received: " + clientToken, "NICommunicationClient", "establishCommandConnection", null);
        }
        catch (IOException e)
        {
            // Each failure path disconnects before throwing, which clears the token and stops the
            // heartbeat. An IOException becomes NIUnavailableServerException(-1), while server,
            // access and protocol errors all become NIAuthenticationFailureException.
            logger.warning("IOException caught.  Server unavailable", "NICommunicationClient", "establishCommandConnection", null);
            logger.throwable(e);
            disconnect();
            throw new NIUnavailableServerException(-1);
        }
        catch (NIUnavailableServerException e)
        {
            disconnect();
            throw e;
        }
        catch (NIServerException e)
        {
            logger.throwable(e);
            logger.warning("Client not authenticated", "NICommunicationClient", "establishCommandConnection", null);
            disconnect();
            throw new NIAuthenticationFailureException();
        }
        catch (NIUnauthorizedAccessException e)
        {
            logger.error("Unauthorized access received during connection", "NICommunicationClient", "establishCommandConnection", null);
            logger.throwable(e);
            disconnect();
            throw new NIAuthenticationFailureException();
        }
        catch (NICommunicationNotSupportedException e)
        {
            logger.error("Communication not supported during connection",  "NICommunicationClient", "establishCommandConnection", null);
            logger.throwable(e);
            disconnect();
            throw new NIAuthenticationFailureException();
        }
    }

    private void establishEventConnection() throws NIUnavailableServerException, NIAuthenticationFailureException
    {
        try
        {
            logger.enter("NICommunicationClient", "establishEventConnection");
            Socket socket = connectionFactory.createNewSocket(server, EVENT_PORT);
            //create the target
            eventHandler = new NIHandler(socket, communicationClientExecutor, this);
            eventHandler.start();

            if (!communicationClientExecutor.isConnectionEstablished())
            {
                logger.warning("Conncetion not established",  "NICommunicationClient", "establishEventConnection", null);
                disconnect();
                // None of the catch blocks below handles this exception, so it reaches the caller
                // after the disconnect above.
                throw new NIAuthenticationFailureException();
            }
            //if there is no problem with the connection, then set the monitor
            eventHandler.setExecutor(eventExecutor);
        }
        catch (IOException e)
        {
            logger.warning("IOException while establishing connection.  disconnecting",  "NICommunicationClient", "establishEventConnection", null);
            logger.throwable(e);
            disconnect();
            throw new NIUnavailableServerException(-1);
        }
        catch (NIConnectionTimeoutException e)
        {
            // A timeout is reported like an I/O failure, as NIUnavailableServerException(-1).
            logger.warning("connection timeout during establish",  "NICommunicationClient", "establishEventConnection", null);
            disconnect();
            throw new NIUnavailableServerException(-1);
        }
    }

    /**
     * Returns true only for a live command link, and then also resets the heartbeat timer, so a
     * passing check counts as activity.
     */
    public boolean checkConnection()
    {
        boolean result = false;
        if (commandInitiator != null && commandInitiator.isConnectionAlive())
        {
            heartbeatThread.resetTimer();
            result = true;
        }
        return result;
    }

    public void disconnect()
    {
        // Teardown runs once per connection because the flags are cleared first. A second call,
        // such as one from recovery after an establish method already disconnected, goes straight
        // to nulling commandInitiator.
        if (connected || connecting)
        {
            connected = false;
            connecting = false;
            clientToken = null;
            if (heartbeatThread != null)
            {
                heartbeatThread.stopRunning();
                heartbeatThread = null;
            }
            // Close failures are logged and ignored, so the command link is still closed when the
            // event handler fails to close.
            try
            {
                logger.debug_detailed("Closing the eventHandler");
                if (eventHandler != null)
                {
                    eventHandler.close();
                }
            }
            catch (IOException e)
            {
                logger.warning("problem closing event handler.  Ignored",  "NICommunicationClient", "disconnect", null);
            }
            try
            {
                logger.debug_detailed("Closing the commandInitiator");
                if (commandInitiator != null)
                {
                    commandInitiator.close();
                }
            }
            catch (IOException e)
            {
                logger.warning("problem closing command initiator.  Ignored",  "NICommunicationClient", "disconnect", null);
            }
        }
        // commandInitiator is nulled even when nothing was closed; the null check in
        // doEventConnectionLostRecovery relies on this.
        commandInitiator = null;
        logger.exit("NICommunicationClient", "disconnect");
    }

    public NICommand send(NICommand command)
      throws NIServerException, NIUnauthorizedAccessException, NICommunicationNotSupportedException,
        NIUnavailableServerException
    {
        // Only the state check is under recoveryLock; the send itself is not serialized by this
        // lock.
        synchronized(recoveryLock)
        {
            if (!(connected || connecting))
            {
                throw new NIUnavailableServerException(3);
            }
        }

        NICommand response;
        try
        {
            commandLogger.debug_general("sent command: " + command, "NICommunicationClient", "send", null);
            response = (NICommand)commandInitiator.send(command);
            commandLogger.debug_general("returned command: " + response, "NICommunicationClient", "send", null);

            // A completed round trip resets the heartbeat timer.
            heartbeatThread.resetTimer();
        }
        catch (IOException e)
        {
            // No recovery is tried while connect is running, since the establish methods clean up
            // on their own; otherwise the command link is rebuilt before the error is reported.
            if (!connecting)
            {
                doCommandConnectionLostRecovery();
            }
            // If connected is still true, recovery succeeded but this command was lost, so
            // NIServerException(0) is thrown. If recovery failed and disconnected, the client is
            // reported unavailable with code 3.
            if (connected)
            {
                throw new NIServerException(0);
            }
            else
            {
                throw new NIUnavailableServerException(3);
            }
        }
        // Errors the server put into the reply are raised only after a completed transfer, so they
        // never trigger recovery.
        response.checkException();
        return response;
    }

    public void setExecutor(NIEventExecutor eventExecutor)
    {
        // The new executor gets this client's lost-connection and unknown-event notices from now
        // on, and is handed to the event handler the next time the event link is established.
        this.eventExecutor = eventExecutor;
    }

    public void handleConnectionProblem(NIHandler target)
    {
        doEventConnectionLostRecovery();
    }

    /**
     * Heartbeat failures rebuild the command link, not the event link.
     */
    public void handleConnectionProblem(NIHeartbeatThread heartbeat)
    {
        //attempt to recreate a connection for the client
        doCommandConnectionLostRecovery();
    }

    public void handleUnsupportedCommunication(NIHandler target)
    {
        logger.warning("Unsupported communication received",  "NICommunicationClient", "handleUnsupportedCommunication", null);
        // An unsupported message on the event link leaves both links open; the executor is only
        // told an unknown event arrived.
        eventExecutor.eventUnknown();
    }

    /**
     * Runs without recoveryLock. It stops the heartbeat, closes the command link and redoes the
     * handshake, which is a reconnection with the old token if clientToken is still set; a new
     * token then replaces it. On any failure it disconnects and sends a connectionLost notice;
     * establishCommandConnection has already disconnected, so that second disconnect only nulls
     * commandInitiator.
     */
    private void doCommandConnectionLostRecovery()
    {
        try
        {
            heartbeatThread.stopRunning();
            commandInitiator.close();
            establishCommandConnection();
            connected = true;
        }
        catch (Exception e)
        {
            logger.warning("Connection cannot be reestablished.  disconnecting",  "NICommunicationClient", "doCommandConnectionRecovery", null);
            logger.throwable(e);
            disconnect();
            eventExecutor.connectionLost();
        }
    }

    private void doEventConnectionLostRecovery()
    {
        // Holding recoveryLock makes sends wait at their state check until the event link is
        // rebuilt or the client is disconnected.
        synchronized(recoveryLock)
        {
            logger.enter("NICommunicationClient", "doEventConnectionLostRecovery");
            // The executor hears about the lost event link before any attempt to restore it.
            eventExecutor.eventLost();
            // connected is left as it is, so the disconnect below still releases the links.
            if (commandInitiator == null || !commandInitiator.isConnectionAlive())
            {
                // With no live command link, the whole client is torn down instead of rebuilding
                // the event link alone, and the executor is notified before disconnect runs.
                eventExecutor.connectionLost();
                disconnect();
            }
            else
            {
                try
                {
                    // connected is still true here, so a failure is fully cleaned up inside
                    // establishEventConnection. The disconnect below then finds connected false
                    // and only nulls commandInitiator.
                    establishEventConnection();
                    connected = true;
                }
                catch (Exception e)
                {
                    eventExecutor.connectionLost();
                    disconnect();
                }
            }
        }
    }
}
