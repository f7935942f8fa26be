/*
 * Told by NIHandler when its link fails or a request's class is unknown.
 */
package com.ibm.storage.ess.ni.communication;

public interface NIHandlerMonitor
{
	void handleConnectionProblem(NIHandler target);

	void handleUnsupportedCommunication(NIHandler target);
}
