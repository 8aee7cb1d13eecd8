/*
 * Window listener that, on closing, stops the given server and then ends the JVM.
 */
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import Network.ServerBlueJ;

class Server1WindowListener extends WindowAdapter {
	final ServerBlueJ server;

	Server1WindowListener(ServerBlueJ server) {
		super();
		this.server = server;
	}

	@Override
	public void windowClosing(WindowEvent e) {
		// called when the user tries to close the window
		try {
			server.stopServer();
			System.out.println("server stopped");
		} catch (Exception e1) {
			System.out.println("trouble stopping server");
		}
		// Runs even when stopServer fails, so the program always exits after a close request.
		System.exit(0);
	}
}
