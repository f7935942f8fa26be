/*
 * Told by NIHeartbeatThread when a probe send fails while it runs.
 */
package com.ibm.storage.ess.ni.communication.client;

public interface NIHeartbeatMonitor
{
	void handleConnectionProblem(NIHeartbeatThread heartbeat);
}
