/*
 * Returns the library logger named after the class's full name, taken from the shared LogManager.
 */
package com.ibm.storage.ess.ni.logging;

import com.ibm.storage.ess.logging.LogManager;
import com.ibm.storage.ess.logging.Logger;

public class NILoggerFactory
{
	public static Logger getLogger(Class<?> cls)
	{
		return LogManager.getLogManager().getLogger(cls.getName());
	}
}
