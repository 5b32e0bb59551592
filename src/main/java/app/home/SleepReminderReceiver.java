package app.home;

import android.app.AlarmManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.dorletor.vlwalk.R;
import com.dorletor.vlwalk.view.activity.SleepRiseActivity;

import java.util.Calendar;

/**
 * The daily rise and sleep reminders: schedule sets (or cancels) a repeating alarm at HH:mm, and
 * the alarm posts a notification that opens the check-in screen.
 */
public class SleepReminderReceiver extends BroadcastReceiver {
    public static final String RISE = "rise";
    public static final String SLEEP = "sleep";
    static final String EXTRA_KIND = "kind";
    static final String CHANNEL = "sleep_rise";

    public static void schedule(Context context, String kind, String time, boolean on) {
        AlarmManager alarms = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(context, SleepReminderReceiver.class).putExtra(EXTRA_KIND, kind);
        PendingIntent pending = PendingIntent.getBroadcast(context, RISE.equals(kind) ? 1 : 2, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        alarms.cancel(pending);
        if (!on || time == null) {
            return;
        }
        String[] parts = time.split(":");
        Calendar at = Calendar.getInstance();
        at.set(Calendar.HOUR_OF_DAY, Integer.parseInt(parts[0]));
        at.set(Calendar.MINUTE, Integer.parseInt(parts[1]));
        at.set(Calendar.SECOND, 0);
        at.set(Calendar.MILLISECOND, 0);
        if (at.getTimeInMillis() <= System.currentTimeMillis()) {
            at.add(Calendar.DAY_OF_MONTH, 1);
        }
        alarms.setRepeating(AlarmManager.RTC_WAKEUP, at.getTimeInMillis(), AlarmManager.INTERVAL_DAY, pending);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        boolean rise = RISE.equals(intent.getStringExtra(EXTRA_KIND));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            manager.createNotificationChannel(new NotificationChannel(CHANNEL,
                    context.getString(R.string.sleep_rise_channel), NotificationManager.IMPORTANCE_DEFAULT));
        }
        PendingIntent open = PendingIntent.getActivity(context, 0, new Intent(context, SleepRiseActivity.class),
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL)
                .setSmallIcon(R.drawable.draw_gift)
                .setContentTitle(context.getString(rise ? R.string.sleep_rise_rise_reminder : R.string.sleep_rise_sleep_reminder))
                .setContentText(context.getString(R.string.sleep_rise_reminder_text))
                .setContentIntent(open)
                .setAutoCancel(true);
        NotificationManagerCompat.from(context).notify(rise ? 201 : 202, builder.build());
    }
}
