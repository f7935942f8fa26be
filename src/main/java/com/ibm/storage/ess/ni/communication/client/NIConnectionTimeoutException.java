/*
 * Thrown when the handshake confirmation misses HANDSHAKE_TIMEOUT or its wait is interrupted.
 */
package com.ibm.storage.ess.ni.communication.client;

public class NIConnectionTimeoutException extends Exception
{
}
