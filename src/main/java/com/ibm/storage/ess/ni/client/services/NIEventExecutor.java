/*
 * Event-link executor: execute puts each incoming event on the event service's queue and returns
 * the same object as the reply, so answering does not wait for the event to be handled. The three
 * other methods log a warning, and connectionLost also stops the dequeuing thread.
 */
package com.ibm.storage.ess.ni.client.services;

import com.ibm.storage.ess.logging.Logger;
import com.ibm.storage.ess.ni.communication.NICommunication;
import com.ibm.storage.ess.ni.communication.NIExecutor;
import com.ibm.storage.ess.ni.logging.NILoggerFactory;

/** Answers the event link: queues each event on the event service, and reports link troubles. */
public class NIEventExecutor implements NIExecutor
{
	private static final Logger logger = NILoggerFactory.getLogger(NIEventExecutor.class);

	private final NIEventServiceImpl eventService;

	public NIEventExecutor(NIEventServiceImpl eventService)
	{
		this.eventService = eventService;
	}

	public NICommunication execute(NICommunication event)
	{
		eventService.queue(event);
		return event;
	}

	public void eventUnknown()
	{
		logger.warning("eventUnknown: an event of an unknown kind was received", "NIEventExecutor", "eventUnknown", null);
	}

	public void eventLost()
	{
		logger.warning("eventLost: the event link was lost, events may be missing", "NIEventExecutor", "eventLost", null);
	}

	public void connectionLost()
	{
		logger.warning("connectionLost: the server connection is gone", "NIEventExecutor", "connectionLost", null);
		// Events queued after this stay queued until start runs a new dequeuer.
		eventService.stopDequeuing();
	}
}
