package lannedor;

/**********
 * Class Name: Display()
 * Methods : All ASCII commands(strings) which is used to 
 *           communicates with PushBtn display board.
 *
 */
public class Display {
	
	public static String next()							//method for next token
	{
		return "@00*01*U*001*001$\r\n";
	}
	
	public static String last()							//method for previous token
	{
		return "@00*01*D*001*001$\r\n";
	}
	
	public static String reset()						//method for Reset token
	{
		return "@00*01*C*001*001$\r\n";
	}
	
	/**
	 * Pads to three digits, so 7 gives "007". Values above 999 keep every digit and lengthen the
	 * command.
	 */
	public static String direct(int token)
	{
		String tkn = String.format("%03d", token);
		return "@00*01*!*"+tkn+"*001$\r\n";
	}
	
	public static String repeat()						//method for Repeat token
	{
		return "@00*01*R*001*001$\r\n";
	}

}
