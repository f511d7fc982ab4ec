/*
 * Stand-in for the few androidx.core members this app calls (Google's Maven, home of androidx,
 * is not reachable here), written over the platform's own APIs.
 */
package androidx.core.app;

import android.content.Context;

public class ActivityCompat {
    public static int checkSelfPermission(Context context, String permission) {
        return context.checkSelfPermission(permission);
    }
}
