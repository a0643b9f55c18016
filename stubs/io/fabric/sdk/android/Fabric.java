// Stand-in for the Fabric SDK entry point (io.fabric.sdk.android.Fabric): starts no kit.
package io.fabric.sdk.android;

import android.content.Context;

public class Fabric {

    public static Fabric with(Context context, Object... kits) {
        return new Fabric();
    }
}
