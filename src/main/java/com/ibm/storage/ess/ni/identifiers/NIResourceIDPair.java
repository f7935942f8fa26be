package com.ibm.storage.ess.ni.identifiers;

import java.io.Serializable;

/** A source volume and the target it is copied to. */
public class NIResourceIDPair implements Serializable
{
	private final NIResourceID source;
	private final NIResourceID target;

	public NIResourceIDPair(NIResourceID source, NIResourceID target)
	{
		this.source = source;
		this.target = target;
	}

	public String toString()
	{
		return source + "->" + target;
	}
}
