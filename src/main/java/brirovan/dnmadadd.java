/*
 * Lists the hardware addresses of the network interfaces that report one. If enumerating the
 * interfaces throws, the error is printed and the addresses gathered so far are returned, so the
 * result is never null.
 */
package brirovan;

import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class dnmadadd {

	// as "xx:xx:xx:xx:xx:xx", skipping interfaces without one
	public static List<String> getAllMac() {
		List<String> maclist = new ArrayList<String>();
		try {
			for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
				byte[] mac = ni.getHardwareAddress();
				if (mac == null || mac.length == 0) {
					continue;
				}
				StringBuilder sb = new StringBuilder();
				for (byte b : mac) {
					// A negative byte such as -85 prints as "ab", because Formatter treats a Byte
					// argument as unsigned for %x.
					sb.append(String.format("%02x:", b));
				}
				// Drops the trailing colon: six bytes build 18 characters, which are cut to 17.
				maclist.add(sb.substring(0, sb.length() - 1));
			}
		} catch (SocketException e) {
			e.printStackTrace();
		}
		return maclist;
	}
}
