/*
 * send writes a request and blocks for its answer under the object's lock, so threads sharing one
 * initiator never interleave their messages.
 */
package com.ibm.storage.ess.ni.communication;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.Socket;

/** The side of a link that sends requests and reads their answers. */
public class NIInitiator
{
	private final Socket socket;
	private final ObjectOutputStream out;
	private final ObjectInputStream in;
	private volatile boolean alive = true;

	public NIInitiator(Socket socket) throws IOException
	{
		this.socket = socket;
		out = new ObjectOutputStream(socket.getOutputStream());
		// The header goes out before the input stream is built, because that constructor blocks
		// for the peer's header; both ends waiting first would deadlock.
		out.flush();
		in = new ObjectInputStream(socket.getInputStream());
	}

	public synchronized NICommunication send(NICommunication request) throws IOException
	{
		try
		{
			out.writeObject(request);
			out.flush();
			out.reset();
			return (NICommunication) in.readObject();
		}
		catch (ClassNotFoundException e)
		{
			// A failed send marks the link dead for isConnectionAlive.
			alive = false;
			throw new IOException(e);
		}
		catch (IOException e)
		{
			alive = false;
			throw e;
		}
	}

	public boolean isConnectionAlive()
	{
		return alive && !socket.isClosed();
	}

	public void close() throws IOException
	{
		socket.close();
	}
}
