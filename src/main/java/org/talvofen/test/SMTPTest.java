/*
 * Sends one short test mail with Apache Commons Net: connect, log in, name sender and recipient,
 * write a header and body, then finish the transaction.
 */
package org.talvofen.test;

import java.io.IOException;
import java.io.Writer;

import org.apache.commons.net.smtp.SMTPClient;
import org.apache.commons.net.smtp.SimpleSMTPHeader;

public class SMTPTest {


  public static void main(String args[]) {
    SMTPClient client = new SMTPClient();
    try {
      // The system properties "smtp.host" and "smtp.port" point the test at another server.
      client.connect(System.getProperty("smtp.host", "mail.example"), Integer.getInteger("smtp.port", 25));
      // Each call returns false on a negative reply; the short-circuit stops at the first failure
      // and prints the server's last reply.
      if (!client.login() || !client.setSender("sender@mail.example")
          || !client.addRecipient("recipient@project.example")) {
        System.err.println(client.getReplyString());
        return;
      }
      Writer writer = client.sendMessageData();
      if (writer == null) {
        System.err.println(client.getReplyString());
        return;
      }
      SimpleSMTPHeader header = new SimpleSMTPHeader("sender@mail.example", "recipient@project.example", "Test");
      writer.write(header.toString());
      
      writer.write("Nur ein Test");
      
      writer.close();
      // Closing the writer ends the message data, and this call then reads the server's reply to
      // it.
      client.completePendingCommand();
    } 
    catch (IOException e) {
      e.printStackTrace();
    }
  }

}
