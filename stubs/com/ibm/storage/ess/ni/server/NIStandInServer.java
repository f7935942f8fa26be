// Stand-in for the copy-services server on the storage system: speaks the library's protocol on
// ports 1718 (commands) and 1719 (events) of a local address, with a stand-in device behind it.
package com.ibm.storage.ess.ni.server;

import com.ibm.storage.ess.ni.command.NICommand;
import com.ibm.storage.ess.ni.command.action.NIAsyncPPRCAction;
import com.ibm.storage.ess.ni.command.security.NIAuthenticationCommand;
import com.ibm.storage.ess.ni.communication.NICommunication;
import com.ibm.storage.ess.ni.communication.NIExecutor;
import com.ibm.storage.ess.ni.communication.NIHandler;
import com.ibm.storage.ess.ni.communication.NIHandlerMonitor;
import com.ibm.storage.ess.ni.communication.NIInitiator;
import com.ibm.storage.ess.ni.communication.common.NIClientConnectionToken;
import com.ibm.storage.ess.ni.communication.common.NIClientInterface;
import com.ibm.storage.ess.ni.communication.common.NICommunicationConstants;
import com.ibm.storage.ess.ni.communication.common.NIConnectionCommunication;
import com.ibm.storage.ess.ni.communication.common.NIReconnectionCommunication;
import com.ibm.storage.ess.ni.exception.NIServerException;
import com.ibm.storage.ess.ni.exception.NIUnauthorizedAccessException;
import com.ibm.storage.ess.ni.exception.NIUnauthorizedServerException;
import com.ibm.storage.ess.ni.security.common.NIAuthenticationInfo;
import com.ibm.storage.ess.ni.server.common.NIServer;
import com.ibm.storage.ess.ni.services.NIAsyncPPRCService;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class NIStandInServer implements NIServer, NIHandlerMonitor, NICommunicationConstants
{
	private final String user;
	private final String password;
	private final InetAddress address;
	private final NIStandInDevice device = new NIStandInDevice();
	private final Map<NIClientConnectionToken, Client> clients = new ConcurrentHashMap<>();
	private final List<Socket> commandLinks = new CopyOnWriteArrayList<>();
	private final List<Socket> eventLinks = new CopyOnWriteArrayList<>();
	private ServerSocket commandListener;
	private ServerSocket eventListener;
	private Thread commandAcceptor;
	private Thread eventAcceptor;

	/** One client session: its token once authenticated, and its event link. */
	private class Client implements NIClientInterface
	{
		private volatile NIClientConnectionToken token;
		private volatile NIInitiator events;

		public NIClientConnectionToken authenticate(NIAuthenticationInfo info) throws NIServerException
		{
			if (!user.equals(info.getUser()) || !password.equals(info.getPassword()))
				throw new NIUnauthorizedServerException(1);
			if (token == null)
			{
				token = new NIClientConnectionToken(UUID.randomUUID().toString());
				clients.put(token, this);
			}
			return token;
		}
	}

	/** Answers one command link for the session it is attached to. */
	private class CommandLink implements NIExecutor
	{
		private Client client = new Client();

		public NICommunication execute(NICommunication request)
		{
			if (request instanceof NIReconnectionCommunication)
				client = clients.getOrDefault(((NIReconnectionCommunication) request).getToken(), client);
			else if (request instanceof NICommand && client.token == null && !(request instanceof NIAuthenticationCommand))
				request.setException(new NIUnauthorizedAccessException());
			else if (request instanceof NICommand)
			{
				((NICommand) request).execute(NIStandInServer.this, client);
				if (request instanceof NIAsyncPPRCAction)
					announce(request);
			}
			return request;
		}

		private void announce(NICommunication action)
		{
			try
			{
				action.checkException();
				client.events.send(action);
			}
			catch (Exception e)
			{
				// A refused action changed nothing, and a lost event link is the client's to rebuild.
			}
		}
	}

	public NIStandInServer(String user, String password, InetAddress address)
	{
		this.user = user;
		this.password = password;
		this.address = address;
	}

	/** Arguments: user, password and the local address to listen on (127.0.0.1 if none). */
	public static void main(String[] args) throws IOException
	{
		InetAddress address = InetAddress.getByName(args.length > 2 ? args[2] : "127.0.0.1");
		new NIStandInServer(args[0], args[1], address).start();
		System.out.println("listening on " + address.getHostAddress() + " ports " + COMMAND_PORT + " and " + EVENT_PORT);
	}

	public NIAsyncPPRCService getAsyncPPRCService()
	{
		return device;
	}

	public void start() throws IOException
	{
		commandListener = new ServerSocket(COMMAND_PORT, 50, address);
		eventListener = new ServerSocket(EVENT_PORT, 50, address);
		commandAcceptor = new Thread(() -> accept(commandListener, true));
		eventAcceptor = new Thread(() -> accept(eventListener, false));
		commandAcceptor.start();
		eventAcceptor.start();
	}

	private void accept(ServerSocket listener, boolean commands)
	{
		try
		{
			while (true)
			{
				Socket socket = listener.accept();
				try
				{
					if (commands)
						openCommandLink(socket);
					else
						openEventLink(socket);
				}
				catch (IOException e)
				{
					socket.close();
				}
			}
		}
		catch (IOException e)
		{
			// the listener was closed by stop
		}
	}

	private void openCommandLink(Socket socket) throws IOException
	{
		new NIHandler(socket, new CommandLink(), this).start();
		commandLinks.add(socket);
	}

	/** The handshake: the client answers with its token, and the link serves the session that holds it. */
	private void openEventLink(Socket socket) throws IOException
	{
		NIInitiator link = new NIInitiator(socket);
		eventLinks.add(socket);
		NICommunication answer = link.send(new NIConnectionCommunication());
		Client client = answer instanceof NIReconnectionCommunication
				? clients.get(((NIReconnectionCommunication) answer).getToken()) : null;
		if (client == null)
			answer.setException(new NIUnauthorizedAccessException());
		else
			client.events = link;
		link.send(answer);
	}

	public void handleConnectionProblem(NIHandler target)
	{
		// the client left; its session stays for a reconnection
	}

	public void handleUnsupportedCommunication(NIHandler target)
	{
		// the handler answers it with NICommunicationNotSupportedException
	}

	public void dropCommandLinks()
	{
		close(commandLinks);
	}

	public void dropEventLinks()
	{
		close(eventLinks);
	}

	private static void close(List<Socket> links)
	{
		for (Socket link : links)
		{
			try
			{
				link.close();
			}
			catch (IOException e)
			{
				// already closed
			}
		}
		links.clear();
	}

	/** Returns once the ports are free again: a listener is let go only when its accept has returned. */
	public void stop() throws IOException, InterruptedException
	{
		commandListener.close();
		eventListener.close();
		commandAcceptor.join();
		eventAcceptor.join();
		dropCommandLinks();
		dropEventLinks();
	}
}
