/*
 * Serializable session number that is not a resource ID; toString gives "session " and the number,
 * so 1 becomes session 1.
 */
package com.ibm.storage.ess.ni.identifiers;

import java.io.Serializable;

public class NISessionID implements Serializable
{
	private final int sessionNumber;

	public NISessionID(int sessionNumber)
	{
		this.sessionNumber = sessionNumber;
	}

	public int getSessionNumber()
	{
		return sessionNumber;
	}

	public String toString()
	{
		return "session " + sessionNumber;
	}
}
