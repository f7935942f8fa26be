package com.ibm.storage.ess.ni.communication.common;

import com.ibm.storage.ess.ni.communication.NICommunication;

/** Opens a link. */
public class NIConnectionCommunication extends NICommunication
{
}
