/*
 * Implements NIPPRCService, keeping the communication client from its constructor in the single
 * field transport.
 */
package com.ibm.storage.ess.ni.client.services;

import com.ibm.storage.ess.ni.communication.client.NICommunicationClient;
import com.ibm.storage.ess.ni.services.NIPPRCService;

public class NIPPRCServiceImpl implements NIPPRCService
{
	private NICommunicationClient transport;

	public NIPPRCServiceImpl(NICommunicationClient transport)
	{
		this.transport = transport;
	}
}
