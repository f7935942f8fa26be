// Stand-in for the maker's logging library: one Logger a name.
package com.ibm.storage.ess.logging;

import java.util.HashMap;
import java.util.Map;

public class LogManager
{
	private static final LogManager logManager = new LogManager();
	private final Map<String, Logger> loggers = new HashMap<>();

	public static LogManager getLogManager()
	{
		return logManager;
	}

	public synchronized Logger getLogger(String name)
	{
		return loggers.computeIfAbsent(name, Logger::new);
	}
}
