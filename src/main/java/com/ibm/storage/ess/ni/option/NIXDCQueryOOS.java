/*
 * Empty serializable option type that queryXDCOutOfSync takes as an array.
 */
package com.ibm.storage.ess.ni.option;

import java.io.Serializable;

public class NIXDCQueryOOS implements Serializable
{
}
