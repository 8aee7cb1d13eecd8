/*
 * Checks that IpChecker.getIp returns an address that is not loopback and belongs to a network
 * interface of this machine.
 */
package Network;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assume.assumeTrue;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

import org.junit.Test;

public class IpCheckerTest
{
    @Test
    public void givesANonLoopbackAddressOfThisMachine() throws Exception
    {
        // Skips instead of failing on a machine with no non-loopback IPv4 address, where getIp
        // falls back to the local host address, which can be loopback.
        assumeTrue(Collections.list(NetworkInterface.getNetworkInterfaces()).stream()
                .flatMap(ni -> Collections.list(ni.getInetAddresses()).stream())
                .anyMatch(a -> a instanceof Inet4Address && !a.isLoopbackAddress()));

        InetAddress address = InetAddress.getByName(IpChecker.getIp());
        assertFalse(address.isLoopbackAddress());
        // getByInetAddress returns null when no local interface holds the address.
        assertNotNull(NetworkInterface.getByInetAddress(address));
    }
}
