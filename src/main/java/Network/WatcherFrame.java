package Network;

import javax.swing.JFrame;

/**
 * The frame for a program that can be watched over the network.
 * 
 * Instance of watcherframe will not be defaultClosed
 * 
 * @see ClientBlueJ
 */
public abstract class WatcherFrame extends JFrame
{
    /**
     * This starts as a no-op, so sending before setConnection does nothing instead of failing.
     */
    public Connection connection = new NullConnection();

    /**
     * Called whenever data is received by the Network.
     * 
     * @param data
     *            the object sent by the client through the server
     */
    public abstract void receiveUpdate(Object data);

    /**
     * ClientBlueJ calls this with itself during construction, before it connects.
     */
    public void setConnection(Connection c)
    {
        connection = c;
    }

    public abstract void init();

}
