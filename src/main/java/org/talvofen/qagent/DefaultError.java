/*
 * Holds the three values an Error reports, either all set at construction or filled in one by one
 * through the setters after the no-arg constructor.
 */
package org.talvofen.qagent;

/**
 * A plain error report: title, message and level, each settable.
 */
public class DefaultError implements Error
{
    private String title;
    private String message;
    private Level level;

    /**
     * Leaves title, message and level null until a setter is called.
     */
    public DefaultError()
    {
    }

    /**
     * Stores the three values as given, with no check for null.
     */
    public DefaultError(String title, String message, Level level)
    {
        this.title = title;
        this.message = message;
        this.level = level;
    }

    public String getTitle()
    {
        return title;
    }

    public void setTitle(String title)
    {
        this.title = title;
    }

    public String getMessage()
    {
        return message;
    }

    public void setMessage(String message)
    {
        this.message = message;
    }

    public Level getLevel()
    {
        return level;
    }

    public void setLevel(Level level)
    {
        this.level = level;
    }
}
