// Stand-in for the maker's logging library: hands every call on to java.util.logging.
package com.ibm.storage.ess.logging;

import java.util.Arrays;
import java.util.logging.Level;

public class Logger
{
	private final java.util.logging.Logger log;

	Logger(String name)
	{
		log = java.util.logging.Logger.getLogger(name);
	}

	public void enter(String cls, String method)
	{
		log.entering(cls, method);
	}

	public void exit(String cls, String method)
	{
		log.exiting(cls, method);
	}

	public void debug_general(String message)
	{
		log.fine(message);
	}

	public void debug_general(String message, String cls, String method, Object param)
	{
		log.logp(Level.FINE, cls, method, message, param);
	}

	public void debug_detailed(String message)
	{
		log.finer(message);
	}

	public void debug_detailed(String message, String cls, String method, Object param)
	{
		log.logp(Level.FINER, cls, method, message, param);
	}

	public void warning(String message, String cls, String method, Object param)
	{
		log.logp(Level.WARNING, cls, method, message, param);
	}

	public void error(String message, Object[] params)
	{
		log.severe(message + Arrays.toString(params));
	}

	public void error(String message, String cls, String method, Object param)
	{
		log.logp(Level.SEVERE, cls, method, message, param);
	}

	public void throwable(Throwable throwable)
	{
		log.log(Level.WARNING, throwable.toString(), throwable);
	}
}
