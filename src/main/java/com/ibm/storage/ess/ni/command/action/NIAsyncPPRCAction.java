package com.ibm.storage.ess.ni.command.action;

import com.ibm.storage.ess.ni.command.NICommand;

/** Base of the async PPRC actions: each one changes a session's state. */
public abstract class NIAsyncPPRCAction extends NICommand
{
}
