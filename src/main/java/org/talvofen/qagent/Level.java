/*
 * Report severities, ranked from request up to fatal.
 */
package org.talvofen.qagent;

public enum Level
{
    REQUEST,
    WARNING,
    ERROR,
    FATAL
}
