/*
 * Uses the JavaMail POP3 store against a local server with fixed credentials. It opens INBOX
 * read-write, lists each message's number and subject, marks the third message deleted, expunges,
 * and then lists the messages again.
 */
import javax.mail.Flags;
import javax.mail.Folder;
import javax.mail.Message;
import javax.mail.Session;
import javax.mail.Store;

class Pop3StoreTest
{
  public static void main ( String [] arg ) throws Exception
  {
    Session s
        = Session.getDefaultInstance(
        System.getProperties() ,
        null
    );
    // Makes the session print its protocol exchange to the console.
    s.setDebug( true );

    Store store = s.getStore( "pop3" );
    store.connect( "localhost" , "user" , "pass" );

    Folder fldr = store.getDefaultFolder();
    if( fldr == null )
    {
      System.out.println( "No default folder." );
      System.exit(1);
    } // if
    fldr = fldr.getFolder( "INBOX" );
    if( fldr == null )
    {
      System.out.println( "No INBOX." );
      System.exit(1);
    } // if

    // Read-write mode is needed so the DELETED flag set below can be applied.
    fldr.open( Folder.READ_WRITE );
    int n = fldr.getMessageCount();
    System.out.println(
        "INBOX has " + n + " messages." );
    Message [] ma = fldr.getMessages();
    for ( int i=0; i<n; i++ )
    {
      System.out.print( "Message-Number: "
          + ma[i].getMessageNumber() );
      System.out.println( " Subject: "
          + ma[i].getSubject() );
    }

    // Index 2 is the third message; an inbox with fewer than three messages throws
    // ArrayIndexOutOfBoundsException here.
    ma[2].setFlag( Flags.Flag.DELETED , true );

    fldr.expunge();
    n = fldr.getMessageCount();
    ma = fldr.getMessages();
    for ( int i=0; i<n; i++ )
    {
      System.out.print( "Message-Number: "
          + ma[i].getMessageNumber() );
      System.out.println( " Subject: "
          + ma[i].getSubject() );
    }

    // Passing false closes the folder without expunging again on close.
    fldr.close( false );
    store.close();
  }
}
