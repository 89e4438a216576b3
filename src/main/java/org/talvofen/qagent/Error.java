/*
 * Read-only view of a report: title, message text and severity.
 */
package org.talvofen.qagent;

public interface Error
{
    public String getTitle();
    public String getMessage();
    public Level getLevel();
}
