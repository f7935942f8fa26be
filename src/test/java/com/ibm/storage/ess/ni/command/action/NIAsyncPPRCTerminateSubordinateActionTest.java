/*
 * Runs a terminate-subordinate action against a server lambda whose getAsyncPPRCService returns
 * null, and expects the failure to be stored rather than thrown. After execute, the action holds
 * no results, and checkException raises the stored NIUnknownServerException with code 0.
 */
package com.ibm.storage.ess.ni.command.action;

import com.ibm.storage.ess.ni.exception.NIUnknownServerException;
import com.ibm.storage.ess.ni.identifiers.NIESSID;
import com.ibm.storage.ess.ni.identifiers.NILSSID;
import com.ibm.storage.ess.ni.identifiers.NISessionID;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

public class NIAsyncPPRCTerminateSubordinateActionTest
{
	@Test
	public void anotherFailureOfTheServiceIsStoredAsUnknownServerExceptionWithCode0() throws Exception
	{
		NIAsyncPPRCTerminateSubordinateAction action = new NIAsyncPPRCTerminateSubordinateAction(new NISessionID(1),
				new NILSSID(0x10), new NIESSID("75ABCD1"), null, 5);
		// A server with no service makes the call fail with a NullPointerException.
		action.execute(() -> null, null);
		assertNull(action.getResults());
		try
		{
			// checkException throws the stored failure; returning from the catch skips the
			// AssertionError that follows.
			action.checkException();
		}
		catch (NIUnknownServerException e)
		{
			assertEquals(0, e.getErrorCode());
			return;
		}
		throw new AssertionError("no NIUnknownServerException stored");
	}
}
