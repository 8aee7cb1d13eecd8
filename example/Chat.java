/*
 * Runs either the relay server or a chat client, depending on the command-line arguments. In
 * client mode, each typed line is sent over the frame's connection and also shown locally, and
 * every object received is appended to the text area.
 */
import java.awt.BorderLayout;

import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

import Network.ClientBlueJ;
import Network.ServerBlueJ;
import Network.WatcherFrame;

/**
 * Example caller: "server N" starts the relay server for N clients,
 * no arguments starts a chat client.
 */
public class Chat extends WatcherFrame
{
    JTextArea area = new JTextArea();

    public static void main(String[] args)
    {
        // "server 3" starts a server for 3 clients; if the count after "server" is missing or not
        // numeric, an exception is thrown before any server exists.
        if (args.length > 0 && args[0].equals("server"))
        {
            new ServerBlueJ(Integer.parseInt(args[1]));
        }
        else
        {
            new ClientBlueJ(new Chat(), 300, 200, true);
        }
    }

    @Override
    public void init()
    {
        JTextField field = new JTextField();
        // The sender's own line is appended here because the relay passes messages only to the
        // other clients, as RelayTest checks.
        field.addActionListener(e ->
        {
            // The text is read before the field is cleared; clearing first would send and echo an
            // empty string.
            connection.sendObject(field.getText());
            area.append(field.getText() + "\n");
            field.setText("");
        });
        area.setEditable(false);
        add(new JScrollPane(area), BorderLayout.CENTER);
        add(field, BorderLayout.SOUTH);
        setDefaultCloseOperation(EXIT_ON_CLOSE);
    }

    @Override
    public void receiveUpdate(Object data)
    {
        area.append(data + "\n");
    }
}
