/*
 * Shows a setup window where the user enters the server IP, prefilled from PushBtn.ini in the home
 * directory, and picks a service number. On OK it saves the IP back to that file and hides itself.
 * It then opens the token window built from PushButttonActtion, and only after that creates the
 * OpenSocket connection, which reads serverIP and serverPort from the static fields set here.
 * Cancel disposes the window and Exit ends the program.
 */
package lannedor;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.WindowConstants;
import javax.swing.border.BevelBorder;

import org.ini4j.Ini;
import org.ini4j.InvalidFileFormatException;

public class PushBtnframe extends JFrame implements ActionListener
{
	JPanel pnldata;
	JPanel pnlcnt;  
	JPanel pnlcmd; 
	                                 
	JButton btnok, btncancel, btnexit;
	JComboBox<?> cmbocounter;
	JLabel lblip;
	File file;
	Ini ini;
	JLabel lblcounter;
	JTextField state;
	JTextField txtip, txtport;
	StringBuffer inputBuffer;
	private static String[] Counter = {"01","02","03","04","05","06","07","08","09","10","11","12","13","14","15"};
	public static JFrame myfrm;
	public static OpenSocket open;
	/**
	 * Shown until Read_serverInfo replaces it; OpenSocket reads this field, so it must be assigned
	 * before the connection is made.
	 */
	public static String serverIP = "192.168.1.101";
	public static int serverPort =1234;
	public static String strCounter = null;
	private static PushButttonActtion PushBtn;

	boolean flag =false;
	public PushBtnframe()
	{
								
		// Create the object panels
		pnldata = new JPanel();
		pnldata.setLayout(new FlowLayout());
		
		pnlcmd = new JPanel();
		pnlcmd.setLayout(new FlowLayout());
		
		pnlcnt = new JPanel();
	
		// Create the components
		btnok = new JButton("OK");
		btnok.setBorder(new BevelBorder(5));
		
		btncancel = new JButton("CANCEL");
		btncancel.setBorder( new BevelBorder(5));
		
		btnexit = new JButton("EXIT");
		btnexit.setBorder( new BevelBorder(5));
				
		btnok.setActionCommand("Ok");
		btncancel.setActionCommand("Cancel");
		btnexit.setActionCommand("Exit");
		
		btnok.addActionListener(this);
		btncancel.addActionListener(this);
		btnexit.addActionListener(this);
				
		// Form the display
		// 1st panel
		lblip = new JLabel("Enter QMServer IP :");
		lblip.setFont(new Font("TimesNewRoman",Font.BOLD,14));
		pnldata.add(lblip);
		
		// 2nd
		txtip = new JTextField(10);
		txtip.setBorder( new BevelBorder(5));
		txtip.setFont(new Font("TimesNewRoman",Font.BOLD,14));
		txtip.setText(serverIP);
		pnldata.add(txtip);
		
		lblcounter = new JLabel("Select Service :");
		lblcounter.setFont(new Font("TimesNewRoman",Font.BOLD,14));
		pnlcnt.add(lblcounter);
		
		cmbocounter = new JComboBox<>(Counter);
		cmbocounter.setFont(new Font("TimesNewRoman",Font.BOLD,14));
		pnlcnt.add(cmbocounter);
		
		pnlcmd.add(btnok);
		pnlcmd.add(btncancel);
		pnlcmd.add(btnexit);
		
		 setTitle("Dispaly IP Configurator");
		 setLayout(new BorderLayout());
		 setDefaultCloseOperation(WindowConstants.EXIT_ON_CLOSE);
		 setSize(450, 200);
		 add(pnldata,BorderLayout.NORTH);
		 add(pnlcnt,BorderLayout.CENTER);
		 add(pnlcmd,BorderLayout.SOUTH);
		 // Must run after txtip exists, since it writes the loaded IP into that field; the loaded
		 // Ini stays in the ini field for the OK handler to reuse.
		 Read_serverInfo();
		 
	}
	
	 private  void Read_serverInfo()				//Reading Server IP from Ini file
	 {
			try 
			{
				ini = new Ini(new File(System.getProperty("user.home")+"/PushBtn.ini"));
			
				// Replaces the default IP text with the [Server] IP value from the file; a read or
				// format failure is only printed, which leaves the default in place.
				txtip.setText(ini.get("Server", "IP"));
			} 
			catch (InvalidFileFormatException e1) 
			{
				e1.printStackTrace();
			} 
			catch (IOException e1) 
			{
				e1.printStackTrace();
			}
		
	 }

	@Override
	public void actionPerformed(ActionEvent e) 
	{
		if("Ok".equals(e.getActionCommand()))
		{
			serverIP = txtip.getText().trim();
			// The chosen service appears only in the token window's title.
			strCounter = cmbocounter.getSelectedItem().toString();
	
			// An empty field stops here, before anything is saved or any connection is tried.
			if(serverIP.equalsIgnoreCase(""))
			{
				JOptionPane.showMessageDialog(this, "Enter QMServer IP");
				return;
			}
		
			try 
			{
				file = new File(System.getProperty("user.home")+"/PushBtn.ini");
				
				// createNewFile is true only when the file was absent. Otherwise the Ini loaded by
				// Read_serverInfo is reused and rewritten, or loaded again if that load failed.
				if(file.createNewFile() || ini == null)
				{
					ini = new Ini(file);
				}
			    		
		    	// Only the IP is updated; any other keys loaded from an existing file are written
		    	// back with it by store().
		    	ini.put("Server", "IP", txtip.getText().trim());
		    	 		
		    	ini.store(); 
			} 
			catch (InvalidFileFormatException e1) 
			{
				e1.printStackTrace();
			} 
			catch (IOException e1) 
			{
				e1.printStackTrace();
			}	
					
			setVisible(false);
			
			// Built before the socket is opened so that lcdtxt exists when the reader thread
			// starts showing tokens.
			PushBtn = new PushButttonActtion();
		
			myfrm = new JFrame();
			myfrm.setTitle("SERVICE: "+strCounter);
			// Closing this window does nothing; its EXIT button closes the connection and ends the
			// program.
			myfrm.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
		
			myfrm.setContentPane(PushBtn);
			
			
			
			myfrm.setSize(325,625);
			myfrm.setVisible(true);
			// The connection comes last; if it fails, OpenSocket shows a message and exits the
			// program.
			open = new OpenSocket(serverPort);
					
		}//Ok button action
		else if("Cancel".equals(e.getActionCommand()))
		{			
			// Cancel closes this window; with no other window open, the program ends.
			dispose();
		}
		else if("Exit".equals(e.getActionCommand()))
		{
			System.exit(0);
		}//Exit button action
		
	}//actionPerformed()

}//PushBtnframe class
