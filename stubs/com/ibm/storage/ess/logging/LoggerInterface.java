// Stand-in for the maker's logging library: the part of its logger interface this project calls.
package com.ibm.storage.ess.logging;

public interface LoggerInterface
{
	void debug_general(String message);
}
