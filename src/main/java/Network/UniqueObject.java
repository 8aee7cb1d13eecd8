/*
 * Pairs a received object with its sender's address for sendToAll.
 */
package Network;

import java.net.SocketAddress;

class UniqueObject
{
    Object o;

    SocketAddress s;

    public UniqueObject(Object o, SocketAddress s)
    {
        this.o = o;
        this.s = s;
    }

}
