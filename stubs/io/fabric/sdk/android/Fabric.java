// Stand-in for the crash-reporting service's SDK, which no registry here serves. It keeps one
// instance, takes the kits it is handed and sends nothing anywhere.
package io.fabric.sdk.android;

import android.content.Context;

public class Fabric {

    private static Fabric singleton;

    /**
     * Context and kits are ignored; the real SDK initializes the kits.
     */
    public static synchronized Fabric with(Context context, Object... kits) {
        if (singleton == null) {
            singleton = new Fabric();
        }
        return singleton;
    }
}
