package com.ibm.storage.ess.ni.communication.common;

import com.ibm.storage.ess.ni.exception.NIServerException;
import com.ibm.storage.ess.ni.security.common.NIAuthenticationInfo;

/** The server's view of one connected client. */
public interface NIClientInterface
{
	NIClientConnectionToken authenticate(NIAuthenticationInfo info) throws NIServerException;
}
