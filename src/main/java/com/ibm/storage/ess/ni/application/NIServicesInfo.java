/*
 * Holds the server address that NIServices is built with; it is fixed at construction.
 */
package com.ibm.storage.ess.ni.application;

import java.net.InetAddress;

/** Where the server is. */
public class NIServicesInfo
{
	private final InetAddress address;

	public NIServicesInfo(InetAddress address)
	{
		this.address = address;
	}

	public InetAddress getAddress()
	{
		return address;
	}
}
