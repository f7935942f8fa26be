/*
 * Implements NICopyCommonService around one communication client, which the constructor receives
 * and keeps in the transport field.
 */
package com.ibm.storage.ess.ni.client.services;

import com.ibm.storage.ess.ni.communication.client.NICommunicationClient;
import com.ibm.storage.ess.ni.services.NICopyCommonService;

public class NICopyCommonServiceImpl implements NICopyCommonService
{
	private NICommunicationClient transport;

	public NICopyCommonServiceImpl(NICommunicationClient transport)
	{
		this.transport = transport;
	}
}
