/*
 * Turns one request read by NIHandler into the answer it writes back.
 */
package com.ibm.storage.ess.ni.communication;

public interface NIExecutor
{
	NICommunication execute(NICommunication request);
}
