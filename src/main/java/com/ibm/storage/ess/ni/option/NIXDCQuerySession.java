/*
 * Empty serializable option type that queryXDCSession takes as an array.
 */
package com.ibm.storage.ess.ni.option;

import java.io.Serializable;

public class NIXDCQuerySession implements Serializable
{
}
