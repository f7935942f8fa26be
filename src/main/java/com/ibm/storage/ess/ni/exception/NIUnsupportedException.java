/*
 * Checked exception with no fields; only its type carries meaning.
 */
package com.ibm.storage.ess.ni.exception;

public class NIUnsupportedException extends Exception
{
}
