/*
 * Checked exception with no message or fields; it carries only its type.
 */
package com.ibm.storage.ess.ni.exception;

public class NIAuthenticationFailureException extends Exception
{
}
