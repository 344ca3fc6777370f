/*
 * Stand-in for the queue-management server (QMServer), written from what the program sends and
 * reads (OpenSocket, Display, PushButttonActtion). It is not the real server and drives no display
 * board: it keeps one token number for all connections and answers each command with it.
 * Run: java stubs/QMServer.java [port]   (the port defaults to 1234)
 */
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class QMServer
{
	private static final Pattern COMMAND = Pattern.compile("@00\\*01\\*([UDCR!])\\*(\\d{3})\\*001\\$");
	private static int token = 0;

	public static void main(String[] args) throws IOException
	{
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 1234;
		try (ServerSocket server = new ServerSocket(port))
		{
			System.out.println("QMServer stand-in listening on port " + port);
			while (true)
			{
				Socket client = server.accept();
				new Thread(() -> serve(client)).start();
			}
		}
	}

	private static void serve(Socket client)
	{
		try (client;
			 BufferedReader in = new BufferedReader(new InputStreamReader(client.getInputStream()));
			 PrintWriter out = new PrintWriter(client.getOutputStream()))
		{
			String line;
			while ((line = in.readLine()) != null)
			{
				line = line.trim();
				Matcher m = COMMAND.matcher(line);
				if (!m.matches())
				{
					System.out.println("ignored: " + line);
					continue;
				}
				String cmd = m.group(1);
				int current = apply(cmd, Integer.parseInt(m.group(2)));
				String reply = String.format("@00*01*%s*%03d*001$", cmd, current);
				System.out.println("got " + line + ", token " + current);
				out.print(reply + "\r\n");
				out.flush();
			}
		}
		catch (IOException e)
		{
			System.out.println(e);
		}
	}

	private static synchronized int apply(String cmd, int number)
	{
		switch (cmd)
		{
			case "U": token++; break;
			case "D": token = Math.max(0, token - 1); break;
			case "C": token = 0; break;
			case "!": token = number; break;
			default: break; // R repeats the current token
		}
		return token;
	}
}
