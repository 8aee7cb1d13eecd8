/*
 * Thread that accepts sockets on the server's listening socket and adds each, wrapped as a
 * ConnectionToClient, to its client list, until the list reaches limitConnections or the socket
 * closes.
 */
import java.io.IOException;
import java.net.Socket;

import Network.ServerBlueJ;

class ClientAcceptThread extends Thread {
	final ServerBlueJ server;

	ClientAcceptThread(ServerBlueJ server) {
		super();
		this.server = server;
	}

	public void run() {
		while (server.getClientList().size() < server.limitConnections
				&& !server.getServerSocket().isClosed()) {

			try {
				Socket s = server.getServerSocket().accept();
				System.out.println("Clinet"
						+ s.getRemoteSocketAddress());
				server.getClientList().add(server.new ConnectionToClient(s));
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
}
