package com.ibm.storage.ess.ni.communication.common;

public interface NICommunicationConstants
{
	int COMMAND_PORT = 1718;
	int EVENT_PORT = 1719;
	/** How long the event-link handshake may take, in milliseconds. */
	long HANDSHAKE_TIMEOUT = 10000L;
}
