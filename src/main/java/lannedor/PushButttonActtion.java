/*
 * Builds the token window: a read-only text area for the current token, a grid of NEXT, PRIVIOUS,
 * RESET and REPEAT buttons, and an EXIT button. Each button press writes the matching command
 * string from Display to the server through OpenSocket's static writer and then flushes it. EXIT
 * instead closes the socket and streams and ends the program. The text area is static so
 * OpenSocket's reader thread can update it, which is why this panel must be built before the
 * connection opens.
 */
package lannedor;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.JTextArea;
import javax.swing.border.BevelBorder;
import javax.swing.border.EtchedBorder;

/*****************
 * Class Name: PushButttonActtion()
 *              Acts on the event after clicking the Buttons.
 *              After clicking the button we have to do the work of this method.
 *
 */
public class PushButttonActtion extends JPanel implements ActionListener
{
	/**
	 * Assigned by the constructor, so each new panel replaces the area that the reader thread and
	 * NEXT write to.
	 */
	public static JTextArea lcdtxt;
	JButton next;
	JButton priv;
	JButton reset;
	JButton repeat;
	private static final long serialVersionUID = 1L;
		
	public PushButttonActtion() 
	{

		JPanel lcdPnl = new JPanel();
		lcdPnl.setLayout(new FlowLayout(FlowLayout.CENTER));
		lcdPnl.setBorder(new EtchedBorder(EtchedBorder.RAISED));
		lcdPnl.setBackground(Color.WHITE);
		lcdPnl.setBorder( new BevelBorder(10));
	    
	    lcdtxt = new JTextArea(2,10);
	    lcdtxt.setFont(new Font( "Bookman Old Style", Font.BOLD, 28));
	    lcdtxt.setBorder( new BevelBorder(10));
	    lcdtxt.setBackground(Color.WHITE);
	    lcdtxt.setForeground(Color.BLACK);
	    lcdtxt.setAlignmentX(CENTER_ALIGNMENT);
	    lcdtxt.setAlignmentY(CENTER_ALIGNMENT);
	    lcdtxt.setText("  TokenNO:000");
	    lcdtxt.setEditable(false);
	    lcdPnl.add(lcdtxt);  
	    lcdPnl.setVisible(true);
	    
	    //................... create the key panel........
	    
	    JPanel keypadPnl = new JPanel();
	    // Because the row count is nonzero, GridLayout ignores the 3 columns and works out the
	    // column count from the number of components, so four buttons over four rows give one
	    // button per row.
	    keypadPnl.setLayout(new GridLayout(4, 3, 3, 3));
	    keypadPnl.setBorder(new EtchedBorder(EtchedBorder.LOWERED));
	    keypadPnl.setVisible(true);
	    
	        next = new JButton("NEXT");
			next.setBounds(10, 40, 50, 20);
			next.setBorder((new BevelBorder(10)));
			next.setFont(new Font( "Bookman Old Style", Font.BOLD, 25));
			next.addActionListener(this);
			keypadPnl.add(next);
			
			priv = new JButton("PRIVIOUS");
			priv.setBounds(10, 40, 50, 20);
			priv.setBorder((new BevelBorder(10)));
			priv.setFont(new Font( "Bookman Old Style", Font.BOLD, 25));
			priv.addActionListener(this);
			keypadPnl.add(priv);
			
			reset = new JButton("RESET");
			reset.setBounds(10, 40, 50, 20);
			reset.setBorder((new BevelBorder(10)));
			reset.setFont(new Font( "Bookman Old Style", Font.BOLD, 25));
			reset.addActionListener(this);
			keypadPnl.add(reset);
			
			repeat = new JButton("REPEAT");
			repeat.setBounds(10, 40, 50, 20);
			repeat.setBorder((new BevelBorder(10)));
			repeat.setFont(new Font( "Bookman Old Style", Font.BOLD, 25));
			repeat.addActionListener(this);
			keypadPnl.add(repeat);
			
			//....................create the main panel.......................
			
			JPanel mainPnl = new JPanel();
			mainPnl.setLayout(new BorderLayout());
			mainPnl.setBorder(new BevelBorder(BevelBorder.RAISED));
			
			//......................create the Command panel.....................
			
			JPanel cmdPnl = new JPanel();
			cmdPnl.setLayout(new GridLayout(1, 1));
			cmdPnl.setBorder(new BevelBorder(10));
			
			JButton cmdbtn = new JButton("EXIT");
			cmdbtn.setBounds(10, 40, 50, 20);
			cmdbtn.setBorder((new BevelBorder(10)));
			cmdbtn.setFont(new Font( "TimesNewRoman", Font.BOLD, 25));
			cmdbtn.addActionListener(this);
			cmdPnl.add(cmdbtn);
			
			mainPnl = new JPanel();
			mainPnl.setLayout(new BorderLayout());
			mainPnl.setBorder(new BevelBorder(BevelBorder.RAISED));
			
			JSplitPane vpane = new JSplitPane(JSplitPane.VERTICAL_SPLIT);
			vpane.setBorder(new BevelBorder(10));
			vpane.setDividerSize(20);
			vpane.setDividerLocation(375);                    
			vpane.setTopComponent(lcdPnl);
			vpane.setBottomComponent(keypadPnl);
			
			mainPnl.add(vpane, BorderLayout.NORTH);
			// A Swing component has only one parent, so adding keypadPnl here takes it out of the
			// split pane, which keeps only lcdPnl on top.
			mainPnl.add(keypadPnl, BorderLayout.CENTER);
			mainPnl.add(cmdPnl, BorderLayout.SOUTH); 
			
	 
			setLayout(new BorderLayout());
			add(mainPnl,BorderLayout.CENTER);
	}

	@Override
	public void actionPerformed(ActionEvent ae) 
	{
		// Without setActionCommand, a button's command is its label, so these strings must match
		// the button texts.
		String cmd = ae.getActionCommand();
		if(cmd.equalsIgnoreCase("NEXT"))
		{
			try 
			{
				OpenSocket.out.write(Display.next());
				// Shows the last token the reader thread stored, which can be older than the
				// server's reply to this NEXT; the thread rewrites the text when that reply
				// arrives.
				lcdtxt.setText("  TokenNO:"+OpenSocket.Tkn);
			}  
			catch (Exception e) 
			{
				e.printStackTrace();
			}
		}
		else if(cmd.equalsIgnoreCase("PRIVIOUS"))
		{
			// PrintWriter methods do not throw IOException, so these branches need no try block.
			OpenSocket.out.write(Display.last());
		}
		else if(cmd.equalsIgnoreCase("RESET"))
		{
			OpenSocket.out.write(Display.reset());

		}
		else if(cmd.equalsIgnoreCase("REPEAT"))
		{
			OpenSocket.out.write(Display.repeat());
		}
		else if(cmd.equalsIgnoreCase("EXIT"))
		{
			try {
				// Closing the socket also closes its streams; the closes below are still
				// attempted, and each failure is only printed.
				OpenSocket.clientSocket.close();
			} catch (IOException e1) {
				e1.printStackTrace();
			}
			try {
				OpenSocket.in.close();
				OpenSocket.out.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			System.exit(0);
		}
		// The writer was made with autoflush, but that covers only println, printf and format, not
		// write, so this flush is what sends each command; EXIT never reaches it.
		OpenSocket.out.flush();		
	}//actionPerformed()

}//PushButttonActtion class
