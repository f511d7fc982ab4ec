/*
 * Stand-in for the few androidx.core members this app calls (Google's Maven, home of androidx,
 * is not reachable here), written over the platform's own APIs.
 */
package androidx.core.app;

import android.app.Notification;
import android.content.Context;

public class NotificationCompat {
    public static final int PRIORITY_DEFAULT = Notification.PRIORITY_DEFAULT;

    public static class Builder extends Notification.Builder {
        /**
         * Needs API 26, as the platform builder takes the channel id; androidx's builder also runs
         * on older releases.
         */
        public Builder(Context context, String channelId) {
            super(context, channelId);
        }

        @Override
        public Builder setSmallIcon(int icon) {
            super.setSmallIcon(icon);
            return this;
        }

        @Override
        public Builder setContentIntent(android.app.PendingIntent intent) {
            super.setContentIntent(intent);
            return this;
        }

        @Override
        public Builder setCustomContentView(android.widget.RemoteViews contentView) {
            super.setCustomContentView(contentView);
            return this;
        }

        @Override
        public Builder setPriority(int pri) {
            super.setPriority(pri);
            return this;
        }

        @Override
        public Builder setAutoCancel(boolean autoCancel) {
            super.setAutoCancel(autoCancel);
            return this;
        }
    }
}
