/*
 * Runs the client library end to end against a server that each test starts on the loopback
 * address: setup starts the server and connects as admin with the right password, and teardown
 * disconnects and then stops the server. The tests check the services NIServices hands out before
 * and after disconnect, how a wrong password or a silent port fails, the state each async PPRC
 * step reports, and how a refused step comes back as an exception with its code. A handler on the
 * client services logger records messages, so tests can wait for events the server pushes,
 * including after the server drops its command or event links.
 */
package com.ibm.storage.ess.ni.application;

import com.ibm.storage.ess.ni.client.services.NIEventExecutor;
import com.ibm.storage.ess.ni.client.services.NIEventServiceImpl;
import com.ibm.storage.ess.ni.command.query.NIAsyncPPRCQuery;
import com.ibm.storage.ess.ni.communication.client.NICommunicationClient;
import com.ibm.storage.ess.ni.exception.NIAuthenticationFailureException;
import com.ibm.storage.ess.ni.exception.NIServerException;
import com.ibm.storage.ess.ni.exception.NIUnavailableServerException;
import com.ibm.storage.ess.ni.identifiers.NIESSID;
import com.ibm.storage.ess.ni.identifiers.NILSSID;
import com.ibm.storage.ess.ni.identifiers.NIResourceID;
import com.ibm.storage.ess.ni.identifiers.NIResourceIDPair;
import com.ibm.storage.ess.ni.identifiers.NISessionID;
import com.ibm.storage.ess.ni.security.common.NIAuthenticationInfo;
import com.ibm.storage.ess.ni.server.NIStandInServer;
import com.ibm.storage.ess.ni.services.NIAsyncPPRCService;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.net.InetAddress;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/** The jobs, run against the stand-in server on this machine. */
public class NIServicesTest
{
	/**
	 * Held in a static field because java.util.logging keeps loggers only weakly, and a collected
	 * logger would lose the level and handler set in setup.
	 */
	private static final Logger clientServices = Logger.getLogger("com.ibm.storage.ess.ni.client.services");
	/**
	 * Text that session 1 on NILSSID 0x10 gives for the two pairs below; the pause and terminate
	 * variants are built from it by replace.
	 */
	private static final String RUNNING = "session 1 on LSS 0x10: running, 2 volume pairs";

	/**
	 * Thread-safe list, since records can be published from other threads while awaitLogged reads
	 * it.
	 */
	private final List<String> logged = new CopyOnWriteArrayList<>();
	/**
	 * Stores only getMessage, the unformatted message text, which is why awaitLogged matches on
	 * how a message starts.
	 */
	private final Handler recorder = new Handler()
	{
		public void publish(LogRecord record)
		{
			logged.add(record.getMessage());
		}

		public void flush()
		{
		}

		public void close()
		{
		}
	};
	private final NISessionID session = new NISessionID(1);
	private final NILSSID lss = new NILSSID(0x10);
	/**
	 * Two pairs, so a session started with them reports 2 volume pairs.
	 */
	private final NIResourceIDPair[] pairs = {
			new NIResourceIDPair(new NIResourceID("1000"), new NIResourceID("2000")),
			new NIResourceIDPair(new NIResourceID("1001"), new NIResourceID("2001")) };
	private NIStandInServer server;
	private NIServices services;

	@Before
	public void startServerAndConnect() throws Exception
	{
		// FINE lets the dequeue messages through; the handler goes on before connect so messages
		// logged during connect are recorded too.
		clientServices.setLevel(Level.FINE);
		clientServices.addHandler(recorder);
		// The server must be listening before connect, because noListeningServerIsUnavailable
		// shows that connect fails when nothing answers.
		server = new NIStandInServer("admin", "secret", InetAddress.getLoopbackAddress());
		server.start();
		services = connect("secret");
	}

	@After
	public void disconnectAndStopServer() throws Exception
	{
		// Disconnect comes before stop, and stop returns only once the ports are free, so the next
		// test's server can bind them.
		services.disconnect();
		server.stop();
		// The logger is static and shared, so the handler must come off or it would keep recording
		// in later tests.
		clientServices.removeHandler(recorder);
	}

	/**
	 * Builds a fresh NIServices for the loopback server as admin; connect throws on failure rather
	 * than returning false.
	 */
	private static NIServices connect(String password) throws Exception
	{
		NIServices services = new NIServices(new NIServicesInfo(InetAddress.getLoopbackAddress()),
				new NIAuthenticationInfo("admin", password));
		services.connect();
		return services;
	}

	/**
	 * Gathers the eight service getters so one loop can require all of them non-null while
	 * connected and null after disconnect.
	 */
	private Object[] allServices()
	{
		return new Object[] { services.getEventService(), services.getFlashCopyService(), services.getPPRCService(),
				services.getDomainService(), services.getCopyCommonService(), services.getAsyncPPRCService(),
				services.getSessionService(), services.getLogicalConfigurationService() };
	}

	/**
	 * Passes only if call throws an NIServerException whose class is exactly type, since getClass
	 * is compared and a subclass fails, and whose code matches; if call returns, fail raises an
	 * AssertionError that this catch does not take.
	 */
	private static void assertFails(Class<?> type, int code, Callable<?> call) throws Exception
	{
		try
		{
			call.call();
			fail("no " + type.getSimpleName());
		}
		catch (NIServerException e)
		{
			assertEquals(type, e.getClass());
			assertEquals(code, e.getErrorCode());
		}
	}

	/**
	 * Polls up to 100 times with 50 ms sleeps, about 5 seconds, then checks once more so that a
	 * timeout fails with a message naming start.
	 */
	private void awaitLogged(String start) throws InterruptedException
	{
		for (int i = 0; i < 100 && logged.stream().noneMatch(message -> message.startsWith(start)); i++)
			Thread.sleep(50);
		assertTrue("nothing logged as " + start, logged.stream().anyMatch(message -> message.startsWith(start)));
	}

	@Test
	public void connectHandsOutServicesUntilDisconnect() throws Exception
	{
		assertTrue(services.checkConnection());
		for (Object service : allServices())
			assertNotNull(service);
		Object pprc = services.getAsyncPPRCService();
		// A second connect on a live connection returns true and keeps the same service objects,
		// as the assertSame below checks.
		assertTrue(services.connect());
		assertSame(pprc, services.getAsyncPPRCService());
		services.disconnect();
		assertFalse(services.checkConnection());
		for (Object service : allServices())
			assertNull(service);
	}

	@Test(expected = NIAuthenticationFailureException.class)
	public void aWrongPasswordFailsAuthentication() throws Exception
	{
		connect("wrong");
	}

	@Test
	public void aClientWhoseConnectFailedRefusesCommands() throws Exception
	{
		NICommunicationClient client = new NICommunicationClient(InetAddress.getLoopbackAddress(),
				new NIEventExecutor(new NIEventServiceImpl()), new NIAuthenticationInfo("admin", "wrong"));
		try
		{
			client.connect();
			fail("connected with a wrong password");
		}
		catch (NIAuthenticationFailureException e)
		{
			// expected
		}
		// A client whose authentication failed treats itself as unavailable, code 3, the same code
		// a stopped server gives in aStoppedServerLeavesTheClientUnavailable.
		assertFails(NIUnavailableServerException.class, 3, () -> client.send(new NIAsyncPPRCQuery(lss)));
	}

	@Test(expected = NIUnavailableServerException.class)
	public void noListeningServerIsUnavailable() throws Exception
	{
		// Closing the listeners from setup leaves the ports silent; teardown still calls stop on
		// the server a second time.
		server.stop();
		connect("secret");
	}

	@Test
	public void asyncPPRCStepsReportTheStateTheDeviceKeeps() throws Exception
	{
		NIAsyncPPRCService pprc = services.getAsyncPPRCService();
		String paused = RUNNING.replace("running", "paused");
		String terminated = RUNNING.replace("running", "terminated");
		// A forced termination of a session that no longer exists still succeeds but reports 0
		// volume pairs.
		String forced = "session 1 on LSS 0x10: terminated, 0 volume pairs";
		NIESSID master = new NIESSID("75ABCD1");
		assertEquals(RUNNING, pprc.startAsyncPPRC(session, 0, 0, 0, lss, pairs, null).toString());
		assertEquals(RUNNING, pprc.queryAsyncPPRC(lss).toString());
		assertEquals(paused, pprc.pauseAsyncPPRC(session, lss, pairs, null).toString());
		assertEquals(paused, pprc.queryXDCIncrementStatus(session, lss, null).toString());
		assertEquals(RUNNING, pprc.resumeAsyncPPRC(session, lss, pairs, null).toString());
		// Pause again, because the longer resume form also succeeds here only from paused.
		pprc.pauseAsyncPPRC(session, lss, pairs, null);
		assertEquals(RUNNING, pprc.resumeAsyncPPRC(session, 0, 0, 0, lss, pairs, null).toString());
		assertEquals(RUNNING, pprc.queryXDCOutOfSync(session, lss, null).toString());
		assertEquals(RUNNING, pprc.queryXDCSession(session, lss, null).toString());
		assertEquals(terminated, pprc.terminateAsyncPPRC(session, lss, pairs, null).toString());
		// Terminate has already removed session 1, so only the forced form succeeds here and it
		// reports 0 pairs.
		assertEquals(forced, pprc.forceTerminateAsyncPPRC(session, lss, pairs, null).toString());
		// Restart so the subordinate terminations have a session to act on.
		pprc.startAsyncPPRC(session, 0, 0, 0, lss, pairs, null);
		assertEquals(terminated, pprc.terminateSubordinateAsyncPPRC(session, lss, master, null).toString());
		assertEquals(forced, pprc.forceTerminateSubordinateAsyncPPRC(session, lss, master, null).toString());
		// Both terminations removed session 1, so the LSS now reports no session.
		assertEquals("no session on LSS 0x10", pprc.queryAsyncPPRC(lss).toString());
	}

	@Test
	public void aStepTheDeviceRefusesReachesTheCallerAsTheStoredException() throws Exception
	{
		// Session 1 was never started, so pause is refused with code 12, no such session, and
		// arrives as exactly NIServerException.
		assertFails(NIServerException.class, 12, () -> services.getAsyncPPRCService().pauseAsyncPPRC(session, lss, pairs, null));
	}

	@Test
	public void anEventTheServerSendsIsDequeued() throws Exception
	{
		services.getAsyncPPRCService().startAsyncPPRC(session, 0, 0, 0, lss, pairs, null);
		// The server sends each accepted async PPRC action over the event link, and the client
		// logs a message when it dequeues one.
		awaitLogged("event dequeued: NIAsyncPPRCStartResumeAction");
	}

	@Test
	public void aLostCommandLinkIsRebuiltForTheSameSession() throws Exception
	{
		NIAsyncPPRCService pprc = services.getAsyncPPRCService();
		pprc.startAsyncPPRC(session, 0, 0, 0, lss, pairs, null);
		// Closes the server ends of all command links while the client still holds its session
		// token.
		server.dropCommandLinks();
		// The first call after the drop fails with NIServerException code 0, and the retry on the
		// next line succeeds over a rebuilt link.
		assertFails(NIServerException.class, 0, () -> pprc.pauseAsyncPPRC(session, lss, pairs, null));
		pprc.pauseAsyncPPRC(session, lss, pairs, null);
		// The event reaches this client only if the new link took up the session holding the event link.
		awaitLogged("event dequeued: NIAsyncPPRCPauseTerminateAction");
	}

	@Test
	public void aStoppedServerLeavesTheClientUnavailable() throws Exception
	{
		server.stop();
		// Code 3 marks the server as unavailable, and after this failure checkConnection also
		// reports false.
		assertFails(NIUnavailableServerException.class, 3, () -> services.getAsyncPPRCService().queryAsyncPPRC(lss));
		assertFalse(services.checkConnection());
	}

	@Test
	public void aLostEventLinkIsRebuilt() throws Exception
	{
		server.dropEventLinks();
		// Waits until the client has noticed the loss, so the start below is announced over the
		// rebuilt event link.
		awaitLogged("eventLost");
		services.getAsyncPPRCService().startAsyncPPRC(session, 0, 0, 0, lss, pairs, null);
		awaitLogged("event dequeued: NIAsyncPPRCStartResumeAction");
	}
}
