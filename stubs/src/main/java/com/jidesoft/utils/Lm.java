/*
 * Stand-in for the commercial JIDE class com.jidesoft.utils.Lm (not served): a plain
 * version written from the callers of the first commit, with only the members they use.
 */
package com.jidesoft.utils;

/**
 * The licence check of the commercial JIDE products. No licence can be had here, so this
 * stand-in refuses every key, always.
 */
public final class Lm {

    private Lm() {
    }

    /**
     * Checks a licence key for the licensee and product: always refused.
     *
     * @throws SecurityException always
     */
    public static void verifyLicense(String companyName, String projectName, String licenseKey) {
        throw new SecurityException("JIDE licence refused for " + projectName + " (" + companyName + ")");
    }
}
