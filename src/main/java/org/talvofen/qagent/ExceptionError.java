/*
 * Turns an exception into a report. The title is the exception's toString and the message is its
 * full stack trace. The level defaults to ERROR unless one is given.
 */
package org.talvofen.qagent;

import java.io.PrintWriter;
import java.io.StringWriter;

public class ExceptionError extends DefaultError
{
    private Exception exception;
    
    public ExceptionError(Exception exception)
    {
        this(exception, Level.ERROR);
    }
    
    public ExceptionError(Exception exception, Level level)
    {
        this.exception = exception;
        setTitle(exception.toString());
        setLevel(level);
        StringWriter out = new StringWriter();
        // The stack trace is printed into a string buffer, so the report message holds the same
        // text printStackTrace would write to the console.
        exception.printStackTrace(new PrintWriter(out));
        setMessage(out.toString());
    }
    
    public Exception getException()
    {
        return exception;
    }
}
