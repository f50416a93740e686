/*
 * Root folder of a Pop3Store, named "/", which always exists, is always reported open, and holds
 * folders but no messages. Listing it yields one new Pop3Inbox. A child lookup returns a Pop3Inbox
 * for any case of "INBOX" and otherwise a plain Pop3Folder that reports it does not exist. Opening
 * and closing only send connection events.
 */
package velbevel.mail;

import javax.mail.Folder;
import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.event.ConnectionEvent;

public class Pop3DefaultFolder extends Pop3Folder {
    public Pop3DefaultFolder(Pop3Store store) {
        super(store,"/");
    }
    public Folder getParent() throws MessagingException {
        return null;
    }
    public boolean exists() throws MessagingException {
        return true;
    }
    /**
     * The pattern is never consulted, and each call builds a new Pop3Inbox object.
     */
    public Folder[] list(String pattern) throws MessagingException {
        return new Folder[] {new Pop3Inbox(super.store)};
    }
    public int getType() throws MessagingException {
        return HOLDS_FOLDERS;
    }
    public Folder getFolder(String name) throws MessagingException {
        Pop3Folder result;
        if(name.equalsIgnoreCase("INBOX"))
            result = new Pop3Inbox(super.store);
        else
            result = new Pop3Folder(super.store,name);
        return result;
    }
    public void open(int mode) throws MessagingException {
         notifyConnectionListeners(ConnectionEvent.OPENED);
    }
    public void close(boolean b) throws MessagingException {
        notifyConnectionListeners(ConnectionEvent.CLOSED);
    }
    public boolean isOpen() {
        return true;
    }
    public Message getMessage(int msgnum) throws MessagingException {
        throw new MessagingException("Pop3DefaultFolder cannot hold messages");
    }
}
