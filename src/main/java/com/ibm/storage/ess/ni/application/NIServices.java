/*
 * Owns one client-side connection to a storage server and the set of service objects that use it.
 * The constructor only checks jar compatibility and stores the server info and credentials.
 * connect() builds a new NICommunicationClient, connects it, and then creates an event service
 * plus one service object per area, all sharing that client. The getters hand those objects out,
 * returning null before a successful connect and after disconnect(). Every public method except
 * the constructor is synchronized on the instance, so connect, disconnect, checkConnection and the
 * getters never see a half-built set.
 */
package com.ibm.storage.ess.ni.application;

import com.ibm.storage.ess.logging.Logger;
import com.ibm.storage.ess.ni.client.services.NIAsyncPPRCServiceImpl;
import com.ibm.storage.ess.ni.client.services.NICopyCommonServiceImpl;
import com.ibm.storage.ess.ni.client.services.NIDomainServiceImpl;
import com.ibm.storage.ess.ni.client.services.NIEventExecutor;
import com.ibm.storage.ess.ni.client.services.NIEventServiceImpl;
import com.ibm.storage.ess.ni.client.services.NIFlashCopyServiceImpl;
import com.ibm.storage.ess.ni.client.services.NILogicalConfigurationServiceImpl;
import com.ibm.storage.ess.ni.client.services.NIPPRCServiceImpl;
import com.ibm.storage.ess.ni.client.services.NISessionServiceImpl;
import com.ibm.storage.ess.ni.communication.client.NICommunicationClient;
import com.ibm.storage.ess.ni.exception.NIAuthenticationFailureException;
import com.ibm.storage.ess.ni.exception.NIMismatchedJarFileException;
import com.ibm.storage.ess.ni.exception.NIUnavailableServerException;
import com.ibm.storage.ess.ni.jar.NIJarVerifier;
import com.ibm.storage.ess.ni.logging.NILoggerFactory;
import com.ibm.storage.ess.ni.security.common.NIAuthenticationInfo;
import com.ibm.storage.ess.ni.services.NIAsyncPPRCService;
import com.ibm.storage.ess.ni.services.NICopyCommonService;
import com.ibm.storage.ess.ni.services.NIDomainService;
import com.ibm.storage.ess.ni.services.NIEventService;
import com.ibm.storage.ess.ni.services.NIFlashCopyService;
import com.ibm.storage.ess.ni.services.NILogicalConfigurationService;
import com.ibm.storage.ess.ni.services.NIPPRCService;
import com.ibm.storage.ess.ni.services.NISessionService;

import java.net.InetAddress;

public class NIServices
{
	private static final Logger logger = NILoggerFactory.getLogger(NIServices.class);

	private NIServicesInfo serverInfo;
	private NIAuthenticationInfo securityInfo;
	/**
	 * Replaced on each real connect. After a connect that throws, it still holds the new,
	 * unconnected client while connected is false.
	 */
	private NICommunicationClient commClient;
	/**
	 * Set true only after the client's connect() returns. checkConnection treats a false value
	 * with a non-null client as a client to tear down.
	 */
	private boolean connected = false;
	private NIEventServiceImpl eventService;
	private NIFlashCopyServiceImpl flashCopyService;
	private NIPPRCServiceImpl pprcService;
	private NIDomainServiceImpl domainService;
	private NICopyCommonServiceImpl copyCommonService;
	private NISessionService sessionService;
	private NIAsyncPPRCService asyncPPRCService;
	private NILogicalConfigurationServiceImpl logicalConfigService;

	/**
	 * Compatibility is checked first, so a mismatch throws before any field is set.
	 */
	public NIServices(NIServicesInfo serverInfo, NIAuthenticationInfo securityInfo) throws NIMismatchedJarFileException
	{
		NIJarVerifier.checkCompatibility(1, 2);

		this.serverInfo = serverInfo;
		this.securityInfo = securityInfo;
	}

	/**
	 * Builds a new client only when there is no live one. The event service and its executor are
	 * built before connecting, because the client constructor takes the executor.
	 */
	public synchronized boolean connect() throws NIUnavailableServerException,
			NIAuthenticationFailureException
	{
		/*
		 * if already connected then do not connect again
		 */
		if (commClient!=null && commClient.checkConnection())
			return connected;

		// get the ip address
		InetAddress address = serverInfo.getAddress();
		// create the event service
		NIEventServiceImpl eventServiceLocal = new NIEventServiceImpl();
		// get the event executor using the event service
		NIEventExecutor eventExecutor = new NIEventExecutor(eventServiceLocal);
		// create a communication client
		commClient = new NICommunicationClient(address, eventExecutor, securityInfo);
		// Cleared before the attempt, so a connect() that throws leaves the object marked as
		// disconnected.
		connected = false;
		// connect to the communication server
		commClient.connect();

		/*
		 * connected is set only after connect() succeeded, so a failed
		 * connect leaves it false.
		 */
		connected = true;

		// set the server services
		if (connected)
		{
			// The new event service replaces the field only now, after the connection is up, and
			// is wired to the same client before start().
			eventService = eventServiceLocal;
			// set the communication transport for the event service
			eventService.setCommunicationTransporter(commClient);
			// start the event service
			eventService.start();
			// create the services
			flashCopyService = new NIFlashCopyServiceImpl(commClient);
			// Every service gets the same commClient, so they share one connection and are
			// discarded together by disconnect().
			pprcService = new NIPPRCServiceImpl(commClient);
			domainService = new NIDomainServiceImpl(commClient);
			copyCommonService = new NICopyCommonServiceImpl(commClient);
			asyncPPRCService = new NIAsyncPPRCServiceImpl(commClient);
			sessionService = new NISessionServiceImpl(commClient);
			logicalConfigService = new NILogicalConfigurationServiceImpl(commClient);
		}
		else
		{
			if (eventService != null)
			{
				eventService.stopDequeuing();
				eventService = null;
			}
			flashCopyService = null;
			pprcService = null;
			domainService = null;
			copyCommonService = null;
			asyncPPRCService = null;
			sessionService = null;
			logicalConfigService = null;
		}

		return connected;
	}

	/**
	 * Tears down only a live connection but clears every field in any case, so the next connect()
	 * finds commClient null and builds a fresh client and services.
	 */
	public synchronized void disconnect()
	{
		if (checkConnection())
		{
			commClient.disconnect();
			eventService.stopDequeuing();
		}
		commClient = null;
		eventService = null;
		flashCopyService = null;
		pprcService = null;
		domainService = null;
		copyCommonService = null;
		asyncPPRCService = null;
		sessionService = null;
		logicalConfigService = null;
		connected = false;
	}

	/**
	 * Returns the client's own view of the link, not the connected flag.
	 */
	public synchronized boolean checkConnection()
	{
		logger.debug_general("=*=*= enter checkConnection =*=*=");

		if (commClient != null)
		{
			// A client left behind by a failed connect is disconnected here before its status is
			// read. The result for it is whatever the client reports after that disconnect.
			if(!connected) {
				logger.debug_general("=== disconnecting ===");
				commClient.disconnect();
			}

			return commClient.checkConnection();
		}

		return false;
	}

	/**
	 * Like the other getters, returns null until connect() succeeds and again after disconnect().
	 */
	public synchronized NIEventService getEventService()
	{
		return eventService;
	}

	public synchronized NIFlashCopyService getFlashCopyService()
	{
		return flashCopyService;
	}

	public synchronized NIPPRCService getPPRCService()
	{
		return pprcService;
	}

	public synchronized NIDomainService getDomainService()
	{
		return domainService;
	}

	public synchronized NICopyCommonService getCopyCommonService()
	{
		return copyCommonService;
	}

	public synchronized NIAsyncPPRCService getAsyncPPRCService()
	{
		return asyncPPRCService;
	}

	public synchronized NISessionService getSessionService()
	{
		return sessionService;
	}

	public synchronized NILogicalConfigurationService getLogicalConfigurationService() {
		return logicalConfigService;
	}
}
