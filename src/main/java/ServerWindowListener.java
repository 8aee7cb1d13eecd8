import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class ServerWindowListener extends WindowAdapter {
	final Server server;

	ServerWindowListener(Server server) {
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
		System.exit(0);
	}
}
