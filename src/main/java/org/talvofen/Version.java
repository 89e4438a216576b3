/*
 * Immutable-style version number with major, minor and bugfix parts plus a release stage (alpha,
 * beta, release candidate or final) and a stage number. The next* methods start from a deep copy
 * and change only that copy, so the receiver is never changed by them. Ordering compares major,
 * minor and bugfix first, then the stage, then the stage number; equals and hashCode use the same
 * fields.
 */
package org.talvofen;

public final class Version implements Comparable<Version> {
    private int major;
    private int minor;
    private int bugfix;
    private Release release;
    
    /**
     * This creates a copy from of a version. 
     * 
     * @param copy
     */
    private Version(Version copy) {
	major = copy.major;
	minor = copy.minor;
	bugfix = copy.bugfix;
	// The release is copied too, because the next* methods change fields of the copy's release
	// directly.
	release = new Release(copy.release);
    }
    
    public Version(int major, int minor, int bugfix, Release release) {
	this.major = major; this.minor = minor;
	this.bugfix = bugfix; this.release = release;
    }
    
    public Version(int major, Release release) {
	this(major, 0, 0, release);
    }
    
    public Version(int major) {
	this(major, new Release(Type.FINAL, 0));
    }
    
    public Version(int major, int minor) {
	this(major, minor, 0, new Release(Type.FINAL, 0));
    }
    
    public Version(int major, int minor, int bugfix) {
	this(major, minor, bugfix, new Release(Type.FINAL, 0));
    }
    
    public int getBugfix() { return bugfix; }
    public int getMajor() { return major; }
    public int getMinor() { return minor; }
    public Release getRelease() { return release; }
    
    /**
     * The declaration order runs from most to least mature, so a lower ordinal means a later
     * stage.
     */
    public static enum Type {
	FINAL, RC, BETA, ALPHA;
	
	public String toString() {
	    switch(this) {
	    case FINAL: return "Final";
	    case RC: return "Release Candidate";
	    case BETA: return "Beta";
	    case ALPHA: return "Alpha";
	    default: throw new AssertionError("Impossible.");
	    }
	}
    }
    
    public static class Release {
	private Type type;
	private int number;
	
	/**
	 * Creates a copy of a release.
	 * 
	 * @param copy
	 */
	private Release(Release copy) {
	    this.type = copy.type;
	    this.number = copy.number;
	}
	
	public Release(Type type, int number) {
	    this.type = type; this.number = number;
	}
	
	public int getNumber() { return number; }
	public Type getType() { return type; }
    }
    
    public Version nextMajor() {
	Version v = new Version(this);
	v.major++;
	v.minor = 0; v.bugfix = 0;
	// A new major version always starts again at alpha 1, whatever stage the current version is
	// in.
	v.release = new Release(Type.ALPHA, 1);
	return v;
    }
    
    public Version nextMinor() {
	Version v = new Version(this);
	v.minor++;
	v.bugfix = 0;
	return v;
    }
    
    public Version nextBugfix() {
	Version v = new Version(this);
	v.bugfix++;
	return v;
    }
    
    /**
     * Moves to the next stage with number 1: alpha goes to beta and beta goes to release
     * candidate. A release candidate becomes final with number 0. Final goes to alpha of the next
     * major version, with minor and bugfix reset; its release number is still the 1 set above.
     */
    public Version nextReleaseType() {
	Version v = new Version(this);
	v.release.number = 1;
	switch(v.release.type) {
	case ALPHA: 
	    v.release.type = Type.BETA;
	    break;
	case BETA:
	    v.release.type = Type.RC;
	    break;
	case RC:
	    v.release.type = Type.FINAL;
	    v.release.number = 0;
	    break;
	case FINAL:
	    v.release.type = Type.ALPHA;
	    v.major++;
	    v.minor = 0;
	    v.bugfix = 0;
	    break;
	}
	return v;
    }

    public Version nextReleaseNumber() {
        Version v = new Version(this);
        v.release.number++;
        return v;
    }
    
    /**
     * A stage difference is computed from the other version's ordinal minus this one's, so the
     * ordering is reversed: comparing 1.0.0 beta with 1.0.0 release candidate gives 1 - 2 = -1,
     * and the beta sorts first.
     */
    public int compareTo(Version o) {
	if(major != o.major) return major - o.major;
	else if(minor != o.minor) return minor - o.minor;
	else if(bugfix != o.bugfix) return bugfix - o.bugfix;
	else if(release.type != o.release.type) return o.release.type.ordinal() - release.type.ordinal();
	else if(release.number != o.release.number) return release.number - o.release.number;
	else return 0;
    }
    
    public boolean equals(Object o) {
	if(o instanceof Version) return compareTo((Version) o) == 0;
	else return false;
    }
    
    public int hashCode() {
	int h = major;
	h = 31 * h + minor;
	h = 31 * h + bugfix;
	h = 31 * h + release.type.ordinal();
	h = 31 * h + release.number;
	return h;
    }
    
    /**
     * Produces, for example, "1.2.0 Beta 3"; a final version leaves out the number but keeps the
     * trailing space, as in "1.2.0 Final ".
     */
    public String toString() {
	StringBuilder builder = new StringBuilder()
	.append(major).append('.')
	.append(minor).append('.')
	.append(bugfix).append(' ')
	.append(release.type).append(' ');
	if(release.type != Type.FINAL)
	    builder.append(release.number);
	return builder.toString();
    }
    
    public static Version alpha(int major, int releaseNumber) {
	return new Version(major, new Release(Type.ALPHA, releaseNumber));
    }

    public static Version beta(int major, int releaseNumber) {
	return new Version(major, new Release(Type.BETA, releaseNumber));
    }
    
    public static Version rc(int major, int releaseNumber) {
	return new Version(major, new Release(Type.RC, releaseNumber));
    }
}
