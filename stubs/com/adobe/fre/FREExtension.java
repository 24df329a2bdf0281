// Stand-in for the AIR runtime's Java API.
package com.adobe.fre;

public interface FREExtension {
    /**
     * Lacks AIR's initialize and dispose.
     */
    FREContext createContext(String contextType);
}
