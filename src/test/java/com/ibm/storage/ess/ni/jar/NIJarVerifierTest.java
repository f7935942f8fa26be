/*
 * Checks checkCompatibility at its edges: 1.2 and 1.0 pass, while 2.0 and 0.2 (another major) and
 * 1.3 (a newer minor) must throw NIMismatchedJarFileException.
 */
package com.ibm.storage.ess.ni.jar;

import com.ibm.storage.ess.ni.exception.NIMismatchedJarFileException;
import org.junit.Test;

import static org.junit.Assert.fail;

public class NIJarVerifierTest
{
	@Test
	public void acceptsItsOwnOrAnOlderMinorAndRefusesAnotherMajorOrANewerMinor() throws Exception
	{
		NIJarVerifier.checkCompatibility(1, 2);
		NIJarVerifier.checkCompatibility(1, 0);
		for (int[] version : new int[][] { { 2, 0 }, { 0, 2 }, { 1, 3 } })
		{
			try
			{
				NIJarVerifier.checkCompatibility(version[0], version[1]);
				fail(version[0] + "." + version[1] + " was accepted");
			}
			catch (NIMismatchedJarFileException expected)
			{
			}
		}
	}
}
