/*
 * Implements NIFlashCopyService; its state is just the communication client supplied to the
 * constructor and stored as transport.
 */
package com.ibm.storage.ess.ni.client.services;

import com.ibm.storage.ess.ni.communication.client.NICommunicationClient;
import com.ibm.storage.ess.ni.services.NIFlashCopyService;

public class NIFlashCopyServiceImpl implements NIFlashCopyService
{
	private NICommunicationClient transport;

	public NIFlashCopyServiceImpl(NICommunicationClient transport)
	{
		this.transport = transport;
	}
}
