/*
 * Domain service implementation that keeps the communication client passed at construction as its
 * transport, set once there.
 */
package com.ibm.storage.ess.ni.client.services;

import com.ibm.storage.ess.ni.communication.client.NICommunicationClient;
import com.ibm.storage.ess.ni.services.NIDomainService;

public class NIDomainServiceImpl implements NIDomainService
{
	private NICommunicationClient transport;

	public NIDomainServiceImpl(NICommunicationClient transport)
	{
		this.transport = transport;
	}
}
