package com.ibm.storage.ess.ni.communication;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.Socket;

/** The side of a link that answers requests, each with what its executor returns. */
public class NIHandler extends Thread
{
	private final Socket socket;
	private final ObjectOutputStream out;
	private final ObjectInputStream in;
	private final NIHandlerMonitor monitor;
	private volatile NIExecutor executor;
	private volatile boolean closed = false;

	public NIHandler(Socket socket, NIExecutor executor, NIHandlerMonitor monitor) throws IOException
	{
		this.socket = socket;
		this.executor = executor;
		this.monitor = monitor;
		out = new ObjectOutputStream(socket.getOutputStream());
		out.flush();
		in = new ObjectInputStream(socket.getInputStream());
		setDaemon(true);
	}

	public void run()
	{
		try
		{
			while (true)
			{
				NICommunication answer;
				try
				{
					// Read first, so that the request goes to the executor in place when it arrives.
					NICommunication request = (NICommunication) in.readObject();
					answer = executor.execute(request);
				}
				catch (ClassNotFoundException e)
				{
					monitor.handleUnsupportedCommunication(this);
					answer = new NICommunication();
					answer.setException(new NICommunicationNotSupportedException());
				}
				out.writeObject(answer);
				out.flush();
				out.reset();
			}
		}
		catch (IOException e)
		{
			// A failed read after close() is the expected end; any other one means the link is lost.
			if (!closed)
				monitor.handleConnectionProblem(this);
		}
	}

	public void setExecutor(NIExecutor executor)
	{
		this.executor = executor;
	}

	public void close() throws IOException
	{
		closed = true;
		socket.close();
	}
}
