package com.ibm.storage.ess.ni.server.common;

import com.ibm.storage.ess.ni.services.NIAsyncPPRCService;

/** What a command finds on the server side when it is executed. */
public interface NIServer
{
	NIAsyncPPRCService getAsyncPPRCService();
}
