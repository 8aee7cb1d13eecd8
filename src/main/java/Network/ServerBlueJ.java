/*
 * Relay server window on port 8995 that passes each object one client sends on to every other
 * connected client. An accept thread adds a ConnectionToClient per socket to clientList, up to
 * limitConnections. Each connection's reader thread wraps incoming objects with the sender's
 * address and puts them on the messages queue. A single handler thread takes them in order and
 * calls sendToAll. The window shows the IP and the live connection count, and closing it stops the
 * server and exits the JVM.
 */
package Network;

import java.awt.Color;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.LinkedBlockingQueue;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JTextField;

public class ServerBlueJ extends JFrame
{
    /**
     * Iteration runs over a snapshot, so the accept and reader threads can add or remove entries
     * while sendToAll or stopServer loops without a ConcurrentModificationException.
     */
    private CopyOnWriteArrayList<ConnectionToClient> clientList;

    /**
     * Filled by every reader thread and drained by one handler thread, so forwarding happens one
     * message at a time.
     */
    private LinkedBlockingQueue<UniqueObject> messages;

    private ServerSocket serverSocket;

    public int limitConnections;

    JTextField ipField = new JTextField(10);

    JTextField numConnField = new JTextField(2);

    public ServerBlueJ(int limitConn)
    {

        int port = 8995;
        limitConnections = limitConn;
        clientList = new CopyOnWriteArrayList<ConnectionToClient>();

        messages = new LinkedBlockingQueue<UniqueObject>();

        // listening for someone to connect
        try
        {
            // Failing to bind, for example because the port is in use, aborts construction with a
            // RuntimeException.
            serverSocket = new ServerSocket(port);
        } catch (IOException e1)
        {
            throw new RuntimeException(e1);
        }

        Thread accept = new Thread()
        {
            @Override
            public void run()
            {
                // The limit is checked only between accepts, and the thread ends once it is
                // reached; with limit 2 it stops after the second client, and later departures do
                // not restart it.
                while (clientList.size() < limitConnections && !serverSocket.isClosed())
                {
                    try
                    {
                        Socket s = serverSocket.accept();
                        System.out.println(
                                "Client" + s.getRemoteSocketAddress());
                        // The ConnectionToClient constructor blocks until the client's stream
                        // header arrives, so the next accept waits for that.
                        clientList.add(new ConnectionToClient(s));
                        numConnField.setText("" + clientList.size());
                    } catch (IOException e)
                    {
                        e.printStackTrace();
                    }
                }
            }
        };

        accept.setDaemon(true);
        accept.start();

        // pass received messages on to the other clients
        Thread messageHandling = new Thread()
        {
            @Override
            public void run()
            {
                while (true)
                {
                    try
                    {
                        UniqueObject message = messages.take();
                        sendToAll(message);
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

        Container screen = getContentPane();
        screen.setBackground(Color.white);
        screen.setLayout(new FlowLayout());

        screen.add(new JLabel("IP"));
        ipField.setEditable(false);
        numConnField.setEditable(false);

        screen.add(ipField);
        screen.add(new JLabel("Num of Connections:"));
        screen.add(numConnField);

        String ip = "";
        try
        {
            ip = IpChecker.getIp();
        } catch (Exception e)
        {
            e.printStackTrace();
        }
        ipField.setText(ip);
        setSize(200, 100);
        setVisible(true);
        setTitle("Server");

        // Adding the close handler here makes closing this frame run stopServer and then
        // System.exit(0).
        setClose(this);

    }

    public CopyOnWriteArrayList<ConnectionToClient> getClientList()
    {
        return clientList;
    }

    public ServerSocket getServerSocket()
    {
        return serverSocket;
    }

    public void stopServer()
    {
        System.out.println("closing socket");
        try
        {
            for (ConnectionToClient client : clientList)
            {
                // Closing a client socket makes its reader thread hit an IOException and remove
                // itself from clientList.
                client.socket.close();
            }
            // A closed server socket makes the blocked accept throw, after which the accept loop
            // sees isClosed and ends.
            serverSocket.close();
        } catch (Exception e1)
        {
        }
    }

    public void setClose(JFrame j)
    {
        j.addWindowListener(new WindowAdapter()
        {

            @Override
            public void windowClosing(WindowEvent e)
            {
                try
                {
                    stopServer();
                    System.out.println("server stopped");
                } catch (Exception e1)
                {
                    System.out.println("trouble stopping server");
                }
                System.exit(0);
            }
        });
    }

    public class ConnectionToClient
    {
        ObjectInputStream in;

        ObjectOutputStream out;

        Socket socket;

        public ConnectionToClient(Socket s) throws IOException
        {
            socket = s;
            in = new ObjectInputStream(s.getInputStream());

            out = new ObjectOutputStream(s.getOutputStream());
            Thread read = new Thread()
            {
                @Override
                public void run()
                {
                    while (true)
                    {
                        try
                        {
                            // Blocks until a full object arrives from this client.
                            Object obj = in.readObject();
                            messages.add(
                                    new UniqueObject(obj, socket.getRemoteSocketAddress()));
                        } catch (IOException e)
                        {
                            // thrown when the client has left
                            clientList.remove(ConnectionToClient.this);
                            numConnField.setText("" + clientList.size());
                            return;
                        } catch (Exception e)
                        {
                            // a class this server lacks: skip the object
                        }
                    }
                }
            };
            read.setDaemon(true);
            read.start();

        }

        public void closeConnection()
        {
        }

        public void write(Object obj)
        {
            try
            {
                out.writeObject(obj);
            } catch (IOException e)
            {
                e.printStackTrace();
            }
        }
    }

    public void sendToAll(UniqueObject message)
    {
        for (ConnectionToClient client : clientList)
        {
            // skip the client the message came from
            if(!client.socket.getRemoteSocketAddress().equals(message.s)){
                client.write(message.o);
            }
            System.out.println("sending message out to everyone");
        }
    }
}
