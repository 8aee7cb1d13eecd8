import Network.Connection;

/**
 * A Connection that does nothing.
 */
class NullConnection implements Connection
{
    /**
     * Every object sent is dropped, so this acts as a placeholder Connection.
     */
    public void sendObject(Object o)
    {
    }
}
