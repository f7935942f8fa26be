/*
 * Empty serializable option type that the async PPRC steps take in arrays.
 */
package com.ibm.storage.ess.ni.option;

import java.io.Serializable;

public class NIAsyncPPRC implements Serializable
{
}
