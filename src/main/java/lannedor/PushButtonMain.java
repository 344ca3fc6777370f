package lannedor;

import java.io.File;
import java.io.IOException;

import javax.swing.SwingUtilities;

import org.ini4j.Ini;
import org.ini4j.InvalidFileFormatException;

/******************
 * Class Name : PushButtonMain
 * 
 *
 */
public class PushButtonMain 
{
	 public static void main(String[] args) 
	 {
		 //.............this function take care of create PushBtn.ini file......
		
		 CheckIniFile();
		 
	    SwingUtilities.invokeLater(new Runnable()		//another thread which is responsible for UI.
	    {
	      @Override
	      public void run() 
	      {
	    	  PushBtnframe frame = new PushBtnframe();
	    	  frame.setVisible(true);
	      }
	    });
	  }//main()

	  public static void CheckIniFile()			//function for check whether PushBtn.ini file exists or not
	  {
		  File file;
		  Ini ini = null;
		  
		  try 
			{
				file = new File(System.getProperty("user.home")+"/PushBtn.ini");
					
				// Defaults are written only when the file did not exist; an existing file is left
				// untouched.
				if(file.createNewFile())
				{
					ini = new Ini(file);
					
			    	ini.put("Server", "IP", "192.168.4.1");
			    	ini.put("Server", "PORT", "1234");
			    		 		
			    	ini.store();
				}	
			} 
			catch (InvalidFileFormatException e1) 
			{
				e1.printStackTrace();
			} 
			catch (IOException e1) 
			{
				e1.printStackTrace();
			}				
	  }//CheckIniFile()
  
}//PushButtonMain class
