package com.ibm.storage.ess.ni.jar;

import com.ibm.storage.ess.ni.exception.NIMismatchedJarFileException;

public class NIJarVerifier
{
	private static final int MAJOR = 1;
	private static final int MINOR = 2;

	/** Refuses a caller built for another major version or a newer minor one than this library. */
	public static void checkCompatibility(int major, int minor) throws NIMismatchedJarFileException
	{
		if (major != MAJOR || minor > MINOR)
		{
			throw new NIMismatchedJarFileException("library " + MAJOR + "." + MINOR + " cannot serve " + major + "." + minor);
		}
	}
}
