/*
 * getConnectionFactory returns one static instance whose createNewSocket opens a plain socket,
 * connecting at once and throwing IOException when the connection fails.
 */
package com.ibm.storage.ess.ni.communication.common;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;

public class NIConnectionFactory
{
	private static final NIConnectionFactory connectionFactory = new NIConnectionFactory();

	public static NIConnectionFactory getConnectionFactory()
	{
		return connectionFactory;
	}

	public Socket createNewSocket(InetAddress address, int port) throws IOException
	{
		return new Socket(address, port);
	}
}
