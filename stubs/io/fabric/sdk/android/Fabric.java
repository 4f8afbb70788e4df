// Stand-in for Fabric, the crash reporting host, which is not rebuilt: it reports nothing.
package io.fabric.sdk.android;

import android.content.Context;

public class Fabric {
    public static void with(Context context, Object... kits) {
    }
}
