package com.ibm.storage.ess.ni.identifiers;

import java.io.Serializable;

/** Names a resource on the storage system, such as a volume. */
public class NIResourceID implements Serializable
{
	private final String id;

	public NIResourceID(String id)
	{
		this.id = id;
	}

	public String toString()
	{
		return id;
	}
}
