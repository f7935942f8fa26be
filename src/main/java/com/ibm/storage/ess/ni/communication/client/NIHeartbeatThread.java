/*
 * run alternates waitSilentPeriod, which returns once period milliseconds pass with no resetTimer,
 * and a bare NICommunication probe through the initiator; stopRunning clears running and wakes the
 * wait, ending the loop.
 */
package com.ibm.storage.ess.ni.communication.client;

import com.ibm.storage.ess.ni.communication.NICommunication;
import com.ibm.storage.ess.ni.communication.NIInitiator;

import java.io.IOException;

/** Probes the link after each whole period with no resetTimer; a failed probe goes to the monitor. */
public class NIHeartbeatThread extends Thread
{
	private final NIInitiator initiator;
	private final long period;
	private final NIHeartbeatMonitor monitor;
	private long lastReset = System.currentTimeMillis();
	private volatile boolean running = true;

	public NIHeartbeatThread(NIInitiator initiator, long period, NIHeartbeatMonitor monitor)
	{
		this.initiator = initiator;
		this.period = period;
		this.monitor = monitor;
		setDaemon(true);
	}

	public void run()
	{
		try
		{
			while (waitSilentPeriod())
			{
				initiator.send(new NICommunication());
			}
		}
		catch (IOException e)
		{
			if (running)
				monitor.handleConnectionProblem(this);
		}
	}

	private synchronized boolean waitSilentPeriod()
	{
		long left;
		// resetTimer does not notify, so the wait times out at the old deadline and left is worked
		// out again: with period 5000 and a reset 4000 ms in, the wait ends at 5000, left is 4000,
		// and the probe comes at 9000.
		while (running && (left = lastReset + period - System.currentTimeMillis()) > 0)
		{
			try
			{
				wait(left);
			}
			catch (InterruptedException e)
			{
				return false;
			}
		}
		lastReset = System.currentTimeMillis();
		return running;
	}

	public synchronized void resetTimer()
	{
		lastReset = System.currentTimeMillis();
	}

	public synchronized void stopRunning()
	{
		running = false;
		notifyAll();
	}
}
