/*
 * Checks how NIAsyncPPRCServiceImpl turns failures of its NICommunicationClient into service
 * exceptions, using an anonymous client whose send always throws. A refused access must become
 * NIUnauthorizedServerException with code 2, and an unsupported request must become
 * NIUnsupportedException.
 */
package com.ibm.storage.ess.ni.client.services;

import com.ibm.storage.ess.ni.command.NICommand;
import com.ibm.storage.ess.ni.communication.NICommunicationNotSupportedException;
import com.ibm.storage.ess.ni.communication.client.NICommunicationClient;
import com.ibm.storage.ess.ni.exception.NIUnauthorizedAccessException;
import com.ibm.storage.ess.ni.exception.NIUnauthorizedServerException;
import com.ibm.storage.ess.ni.exception.NIUnsupportedException;
import com.ibm.storage.ess.ni.identifiers.NILSSID;
import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class NIAsyncPPRCServiceImplTest
{
	/** A transport whose every send fails with the given exception. */
	private static NIAsyncPPRCServiceImpl failingWith(Exception failure)
	{
		return new NIAsyncPPRCServiceImpl(new NICommunicationClient(null, null, null)
		{
			public NICommand send(NICommand command) throws NIUnauthorizedAccessException, NICommunicationNotSupportedException
			{
				// Anything other than NIUnauthorizedAccessException is cast to
				// NICommunicationNotSupportedException, so only these two types may be passed in.
				if (failure instanceof NIUnauthorizedAccessException)
					throw (NIUnauthorizedAccessException) failure;
				throw (NICommunicationNotSupportedException) failure;
			}
		});
	}

	@Test
	public void refusedAccessBecomesUnauthorizedServerExceptionWithCode2() throws Exception
	{
		try
		{
			failingWith(new NIUnauthorizedAccessException()).queryAsyncPPRC(new NILSSID(0x10));
		}
		catch (NIUnauthorizedServerException e)
		{
			assertEquals(2, e.getErrorCode());
			// Returning here skips the AssertionError after the catch, which is reached only when
			// nothing was thrown.
			return;
		}
		throw new AssertionError("no NIUnauthorizedServerException");
	}

	@Test(expected = NIUnsupportedException.class)
	public void unsupportedRequestBecomesUnsupportedException() throws Exception
	{
		failingWith(new NICommunicationNotSupportedException()).queryAsyncPPRC(new NILSSID(0x10));
	}
}
