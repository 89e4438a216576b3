/*
 * Contract for an object that exposes its own Lookup of services.
 */
package org.talvofen;

public interface LookupProvider {

    Lookup getLookup();

}
