/*
 * Links a WatcherFrame to the relay server on port 8995 and carries objects both ways. The
 * constructor sets up and shows the frame, gives it this object as its Connection, picks the host,
 * starts a daemon thread that feeds queued messages to receiveUpdate, and then connects. Outgoing
 * objects go through sendObject on the shared ObjectOutputStream. Incoming ones are read by a
 * second daemon thread and queued, so the frame handles them on the queue thread, not the reading
 * thread.
 */
package Network;

import java.io.DataOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.util.concurrent.LinkedBlockingQueue;

import javax.swing.JOptionPane;

/**
 * Instance of watcherframe will not be defaultClosed.
 * 
 * @see WatcherFrame
 */

public class ClientBlueJ implements Connection
{
    Socket socket;

    ObjectOutputStream oos;

    OutputStream outStream;

    DataOutputStream outDataStream;

    WatcherFrame watchedProgram;

    String connectionURL;

    private LinkedBlockingQueue<Object> messages;

    public ClientBlueJ(WatcherFrame theWatchedProgram,
            int width, int height, boolean showInfo)
    {
        watchedProgram = theWatchedProgram;
        watchedProgram.init();
        watchedProgram.setSize(width, height);
        watchedProgram.setVisible(true);
        watchedProgram.setConnection(this);

        if (showInfo)
        {
            connectionURL = JOptionPane
                    .showInputDialog("Enter ip address or type enter for localhost");
        }
        // A cancelled dialog (null), an empty entry or showInfo being false all fall back to
        // localhost; for example, pressing enter with no text connects to localhost.
        if (!showInfo || connectionURL == null || connectionURL.equals(""))
        {
            connectionURL = "localhost";
        }

        messages = new LinkedBlockingQueue<Object>();

        // Exceptions thrown by receiveUpdate are swallowed, so one bad message does not stop later
        // ones from being delivered.
        Thread messageHandling = new Thread()
        {
            @Override
            public void run()
            {
                while (true)
                {
                    try
                    {
                        Object message = messages.take();
                        watchedProgram.receiveUpdate(message);
                        System.out.println("Message Received: " + message);
                    }
                    catch (Exception e)
                    {
                        // keep waiting
                    }
                }
            }
        };
        messageHandling.setDaemon(true);
        messageHandling.start();

        startClient();

    }

    public void stopClient()
    {
        try
        {
            // Closing the socket makes the reader thread's blocked readObject throw, which ends
            // that thread with "Disconnected"; if no connection was made, the exception from the
            // null stream is caught and printed.
            oos.close();
            socket.close();
        } catch (Exception e1)
        {
            e1.printStackTrace();
        }
    }

    public void startClient()
    {
        try
        {
            // If this fails, the message is printed and oos stays null, so later sendObject calls
            // only print "problem with object".
            socket = new Socket(connectionURL, 8995);
            // The output stream is created first, on this thread, because it writes the
            // serialization header that the server's ObjectInputStream constructor waits for; the
            // input stream is opened later, in processUpdate's thread.
            oos = new ObjectOutputStream(socket.getOutputStream());

            processUpdate();

        } catch (Exception e)
        {
            System.out.println("problem with connection to server");
        }
    }

    public static void main(String[] args)
    {
    }

    @Override
    public void sendObject(Object b)
    {
        try
        {
            System.out.println("about to send");
            oos.writeObject(b);
            // Reset clears the stream's record of objects already written, so sending the same
            // object again after it changes sends its current state, not a back-reference to the
            // old one.
            oos.reset();
        } catch (Exception e)
        {
            System.out.println("problem with object");
        }
    }

    public void processUpdate()
    {
        Thread read = new Thread()
        {
            @Override
            public void run()
            {
                try
                {
                    System.out.println("Made Connection");
                    ObjectInputStream ois = new ObjectInputStream(
                            socket.getInputStream());
                    while (true)
                    {
                        // Blocks until a whole object arrives; any failure, including the server
                        // closing, ends the loop and the thread.
                        Object b = ois.readObject();
                        messages.add(b);
                    }
                } catch (Exception e)
                {
                    System.out.println("Disconnected");
                }
            }
        };
        read.setDaemon(true);
        read.start();
    }
}
