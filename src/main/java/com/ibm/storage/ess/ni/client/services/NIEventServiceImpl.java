/*
 * queue, called from NIEventExecutor, adds to an unbounded queue; start runs a daemon thread that
 * takes events one by one in arrival order and logs each at debug level, and stopDequeuing
 * interrupts that thread.
 */
package com.ibm.storage.ess.ni.client.services;

import com.ibm.storage.ess.logging.Logger;
import com.ibm.storage.ess.ni.communication.NICommunication;
import com.ibm.storage.ess.ni.communication.client.NICommunicationClient;
import com.ibm.storage.ess.ni.logging.NILoggerFactory;
import com.ibm.storage.ess.ni.services.NIEventService;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

/** Takes the events that the server sends off their queue in order, on a thread of its own. */
public class NIEventServiceImpl implements NIEventService
{
	private static final Logger logger = NILoggerFactory.getLogger(NIEventServiceImpl.class);

	private final BlockingQueue<NICommunication> events = new LinkedBlockingQueue<>();
	private NICommunicationClient transport;
	private Thread dequeuer;

	public void setCommunicationTransporter(NICommunicationClient transport)
	{
		this.transport = transport;
	}

	void queue(NICommunication event)
	{
		// No bound is set, so add does not wait for the dequeuer, and events queued before start
		// are kept.
		events.add(event);
	}

	public synchronized void start()
	{
		dequeuer = new Thread(this::dequeue, "NIEventService");
		dequeuer.setDaemon(true);
		dequeuer.start();
	}

	public synchronized void stopDequeuing()
	{
		if (dequeuer != null)
			dequeuer.interrupt();
		dequeuer = null;
	}

	private void dequeue()
	{
		try
		{
			// take blocks while the queue is empty; an interrupt there is the only exit from the
			// loop.
			while (true)
				logger.debug_general("event dequeued: " + events.take());
		}
		catch (InterruptedException e)
		{
			// stopDequeuing ends the thread
		}
	}
}
