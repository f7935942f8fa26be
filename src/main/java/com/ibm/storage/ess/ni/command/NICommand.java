package com.ibm.storage.ess.ni.command;

import com.ibm.storage.ess.logging.Logger;
import com.ibm.storage.ess.ni.communication.NICommunication;
import com.ibm.storage.ess.ni.communication.common.NIClientInterface;
import com.ibm.storage.ess.ni.exception.NIServerException;
import com.ibm.storage.ess.ni.exception.NIUnknownServerException;
import com.ibm.storage.ess.ni.logging.NILoggerFactory;
import com.ibm.storage.ess.ni.server.common.NIServer;

/** A request that the server runs with execute and sends back with its outcome. */
public abstract class NICommand extends NICommunication
{
	private static final Logger logger = NILoggerFactory.getLogger(NICommand.class);

	public abstract void execute(NIServer server, NIClientInterface client);

	public abstract String toStringImpl();

	/** Stores a failure of execute: a server error as it is, any other as NIUnknownServerException(0). */
	protected void setFailure(Exception e)
	{
		logger.error("Exception ", new Object[] {e});
		setException(e instanceof NIServerException ? e : new NIUnknownServerException(0));
	}

	public String toString()
	{
		return getClass().getSimpleName() + ": " + toStringImpl();
	}
}
