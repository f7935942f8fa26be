/*
 * NIHandler answers with this when it cannot load a request's class.
 */
package com.ibm.storage.ess.ni.communication;

public class NICommunicationNotSupportedException extends Exception
{
}
