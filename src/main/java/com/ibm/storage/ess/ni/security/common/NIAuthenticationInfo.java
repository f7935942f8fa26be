/*
 * Serializable user and password that NIServices and NICommunicationClient take to log in; a wrong
 * password makes connect throw NIAuthenticationFailureException.
 */
package com.ibm.storage.ess.ni.security.common;

import java.io.Serializable;

public class NIAuthenticationInfo implements Serializable
{
	private final String user;
	private final String password;

	public NIAuthenticationInfo(String user, String password)
	{
		this.user = user;
		this.password = password;
	}

	public String getUser()
	{
		return user;
	}

	public String getPassword()
	{
		return password;
	}
}
