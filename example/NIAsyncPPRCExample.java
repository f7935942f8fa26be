/*
 * Connects to the server given by the command line, gets its async PPRC service and drives one
 * session on one LSS through eight calls in a fixed order: start, query, pause, resume, three XDC
 * queries, terminate. Each call runs through step, which prints its result or the exception it
 * threw, so a refused call does not stop the calls after it.
 */
import com.ibm.storage.ess.ni.application.NIServices;
import com.ibm.storage.ess.ni.application.NIServicesInfo;
import com.ibm.storage.ess.ni.identifiers.NILSSID;
import com.ibm.storage.ess.ni.identifiers.NIResourceID;
import com.ibm.storage.ess.ni.identifiers.NIResourceIDPair;
import com.ibm.storage.ess.ni.identifiers.NISessionID;
import com.ibm.storage.ess.ni.option.NIAsyncPPRC;
import com.ibm.storage.ess.ni.option.NIXDCQueryIncr;
import com.ibm.storage.ess.ni.option.NIXDCQueryOOS;
import com.ibm.storage.ess.ni.option.NIXDCQuerySession;
import com.ibm.storage.ess.ni.security.common.NIAuthenticationInfo;
import com.ibm.storage.ess.ni.services.NIAsyncPPRCService;

import java.net.InetAddress;
import java.util.concurrent.Callable;

/** Arguments: server address, user, password. Runs an async PPRC session through its steps. */
public class NIAsyncPPRCExample
{
	public static void main(String[] args) throws Exception
	{
		NIServices services = new NIServices(new NIServicesInfo(InetAddress.getByName(args[0])),
				new NIAuthenticationInfo(args[1], args[2]));
		services.connect();
		NIAsyncPPRCService pprc = services.getAsyncPPRCService();
		NISessionID session = new NISessionID(1);
		NILSSID lss = new NILSSID(0x10);
		// Two volume pairs, the same array for start, pause, resume and terminate so that all four
		// act on the same volumes.
		NIResourceIDPair[] pairs = {
				new NIResourceIDPair(new NIResourceID("1000"), new NIResourceID("2000")),
				new NIResourceIDPair(new NIResourceID("1001"), new NIResourceID("2001")) };
		NIAsyncPPRC[] data = {};
		// The three zeros fill the int parameters that the start action calls options, action and
		// allowedSnapshots.
		step("start", () -> pprc.startAsyncPPRC(session, 0, 0, 0, lss, pairs, data));
		step("query", () -> pprc.queryAsyncPPRC(lss));
		step("pause", () -> pprc.pauseAsyncPPRC(session, lss, pairs, data));
		step("resume", () -> pprc.resumeAsyncPPRC(session, lss, pairs, data));
		step("increment status", () -> pprc.queryXDCIncrementStatus(session, lss, new NIXDCQueryIncr[0]));
		step("out of sync", () -> pprc.queryXDCOutOfSync(session, lss, new NIXDCQueryOOS[0]));
		step("session", () -> pprc.queryXDCSession(session, lss, new NIXDCQuerySession[0]));
		step("terminate", () -> pprc.terminateAsyncPPRC(session, lss, pairs, data));
		services.disconnect();
	}

	private static void step(String name, Callable<Object> step)
	{
		try
		{
			System.out.println(name + ": " + step.call());
		}
		catch (Exception e)
		{
			// Every Exception is caught here, so the disconnect after the last step is still
			// reached.
			System.out.println(name + " refused: " + e);
		}
	}
}
