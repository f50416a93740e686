/*
 * The one message-holding folder of a POP3 store. The message count is fetched once from the
 * server with a status call and cached. getMessage lazily builds two arrays of size count+1 with
 * index 0 unused. messages caches Pop3Message objects by server number, and msgnums maps current
 * folder numbers to server numbers. expunge deletes flagged fetched messages on the server,
 * compacts msgnums, renumbers cached messages and notifies listeners.
 */
package velbevel.mail;

import java.io.IOException;
import java.util.Vector;

import javax.mail.Flags;
import javax.mail.Folder;
import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.event.ConnectionEvent;

public class Pop3Inbox extends Pop3Folder {

    /**
     * -1 means not yet fetched from the server. After expunge it holds the number of remaining
     * messages.
     */
    private int count = -1;
    /**
     * Indexed by server message number as first loaded. The array never shrinks, so cached
     * messages keep their server slot after expunge.
     */
    private Pop3Message[] messages;
    /**
     * Maps folder message number to server number. After expunge only entries 1..count are
     * meaningful.
     */
    int []msgnums;
    
    public Pop3Inbox(Pop3Store store) {
        super(store,"INBOX");
    }
    public Folder getParent() throws MessagingException {
        return new Pop3DefaultFolder(super.store);
    }
    public boolean exists() throws MessagingException {
        return true;
    }
    public int getType() throws MessagingException {
        return HOLDS_MESSAGES;
    }
    public boolean hasNewMessages() throws MessagingException {
        if(getMessageCount() <= 0)
            return false;
        else
            return true;
    }
    public void open(int mode) throws MessagingException {
        notifyConnectionListeners(ConnectionEvent.OPENED);
    }
    public void close(boolean expunge) throws MessagingException {
        notifyConnectionListeners(ConnectionEvent.CLOSED);
    }
    public boolean isOpen() {
        return true;
    }
    public Flags getPermanentFlags() {
        return new Flags();
    }
    public int getMessageCount() throws MessagingException {
        // Only the first call contacts the server, and later calls return the cached value.
        if(count == -1) {
            try {
                if(super.store.pop3.status())
                    count = super.store.pop3.getTotalMessages();
                else
                    throw new MessagingException("getMessageCount failed");
            } catch (IOException e) {
                throw new MessagingException("getMessageCount failed",e);
            }
        }
        return count;
    }
    public Message getMessage(int msgnum) throws MessagingException {
        if(messages == null) {
            // The count must be known before the arrays can be sized.
            if(count == -1) getMessageCount();
            messages = new Pop3Message[count+1];
            for(int i=1;i<=count;i++)
                messages[i] = null;
            msgnums = new int[count+1];
            for(int i=1;i<=count;i++)
                msgnums[i] = i;
                
        }
        // Valid numbers are 1..count. With count 5, msgnum 0 or 6 throws IndexOutOfBoundsException
        // rather than MessagingException.
        if(msgnum > 0 & msgnum <= count) {
            Pop3Message result = messages[msgnums[msgnum]];
            if(result == null) {
                // The server retrieval happens inside the Pop3Message constructor, so each message
                // is downloaded at most once and then served from the cache.
                result = new Pop3Message(this,msgnum,msgnums[msgnum]);
                messages[msgnums[msgnum]] = result;
            }
            return result;
        } else {
            throw new IndexOutOfBoundsException(""+count+" messages in folder");
        }
    }
    public Message[] expunge() throws MessagingException {
        // No message fetched yet, so none can carry DELETED.
        if(messages == null) return new Message[0];
        // Only messages already fetched can be found here, because unfetched slots are still null.
        Vector vector = new Vector();
        int i = 1;
        while(i<=count) {
            Pop3Message m = this.messages[msgnums[i++]];
            if(m!=null && m.getFlags().contains(Flags.Flag.DELETED))
                vector.addElement(m);
        }
        Pop3Message[] result = new Pop3Message[vector.size()];
        vector.copyInto(result);
        try {
            for(i=0;i<result.length;i++) {
                // result is in ascending folder-number order because the scan runs from 1 to
                // count. For example, with fetched messages 2 and 4 flagged, 2 is removed first,
                // and then 4-1=3 is removed, since getMessageNumber still returns the old number
                // until renumbering.
                result[i].expunge();
                // each earlier removal shifted the later message numbers down by one
                removeMessageNumber(result[i].getMessageNumber() - i);
            }
        } catch (IOException e) {
            throw new MessagingException("expunge failed",e);
        }
        // After compaction, each surviving cached message gets its new folder number. Expunged
        // messages keep their old numbers.
        for(i=1;i<=count;i++)
            if(this.messages[msgnums[i]]!=null)
                this.messages[msgnums[i]].renumber(i);
        // true marks the messages as removed explicitly by expunge.
        notifyMessageRemovedListeners(true,result);
        return result;
    }
    /**
     * Shifts the msgnums entries above mn down by one and shortens count. For example, with count
     * 5 and mn 3, entries 4 and 5 move to 3 and 4, and count becomes 4.
     */
    private void removeMessageNumber(int mn) {
        while(mn < count) {
            msgnums[mn] = msgnums[mn+1];
            mn++;
        }
        count--;
    }
}
