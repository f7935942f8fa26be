package com.ibm.storage.ess.ni.application.results;

import java.io.Serializable;

/** What the server reports, as its text. */
public class NIXDCSessionStatus implements Serializable
{
	private final String text;

	public NIXDCSessionStatus(String text)
	{
		this.text = text;
	}

	public String toString()
	{
		return text;
	}
}
