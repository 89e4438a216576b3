/*
 * Sends one report to a web server as a form-encoded POST and tells the user whether it worked.
 * The target URL is built on the first call and kept in a static field for later calls. The
 * network exchange runs inside a foxtrot Task through Worker.post, so the caller waits for the
 * result while the Swing event queue keeps being served. The response message then chooses between
 * the success and failure message dialogs.
 */
package org.talvofen.qagent;

import foxtrot.Task;
import foxtrot.Worker;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;

import org.talvofen.Utils;

public class ErrorPoster
{
    private static URL url;
    
    public static void post(final Error error) throws Exception
    {
        // Built lazily, only once. If the URL is malformed, the stack trace is printed and the
        // method returns without sending anything or showing a dialog.
        if(url == null)
        {
            try
            {
                // the system property "qagent.url" points the reports at another server
                url = new URL(System.getProperty("qagent.url", "http://reports.example/qagent"));
            }
            catch(MalformedURLException e)
            {
                e.printStackTrace();
                return;
            }
        }
        
        Object result = Worker.post(new Task()
        {
            public Object run() throws IOException
            {
                HttpURLConnection con =
                        (HttpURLConnection)url.openConnection();
                try
                {
                con.setDoOutput(true);
                OutputStreamWriter out =
                        new OutputStreamWriter(con.getOutputStream());
                try
                {
                // The body has the form title=...&message=...&level=...&java-version=..., and
                // every value is URL-encoded as UTF-8. The level is sent as its enum name, for
                // example ERROR.
                out.write("title=");
                out.write(URLEncoder.encode(error.getTitle(), "UTF-8"));
                out.write("&message=");
                out.write(URLEncoder.encode(error.getMessage(), "UTF-8"));
                out.write("&level=");
                out.write(URLEncoder.encode(error.getLevel().toString(),
                        "UTF-8"));
                out.write("&java-version=");
                out.write(URLEncoder.encode(System.getProperty("java.version"),
                        "UTF-8"));
                out.flush();
                }
                finally
                {
                    // The writer is closed before the response is read, so the request body is
                    // complete when getResponseMessage waits for the reply.
                    out.close();
                }
                // Returns the HTTP status text, for example OK for a 200 reply. An IOException
                // from the exchange propagates out of post to the caller.
                return con.getResponseMessage();
                }
                finally
                {
                    con.disconnect();
                }
            }
        });
        // Only a response message of exactly OK counts as success. Any other message, such as Not
        // Found, shows the failure dialog.
        if("OK".equals(result))
        {
            Utils.showMessageDialog("qagent.send.success");
        }
        else
        {
            Utils.showMessageDialog("qagent.send.failure");
        }
    }
}
