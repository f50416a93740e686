/*
 * Folder for any name other than the inbox on a POP3 store. It reports that it does not exist, has
 * no children or messages, has type 0 and is never open. Opening, closing, reading a message and
 * expunging all throw, as do create, delete, rename and append. Pop3Inbox and Pop3DefaultFolder
 * extend it and override the parts that differ.
 */
package velbevel.mail;

import javax.mail.Flags;
import javax.mail.Folder;
import javax.mail.FolderNotFoundException;
import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.MethodNotSupportedException;

public class Pop3Folder extends Folder {
    /**
     * Package-private so Pop3Inbox, Pop3DefaultFolder and Pop3Message can reach the store's pop3
     * connection through a Pop3Store-typed reference.
     */
    Pop3Store store;
    protected String name;

    public Pop3Folder(Pop3Store store,String name) {
        super(store);
        this.store = store;
        this.name = name;
    }
    public String getName() {
        return name;
    }
    /**
     * Names form no hierarchy here, so the full name is the name exactly as given.
     */
    public String getFullName() {
        return name;
    }
    public Folder getParent() throws MessagingException {
        // Each call creates a new root folder object, so parents from two calls are not the same
        // instance.
        return new Pop3DefaultFolder(store);
    }
    public boolean exists() throws MessagingException {
        return false;
    }
    public Folder[] list(String pattern) throws MessagingException {
        return new Folder[0];
    }
    public char getSeparator() throws MessagingException {
        return '/';
    }
    public int getType() throws MessagingException {
        // Type 0 sets neither HOLDS_FOLDERS nor HOLDS_MESSAGES, which matches a folder that does
        // not exist.
        return 0;
    }
    public boolean create(int type) throws MessagingException {
        throw new MethodNotSupportedException("Pop3Stores cannot create folders");
    }
    public boolean hasNewMessages() throws MessagingException {
        return false;
    }
    public Folder getFolder(String name) throws MessagingException {
        // Lookup does not nest: the given name becomes the child's full name without this folder's
        // name in front.
        return new Pop3Folder(this.store,name);
    }
    public boolean delete(boolean recurse) throws MessagingException {
        throw new MethodNotSupportedException("Pop3Folders cannot be deleted");
    }
    public boolean renameTo(Folder f) throws MessagingException {
        throw new MethodNotSupportedException("Pop3Folders cannot be renamed");
    }
    /**
     * Opening fails with FolderNotFoundException because this folder never exists; only the
     * subclasses can be opened.
     */
    public void open(int mode) throws MessagingException {
        throw new FolderNotFoundException();
    }
    public void close(boolean expunge) throws MessagingException {
        throw new FolderNotFoundException();
    }
    public boolean isOpen() {
        return false;
    }
    public Flags getPermanentFlags() {
        return new Flags();
    }
    public int getMessageCount() throws MessagingException {
        return 0;
    }
    public Message getMessage(int msgnum) throws MessagingException {
        throw new MessagingException("this Pop3Folder doesn't exist");
    }
    public void appendMessages(Message[] msgs) throws MessagingException {
        throw new MethodNotSupportedException("Pop3Folders cannot append messages");
    }
    public Message[] expunge() throws MessagingException {
        throw new MessagingException("this Pop3Folder doesn't exist");
    }
}
