/*
 * One-way send of any object; ClientBlueJ writes it to the server.
 */
package Network;

public interface Connection
{
    void sendObject(Object o);

}
