/*
 * Connects to the server at the IP and port set in PushBtnframe and keeps the socket, writer and
 * reader in static fields that PushButttonActtion uses to send its commands. It then starts a
 * background thread that reads the server's reply lines. From each 17-character reply the thread
 * pulls a three-digit token, stores it in Tkn and shows it in PushButttonActtion's shared lcdtxt
 * area. That panel must be built before this constructor runs.
 */
package lannedor;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.Socket;

import javax.swing.JOptionPane;

public class OpenSocket  {
	public static Socket clientSocket = null;
	public static PrintWriter out = null;
	public static String retFromserver = null;
	public static String Token;
	public static String Tkn ;
	public static BufferedReader in = null;
	/**
	 * Scratch buffer of eight spaces; each reply overwrites only its first three bytes, and the
	 * other five stay 0x20.
	 */
	byte[] data = {0x20,0x20,0x20,0x20,0x20,0x20,0x20,0x20};
	
	public OpenSocket(int port)
	{
		try
		{
	    InetAddress serverAddr = InetAddress.getByName(PushBtnframe.serverIP);
	    clientSocket = new Socket(serverAddr, PushBtnframe.serverPort);
	    out = new PrintWriter(new OutputStreamWriter(clientSocket.getOutputStream()),true);
		in = new BufferedReader(new InputStreamReader(clientSocket.getInputStream()));
		}
		catch(IOException ee)
		{
			// On a failed connection the program ends here, so the reader thread below starts only
			// after a successful connect.
			JOptionPane.showMessageDialog(null, "QMServer not run on given IP");
			System.exit(0);
		}
		new Thread(new readServerThread()).start();
		}


	class readServerThread implements Runnable
	{
		@Override
		public void run() 
		{
			try
			{
				while((retFromserver = in.readLine()) != null) 
				{
					retFromserver = retFromserver.trim();
					if(retFromserver.length() == 0)
					{
						continue;
					}
					else
					{
						
					if(retFromserver.length() == 17) 
					{
						// Copies chars 9 to 11 into data[0..2]. For "042", the low nibbles give 0,
						// 4 and 2, and each of the five trailing spaces gives 0, so Token is
						// "04200000" and Tkn is "042".
						retFromserver.getBytes(9, 12, data, 0);
						Token = convertToDigitString(data);
					    Tkn = Token.substring(0, 3).trim();
						PushButttonActtion.lcdtxt.setText("  TokenNO:" + Tkn);
						System.out.println(Tkn);
					}
					}
				}
			} 
			catch (IOException ex) 
			{
				System.out.println(ex);
			}
		    

		}//run()

		public String convertToDigitString(byte[] data)					//collects the low nibble of each byte as a digit
		{
			// ----------------------------------------
			/* 
			 * appending the low nibble of every byte that is 0-9.
			 */
			// ----------------------------------------
			StringBuffer buf = new StringBuffer();
			for (int i = 0; i < data.length; i++) 
			{
				int halfbyte = data[i] & 0x0F;
				int two_halfs = 1;
				do 
				{ 
					// A low nibble is always 0-15, so this drops only bytes whose nibble is 10-15.
					if ((0 <= halfbyte) && (halfbyte <= 9))
						buf.append(halfbyte);
				} while(two_halfs++ < 1);
			}
			return buf.toString().trim();
		}//convertToDigitString

	}//readServerThread class.

}
