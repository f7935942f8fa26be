/*
 * Implements NILogicalConfigurationService, holding as its only state the communication client
 * that the constructor receives and stores in transport.
 */
package com.ibm.storage.ess.ni.client.services;

import com.ibm.storage.ess.ni.communication.client.NICommunicationClient;
import com.ibm.storage.ess.ni.services.NILogicalConfigurationService;

public class NILogicalConfigurationServiceImpl implements NILogicalConfigurationService
{
	private NICommunicationClient transport;

	public NILogicalConfigurationServiceImpl(NICommunicationClient transport)
	{
		this.transport = transport;
	}
}
