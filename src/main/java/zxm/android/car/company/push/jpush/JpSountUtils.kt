/*
 * Creates a notification channel group and one vibrating channel inside it. The channel plays a
 * bundled raw sound with notification usage. Callers supply the ids, name, importance and
 * description.
 */
package zxm.android.car.company.push.jpush

import android.app.NotificationChannel
import android.app.NotificationChannelGroup
import android.app.NotificationManager
import android.content.Context
import android.media.AudioAttributes
import android.net.Uri
import android.os.Build

import zxm.android.car.R

/**
 * Notification channels that ring with the app's own sound (R.raw.air_voice).
 */
object JpSountUtils {

    fun createChannel(
        context: Context, channelId: String, channelName: String, importance: Int,
        description: String, groupId: String
    ) {
        // Channels exist from Android 8.0 on; older systems use the notification's own sound.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return
        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // The group is created first, using groupId as both its id and its name, so that the
        // channel below can join it.
        manager.createNotificationChannelGroup(NotificationChannelGroup(groupId, groupId))
        val channel = NotificationChannel(channelId, channelName, importance)
        channel.description = description
        channel.group = groupId
        channel.enableVibration(true)
        // The sound is addressed by an android.resource URI built from the package name and the
        // raw resource's integer id.
        val sound = Uri.parse("android.resource://" + context.packageName + "/" + R.raw.air_voice)
        channel.setSound(
            sound,
            AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_NOTIFICATION).build()
        )
        // If a channel with this id already exists, creating it again does not change its sound or
        // importance, so a different sound needs a new channelId.
        manager.createNotificationChannel(channel)
    }
}
