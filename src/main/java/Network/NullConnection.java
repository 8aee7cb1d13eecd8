package Network;

/**
 * A Connection that does nothing.
 */
class NullConnection implements Connection
{
    /**
     * This is WatcherFrame's default, so sendObject works before a real connection is set.
     */
    @Override
    public void sendObject(Object o)
    {
    }
}
