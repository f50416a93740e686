package velbevel.mail;

import velbevel.net.Pop3Connection;

import java.io.IOException;
import java.net.UnknownHostException;

import javax.mail.Folder;
import javax.mail.MessagingException;
import javax.mail.Session;
import javax.mail.Store;
import javax.mail.URLName;

/**
 * Connect to a POP3 server.
 */
public class Pop3Store extends Store {
	public Pop3Store(Session session, URLName url) {
		super(session,url);
		// pop3 already exists here, because field initializers run before the rest of the
		// constructor body.
		pop3.setDebug(session.getDebug());
		pop3.setDebugOut(System.out);
		pop3.setAuthentication(Pop3Connection.USER);
	}

	Pop3Connection pop3 = new Pop3Connection();
	protected boolean protocolConnect(String host, int port, String user, String password) throws MessagingException {
		// A negative port means none was given.
		if(port < 0) port = Pop3Connection.DEFAULT_PORT;
		try {
			// If open or authenticate returns false, the connection is closed and the connect
			// attempt fails without an exception.
			if(pop3.open(host, port) && pop3.authenticate(user,password))
				return true;
			pop3.close();
			return false;
		} catch (UnknownHostException e) {
			throw new MessagingException("protocolConnect failed",e);
		} catch (IOException e) {
			throw new MessagingException("protocolConnect failed",e);
		}
	}
	public void close() throws MessagingException {
		try {
			// QUIT is sent first, then the connection is closed. If either fails, the exception
			// skips super.close().
			pop3.quit();
			pop3.close();
		} catch(IOException e) {
			throw new MessagingException("close failed",e);
		}
		super.close();
	}
	public Folder getDefaultFolder() throws MessagingException {
		System.out.println("Pop3Store.getDefaultFolder()");
		return new Pop3DefaultFolder(this);
	}
	public Folder getFolder (String name) throws MessagingException {
		System.out.println("Pop3Store.getFolder((String) "+name+")");
		// This does not map INBOX to Pop3Inbox. Every name, INBOX included, gives a Pop3Folder
		// that reports it does not exist.
		return new Pop3Folder(this,name);
	}
	public Folder getFolder (URLName url) throws MessagingException {
		System.out.println("Pop3Store.getFolder((URLName) "+url+")");
		return new Pop3Folder(this,url.getFile());
	}
}
