package Network;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

public class IpChecker
{
    /**
     * The address that a user on another machine types in to reach this one:
     * a non-loopback IPv4 address of this machine's network interfaces.
     */
    public static String getIp() throws Exception
    {
        for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces()))
        {
            for (InetAddress address : Collections.list(ni.getInetAddresses()))
            {
                if (address instanceof Inet4Address && !address.isLoopbackAddress())
                {
                    // The first match wins, in whatever order the interfaces and their addresses
                    // are enumerated.
                    return address.getHostAddress();
                }
            }
        }
        // With no such address this falls back to the local host lookup, which may give loopback.
        return InetAddress.getLocalHost().getHostAddress();
    }
}
