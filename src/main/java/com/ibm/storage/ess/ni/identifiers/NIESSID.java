/*
 * Resource ID that names an ESS by its sequence, which toString returns.
 */
package com.ibm.storage.ess.ni.identifiers;

public class NIESSID extends NIResourceID
{
	public NIESSID(String sequence)
	{
		super(sequence);
	}

	public String getSequence()
	{
		return toString();
	}
}
