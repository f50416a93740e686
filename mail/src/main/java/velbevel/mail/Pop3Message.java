/*
 * MimeMessage downloaded in full when constructed. It retrieves the given server message over the
 * store's POP3 connection, parses the headers from the stream and copies the rest into the content
 * byte array. The server number is kept so expunge can delete the message on the server. renumber
 * changes only the folder number that Pop3Inbox assigns.
 */
package velbevel.mail;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.mail.MessagingException;
import javax.mail.internet.InternetHeaders;
import javax.mail.internet.MimeMessage;

/**
 * Create a new Message from a POP3 server.
 */
public class Pop3Message extends MimeMessage {
    Pop3Folder folder;
    /**
     * The server number stays fixed, while msgnum changes when Pop3Inbox renumbers after an
     * expunge.
     */
    int pop3num;
    public Pop3Message(Pop3Folder folder, int message_number, int pop3num) throws MessagingException {
        super(folder,message_number);
        this.folder=folder;
        this.pop3num=pop3num;
        try {
            if(!folder.store.pop3.retrieve(pop3num))
                throw new MessagingException("getMessage failed");
            InputStream in = folder.store.pop3.getInputStream();
            // InternetHeaders consumes the header block, so the stream is left at the start of the
            // body.
            super.headers = new InternetHeaders(in);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte []data = new byte[1024];
            int bytes;
            // Reads in 1024-byte chunks until end of stream, so the whole body is held in memory.
            while((bytes=in.read(data,0,1024)) != -1)
                out.write(data,0,bytes);
            super.content = out.toByteArray();
        } catch(IOException e) {
            throw new MessagingException("getMessage failed",e);
        }
    }

    void expunge() throws IOException {
        folder.store.pop3.delete(pop3num);
        // Marks the message expunged locally after the server delete call, which Pop3Inbox needs
        // before it renumbers the rest.
        setExpunged(true);
    }
    
    void renumber(int message_number) {
        super.msgnum = message_number;
    }
    
}
