/*
 * Exercises the program end to end through its Swing windows, with a loopback ServerSocket on a
 * free port receiving the program's connection. setUp points user.home at a temporary folder and
 * the program at that socket before each test. start runs the main method and finds the shown
 * configuration frame, and ok fills it in, presses OK and accepts the resulting connection.
 * Replies written back over that socket are observed through the display field's document.
 * tearDown closes the socket and disposes every window so later tests find no stale frames.
 */
package lannedor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Frame;
import java.awt.Window;
import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import org.ini4j.Ini;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Drives the program's windows as a user would, with this test's ServerSocket as the QMServer. */
class PushButtonTest
{
	@TempDir
	Path home;
	File iniFile;
	ServerSocket server;

	@BeforeEach
	void setUp() throws Exception
	{
		// Pointing user.home at the temporary folder gives each test its own PushBtn.ini, and the
		// first start in a test finds none there.
		System.setProperty("user.home", home.toString());
		iniFile = home.resolve("PushBtn.ini").toFile();
		// Port 0 lets the system pick a free port, and the 5000 ms timeout makes accept throw
		// instead of hanging if the program never connects.
		server = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
		server.setSoTimeout(5000);
		PushBtnframe.serverPort = server.getLocalPort();
	}

	@AfterEach
	void tearDown() throws Exception
	{
		server.close();
		SwingUtilities.invokeAndWait(() -> Arrays.stream(Window.getWindows()).forEach(Window::dispose));
	}

	@Test
	void startWritesDefaultIniAndShowsItsIp() throws Exception
	{
		PushBtnframe frame = start();
		Ini ini = new Ini(iniFile);
		assertEquals("192.168.4.1", ini.get("Server", "IP"));
		assertEquals("1234", ini.get("Server", "PORT"));
		assertEquals("Dispaly IP Configurator", frame.getTitle());
		assertEquals("192.168.4.1", frame.txtip.getText());
	}

	@Test
	void startLeavesExistingIniAndShowsItsIp() throws Exception
	{
		Files.writeString(iniFile.toPath(), "[Server]\nIP = 127.0.0.9\n");
		PushBtnframe frame = start();
		assertEquals("[Server]\nIP = 127.0.0.9\n", Files.readString(iniFile.toPath()));
		assertEquals("127.0.0.9", frame.txtip.getText());
	}

	@Test
	void okStoresIpOpensServiceWindowAndConnects() throws Exception
	{
		PushBtnframe frame = start();
		ok(frame);
		assertEquals("127.0.0.1", new Ini(iniFile).get("Server", "IP"));
		assertFalse(frame.isVisible());
		assertEquals("SERVICE: 03", PushBtnframe.myfrm.getTitle());
		assertTrue(PushBtnframe.myfrm.isShowing());
	}

	@Test
	void okWithEmptyIpAsksForItAndStops() throws Exception
	{
		PushBtnframe frame = start();
		String before = Files.readString(iniFile.toPath());
		// invokeLater is needed because the message dialog is modal: invokeAndWait would block
		// until the dialog closed, so the test could never find and dispose it.
		SwingUtilities.invokeLater(() -> { frame.txtip.setText(""); frame.btnok.doClick(); });
		waitFor(() -> showing(w -> w instanceof JDialog) != null);
		JDialog dialog = (JDialog) showing(w -> w instanceof JDialog);
		assertEquals("Enter QMServer IP", ((JOptionPane) dialog.getContentPane().getComponent(0)).getMessage());
		SwingUtilities.invokeAndWait(dialog::dispose);
		// This empty task runs only after the OK handler has resumed and finished, so the
		// assertions below see its final state.
		SwingUtilities.invokeAndWait(() -> { });
		assertTrue(frame.isShowing());
		assertEquals(before, Files.readString(iniFile.toPath()));
		assertNull(showing(w -> w instanceof Frame && ((Frame) w).getTitle().startsWith("SERVICE")));
	}

	@Test
	void tokenButtonsSendDisplayCommands() throws Exception
	{
		BufferedReader in = new BufferedReader(new InputStreamReader(ok(start()).getInputStream()));
		PushButttonActtion panel = (PushButttonActtion) PushBtnframe.myfrm.getContentPane();
		for (JButton button : List.of(panel.next, panel.priv, panel.reset, panel.repeat))
		{
			SwingUtilities.invokeAndWait(button::doClick);
		}
		// Replies arrive in click order because each click finished on the event thread before the
		// next one was queued.
		assertEquals("@00*01*U*001*001$", in.readLine());
		assertEquals("@00*01*D*001*001$", in.readLine());
		assertEquals("@00*01*C*001*001$", in.readLine());
		assertEquals("@00*01*R*001*001$", in.readLine());
	}

	@Test
	void onlySeventeenCharacterRepliesChangeTheToken() throws Exception
	{
		Socket client = ok(start());
		List<String> shown = new CopyOnWriteArrayList<>();
		PushButttonActtion.lcdtxt.getDocument().addDocumentListener(new DocumentListener()
		{
			// Only inserts are recorded, so each text set on the field is captured once, after its
			// removal step.
			public void insertUpdate(DocumentEvent e) { shown.add(PushButttonActtion.lcdtxt.getText()); }
			public void removeUpdate(DocumentEvent e) { }
			public void changedUpdate(DocumentEvent e) { }
		});
		PrintWriter out = new PrintWriter(client.getOutputStream(), true);
		// The middle line has a doubled dollar sign and so is 18 characters long; only the first
		// and last lines are 17 characters and should reach the display.
		out.print("@00*01*U*042*001$\r\n@00*01*U*099*001$$\r\n@00*01*U*043*001$\r\n");
		out.flush();
		waitFor(() -> shown.contains("  TokenNO:043"));
		assertEquals(List.of("  TokenNO:042", "  TokenNO:043"), shown);
	}

	@Test
	void directPadsTheTokenToThreeDigits()
	{
		assertEquals("@00*01*!*007*001$\r\n", Display.direct(7));
	}

	private PushBtnframe start() throws Exception
	{
		PushButtonMain.main(new String[0]);
		// Flushing the event queue lets a window that main shows through the event thread become
		// visible before the search.
		SwingUtilities.invokeAndWait(() -> { });
		return (PushBtnframe) showing(w -> w instanceof PushBtnframe);
	}

	/** Presses OK with 127.0.0.1 and service 03, and returns the server's end of the connection. */
	private Socket ok(PushBtnframe frame) throws Exception
	{
		SwingUtilities.invokeAndWait(() ->
		{
			frame.txtip.setText("127.0.0.1");
			frame.cmbocounter.setSelectedItem("03");
			frame.btnok.doClick();
		});
		// Blocks until the program connects, for at most 5 s; the client's timeout bounds each
		// later readLine in the same way.
		Socket client = server.accept();
		client.setSoTimeout(5000);
		return client;
	}

	private static Window showing(Predicate<Window> match)
	{
		// Returns the first showing window the predicate accepts, or null when none matches.
		return Arrays.stream(Window.getWindows()).filter(w -> w.isShowing() && match.test(w)).findFirst().orElse(null);
	}

	private static void waitFor(BooleanSupplier condition) throws InterruptedException
	{
		// Polls up to 250 times at 20 ms, about 5 s, and returns silently on timeout, leaving the
		// assertion that follows to fail.
		for (int i = 0; i < 250 && !condition.getAsBoolean(); i++)
		{
			Thread.sleep(20);
		}
	}
}
