/*
 * Implements NISessionService; the constructor stores the given communication client in transport,
 * the class's only field.
 */
package com.ibm.storage.ess.ni.client.services;

import com.ibm.storage.ess.ni.communication.client.NICommunicationClient;
import com.ibm.storage.ess.ni.services.NISessionService;

public class NISessionServiceImpl implements NISessionService
{
	private NICommunicationClient transport;

	public NISessionServiceImpl(NICommunicationClient transport)
	{
		this.transport = transport;
	}
}
