/*
 * Equality and hash use the id alone, so a token received over the link equals the one sent and
 * can serve as a map key.
 */
package com.ibm.storage.ess.ni.communication.common;

import java.io.Serializable;

/** Issued by the server at authentication; names one client session. */
public class NIClientConnectionToken implements Serializable
{
	private final String id;

	public NIClientConnectionToken(String id)
	{
		this.id = id;
	}

	public boolean equals(Object other)
	{
		return other instanceof NIClientConnectionToken && id.equals(((NIClientConnectionToken) other).id);
	}

	public int hashCode()
	{
		return id.hashCode();
	}

	public String toString()
	{
		return id;
	}
}
