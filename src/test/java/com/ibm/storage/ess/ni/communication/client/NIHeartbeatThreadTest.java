/*
 * Connects an NIInitiator to an echoing NIHandler over a loopback socket and drives an
 * NIHeartbeatThread with a period of 300. Calling resetTimer every 50 ms for half a second must
 * keep it from probing; half a second without resets must let at least one probe through. Closing
 * the handler then makes a probe fail, which the thread must report exactly once to its callback
 * before it ends.
 */
package com.ibm.storage.ess.ni.communication.client;

import com.ibm.storage.ess.ni.communication.NIHandler;
import com.ibm.storage.ess.ni.communication.NIInitiator;
import org.junit.Test;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.concurrent.FutureTask;
import java.util.concurrent.atomic.AtomicInteger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class NIHeartbeatThreadTest
{
	@Test
	public void probesOnlyAfterASilentPeriodAndReportsAFailedProbe() throws Exception
	{
		AtomicInteger probes = new AtomicInteger();
		AtomicInteger problems = new AtomicInteger();
		ServerSocket listener = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
		// The handler answers each request by returning it, counting every one as a probe.
		FutureTask<NIHandler> peer = new FutureTask<>(() -> new NIHandler(listener.accept(), request -> {
			probes.incrementAndGet();
			return request;
		}, null));
		new Thread(peer).start();
		NIInitiator initiator = new NIInitiator(new Socket(listener.getInetAddress(), listener.getLocalPort()));
		// get waits until accept has returned, so the handler exists before start is called on it.
		NIHandler handler = peer.get();
		handler.start();

		NIHeartbeatThread heartbeat = new NIHeartbeatThread(initiator, 300, beat -> problems.incrementAndGet());
		heartbeat.start();
		for (int i = 0; i < 10; i++)
		{
			Thread.sleep(50);
			heartbeat.resetTimer();
		}
		assertEquals(0, probes.get());
		Thread.sleep(500);
		assertTrue(probes.get() > 0);

		handler.close();
		// join waits at most 5 seconds for the thread to end after the failed probe.
		heartbeat.join(5000);
		assertEquals(1, problems.get());
		listener.close();
	}
}
