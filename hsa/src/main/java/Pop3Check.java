/*
 * Checks a POP3 mailbox from the command line: it opens the host, authenticates, requests the
 * status, quits and closes. It then prints the message and octet totals that the status call
 * recorded.
 */
import velbevel.net.Pop3Connection;

import java.io.IOException;
import java.net.UnknownHostException;

class Pop3Check
{
  public static void main ( String [] arg )
      throws UnknownHostException, IOException
  {
    // Exits with status 1 when fewer than three arguments are given; extra arguments are ignored.
    if( arg.length < 3 )
    {
      System.out.println
          ( "Usage: java Pop3Check host user pass" );
      System.exit(1);
    } // if
    Pop3Connection c = new Pop3Connection();
    c.open( arg[0] );
    c.authenticate( arg[1] , arg[2]);
    c.status();
    c.quit();
    c.close();
    System.out.println
        ( "you have " + c.getTotalMessages() +
            " message(s), "
            + c.getTotalOctets() + " octets in size." );
  } // main
}	// class Pop3Check
