/*
 * Turns an alarm broadcast into a notification reminding the user to water the tree. MainActivity
 * schedules the broadcast through AlarmManager with a PendingIntent aimed at this receiver.
 * Tapping the notification opens MainActivity on top of the back stack declared as
 * NotificationActivity's parents. On Android O and later the channel is registered before the
 * notification is posted.
 */
package com.app.sansliagac;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.TaskStackBuilder;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

public class AlarmReceiver extends BroadcastReceiver {

    /**
     * The builder and the channel below use the same id. On O and later they must match, or the
     * notification is not shown.
     */
    private static final String CHANNEL_ID = "com.singhajit.notificationDemo.channelId";

    @Override
    public void onReceive(Context context, Intent intent) {
        //When notification is tapped, open MainActivity with NotificationActivity's parent stack.
        Intent myIntent = new Intent(context, MainActivity.class);
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
        stackBuilder.addParentStack(NotificationActivity.class);
        stackBuilder.addNextIntent(myIntent);
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent across alarms and
        // refreshes its contents instead of creating new ones.
        PendingIntent pendingIntent = stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT);

        Notification.Builder notificationBuilder = new Notification.Builder(context);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
            notificationBuilder.setChannelId(CHANNEL_ID);
        }
        Notification notification = notificationBuilder.setContentTitle("Hi Farmer")
                .setContentText("It's time for your tree watering.").setTicker("Yeni Mesaj")
                .setSmallIcon(R.drawable.logo)
                .setContentIntent(pendingIntent).build();

        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        // Registering an existing channel id again keeps the existing channel, so repeating this
        // on every alarm is fine.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel(
                    CHANNEL_ID,
                    "NotificationDemo",
                    NotificationManager.IMPORTANCE_DEFAULT);

            notificationManager.createNotificationChannel(notificationChannel);
        }
        // The fixed id 0 makes each new reminder replace the previous one instead of stacking up.
        notificationManager.notify(0, notification);
    }
}
