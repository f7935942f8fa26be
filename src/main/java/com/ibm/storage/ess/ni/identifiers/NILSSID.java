/*
 * Resource ID for an LSS number, shown as 0x and hex digits; for example, 16 gives 0x10.
 */
package com.ibm.storage.ess.ni.identifiers;

public class NILSSID extends NIResourceID
{
	private final int lssNumber;

	public NILSSID(int lssNumber)
	{
		super(String.format("0x%02X", lssNumber));
		this.lssNumber = lssNumber;
	}

	public int getLSSNumber()
	{
		return lssNumber;
	}
}
