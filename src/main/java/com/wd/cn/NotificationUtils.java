/*
 * Posts an ongoing notification whose custom layout is picked at random from a pair chosen by a
 * style number. onCreate stores the activity, publishes the instance for getInstance and registers
 * the channel on API 26+. startSentNotification registers the channel again, builds a pending
 * intent to the app's launch activity and posts under the fixed id 10001, so each call replaces
 * the previous notification instead of adding another.
 */
package com.wd.cn;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Build;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.wd.base.BaseActivity;

import java.util.Random;

public class NotificationUtils {

    private BaseActivity mActivity = null;
    /**
     * Shared by the channel and the builder; on API 26+ the two ids must match for the
     * notification to be shown.
     */
    private String CHANNEL_ID = "notification";
    private static NotificationUtils singleInstance;

    public static NotificationUtils getInstance() {
        return singleInstance;
    }

    public void onCreate(BaseActivity ac) {
        singleInstance = this;
        mActivity = ac;
        createNotificationChannel();
    }

    private void createNotificationChannel() {
        // Create the NotificationChannel, but only on API 26+ because
        // the NotificationChannel class is new and not in the support library
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, "notification", importance);
            channel.setDescription("notification");
            // Register the channel with the system; you can't change the importance
            // or other notification behaviors after this
            NotificationManager notificationManager = mActivity.getApplicationContext().getSystemService(NotificationManager.class);
            notificationManager.createNotificationChannel(channel);
        }
    }

    public void startSentNotification(int style) {

        // Registering an existing channel id again does not create a second channel, so calling
        // this on every post is harmless.
        createNotificationChannel();
        // Create an explicit intent for an Activity in your app
        Intent intent = mActivity.getApplicationContext().getPackageManager().getLaunchIntentForPackage(mActivity.getApplicationContext().getPackageName());
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent across calls and
        // refreshes its contents.
        PendingIntent pendingIntent = PendingIntent.getActivity(mActivity.getApplicationContext(), 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(mActivity.getApplicationContext(), CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_launcher)
                .setContentIntent(pendingIntent)
                .setCustomContentView(new RemoteViews(mActivity.getApplicationContext().getPackageName(), GetLayOutID(style)))
                .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                .setAutoCancel(false);

        builder.setOngoing(true);//可以设置该通知不能滑动清除

        NotificationManagerCompat notificationManager = NotificationManagerCompat.from(mActivity.getApplicationContext());

        // notificationId is a unique int for each notification that you must define
        notificationManager.notify(10001, builder.build());

    }



    /**
     * Draws a from [0, n) and folds it into [m, n] with a modulo; with m=0 and n=100 the result is
     * 0..99, because a never reaches 100. n must be positive, or nextInt throws.
     */
    public int getRandom(int m,int n) {
        Random rand = new Random();
        int a = rand.nextInt(n);
        return a%(n-m+1)+m;
    }


    /**
     * Each style chooses between two layouts about evenly: an index of 0..49 gives the first and
     * 50..99 the second. Any style other than 1, 2 or 3 falls back to the style 1 pair.
     */
    private int GetLayOutID(int style) {
        switch (style) {
            case 1: {
                int index = getRandom(0,100);
                if (index < 50) {
                    return R.layout.notification_1_1;
                } else {
                    return R.layout.notification_1_2;
                }
            }
            case 2: {
                int index = getRandom(0,100);
                if (index < 50) {
                    return R.layout.notification_2_1;
                } else {
                    return R.layout.notification_2_2;
                }
            }
            case 3: {
                int index = getRandom(0,100);
                if (index < 50) {
                    return R.layout.notification_3_1;
                } else {
                    return R.layout.notification_3_2;
                }
            }
            default: {
                int index = getRandom(0,100);
                if (index < 50) {
                    return R.layout.notification_1_1;
                } else {
                    return R.layout.notification_1_2;
                }
            }
        }
    }
}
