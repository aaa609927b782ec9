/*
 * Drives the farm screen in Robolectric against user records written straight into the database:
 * the display, the time dialogs, watering, fertilizing, levelling up and the reminder. Most tests
 * write the admin's tier settings, sign a fresh user up and overwrite chosen fields before
 * MainActivity opens. Times are whole minutes since the epoch, so a test places an event in the
 * past by subtracting minutes. Gains and incomes follow the tier that the level falls in.
 */
package com.app.sansliagac;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FarmTest extends Jobs {

    /**
     * Minutes since the epoch are the unit of SonZiyaret and SulamaZamanı; integer division
     * truncates, which is why the watering-time check allows one minute.
     */
    private static long minutes() {
        return System.currentTimeMillis() / 60000;
    }

    private static String text(MainActivity farm, int id) {
        return ((TextView) farm.findViewById(id)).getText().toString();
    }

    /** The settings written, a new user signed up, then the record's given fields set. */
    private static String user(Object... fields) {
        writeSettings();
        String uid = signUp();
        // Fields alternate key and value; whole values such as 4 are stored as Long.
        for (int i = 0; i < fields.length; i += 2) {
            ref("Kullanıcılar", uid, (String) fields[i]).setValue(fields[i + 1]);
        }
        return uid;
    }

    private static MainActivity farm(int autoTime) {
        // The automatic-time setting is written before the activity starts so that its check sees
        // it, 1 meaning on and 0 off; the idle then lets the database deliver the record.
        Settings.Global.putInt(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Global.AUTO_TIME, autoTime);
        MainActivity farm = start(MainActivity.class);
        idle();
        return farm;
    }

    private static Object dialog(MainActivity farm) {
        return farm.getSupportFragmentManager().findFragmentByTag("example dialog");
    }

    @Test
    public void farmShowsTheUsersLevelBalanceAndExperience() {
        user("SonZiyaret", minutes(), "Seviye", 4, "Bakiye", 7.5, "Tecrübe", 40);
        MainActivity farm = farm(1);

        assertEquals("4. Level", text(farm, R.id.seviye));
        assertEquals("7.5 $", text(farm, R.id.bakiye));
        assertEquals(40, ((ProgressBar) farm.findViewById(R.id.progressBar)).getProgress());
        assertEquals("Exp : %40", text(farm, R.id.tecrübeText));
        assertEquals(View.GONE, farm.findViewById(R.id.loading).getVisibility());
        for (int button : new int[] {R.id.damlaSulama, R.id.gubre, R.id.seyiyeAtlaButon}) {
            assertEquals(View.VISIBLE, farm.findViewById(button).getVisibility());
        }
        assertNull(dialog(farm));
    }

    @Test
    public void farmWithoutAutomaticTimeShowsTheTimeDialogAndDoesNotWater() {
        String uid = user("SonZiyaret", minutes());
        MainActivity farm = farm(0);
        // With automatic time off, the time dialog opens and watering leaves the experience at its
        // sign-up 0.
        assertTrue(dialog(farm) instanceof Dialogiki);

        farm.findViewById(R.id.damlaSulama).performClick();
        idle();
        assertEquals(0L, read("Kullanıcılar", uid, "Tecrübe"));
    }

    @Test
    public void aDayAwayResetsTheProgressWithBadNews() {
        // 1500 minutes is 25 hours since the last visit; the reset sends the level to 1 and zeroes
        // experience, balance and the last-visit time.
        String uid = user("SonZiyaret", minutes() - 1500, "Seviye", 5, "Bakiye", 3, "Tecrübe", 60);
        MainActivity farm = farm(1);

        assertTrue(dialog(farm) instanceof Dialog);
        assertEquals("1. Level", text(farm, R.id.seviye));
        assertEquals(0L, read("Kullanıcılar", uid, "Tecrübe"));
        assertEquals(0L, read("Kullanıcılar", uid, "Bakiye"));
        assertEquals(0L, read("Kullanıcılar", uid, "SonZiyaret"));
    }

    @Test
    public void wateringAddsTheTiersExperienceShowsTheAdAndSetsTheReminder() {
        // SonZiyaret stays at its sign-up 0, yet no dialog shows, so a zero last visit counts as
        // no visit rather than a long absence.
        String uid = user();
        MainActivity farm = farm(1);
        assertNull(dialog(farm));
        assertEquals("1. Level", text(farm, R.id.seviye));
        // Clearing first leaves only the ad shown by watering in the Ads log; the banner's load
        // entry is gone.
        ShadowLog.clear();

        tap(farm, R.id.damlaSulama);
        assertEquals("Your Tree Has Been Watered.", ShadowToast.getTextOfLatestToast());
        // Level 1 falls in the 1-3 tier, whose watering experience is 2.
        assertEquals(2L, read("Kullanıcılar", uid, "Tecrübe"));
        assertEquals("False", read("Kullanıcılar", uid, "Sulama"));
        assertEquals(minutes(), (long) read("Kullanıcılar", uid, "SulamaZamanı"), 1);
        assertEquals(1, ShadowLog.getLogsForTag("Ads").size());
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf((AlarmManager) farm.getSystemService(Context.ALARM_SERVICE))
                .getNextScheduledAlarm();
        // The reminder is set 242 minutes ahead, with a minute's slack for the test's own timing.
        assertEquals(System.currentTimeMillis() + 242 * 60000, alarm.getTriggerAtMs(), 60000);
        assertEquals(AlarmReceiver.class.getName(), shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());

        tap(farm, R.id.damlaSulama);
        assertEquals("You can water your tree 3 times in 1 hour.", ShadowToast.getTextOfLatestToast());
        assertEquals(2L, read("Kullanıcılar", uid, "Tecrübe"));

        // Moving the last watering 20 minutes back, then idling so the farm's listener sees it,
        // lets the next watering add 2 more.
        ref("Kullanıcılar", uid, "SulamaZamanı").setValue(minutes() - 20);
        idle();
        tap(farm, R.id.damlaSulama);
        assertEquals(4L, read("Kullanıcılar", uid, "Tecrübe"));
    }

    @Test
    public void fertilizingAddsTheTiersExperienceAfterTheVideo() {
        String uid = user("SonZiyaret", minutes(), "Seviye", 4, "Tecrübe", 10);
        MainActivity farm = farm(1);

        tap(farm, R.id.gubre);
        // Level 4 is in the 3-5 tier, so 10 + 3 = 13; a later toast may follow this one, so
        // showedToast searches them all.
        assertTrue(ShadowToast.showedToast("Fertilizer poured into the tree.."));
        assertEquals(13L, read("Kullanıcılar", uid, "Tecrübe"));
        assertEquals("False", read("Kullanıcılar", uid, "Gubre"));

        tap(farm, R.id.gubre);
        assertEquals("You have to wait 30 minute to give fertilizer.", ShadowToast.getTextOfLatestToast());
        assertEquals(13L, read("Kullanıcılar", uid, "Tecrübe"));
    }

    @Test
    public void levelUpAtFullExperiencePaysTheTiersIncome() {
        String uid = user("SonZiyaret", minutes(), "Seviye", 6, "Bakiye", 3, "Tecrübe", 100);
        MainActivity farm = farm(1);

        // Level 6 is in the 5-7 tier with income 2, giving level 7, experience 0 and balance 3 + 2
        // = 5.
        tap(farm, R.id.seyiyeAtlaButon);
        assertEquals(7L, read("Kullanıcılar", uid, "Seviye"));
        assertEquals(0L, read("Kullanıcılar", uid, "Tecrübe"));
        assertEquals(5L, read("Kullanıcılar", uid, "Bakiye"));
        UpLevel upLevel = next(UpLevel.class);
        // The income of 2 is shown as 2.0, so it is formatted as a floating-point number.
        assertEquals("2.0 You won $. Congratulations", ((TextView) upLevel.findViewById(R.id.kazanc)).getText().toString());
        // Five seconds on the main looper let UpLevel return to MainActivity by itself.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        next(MainActivity.class);

        // The first farm screen has picked up the new record, so with experience 0 a second
        // level-up is refused.
        tap(farm, R.id.seyiyeAtlaButon);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Please complete to 100%."));
        assertEquals(7L, read("Kullanıcılar", uid, "Seviye"));
    }

    @Test
    public void reminderAlarmPostsTheWateringNotification() {
        Application app = RuntimeEnvironment.getApplication();
        app.sendBroadcast(new Intent(app, AlarmReceiver.class));
        idle();

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> posted = shadowOf(manager).getAllNotifications();
        assertEquals(1, posted.size());
        Notification notification = posted.get(0);
        assertEquals("Hi Farmer", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("It's time for your tree watering.", notification.extras.getString(Notification.EXTRA_TEXT));
        assertEquals(R.drawable.logo, notification.getSmallIcon().getResId());
        // The posted notification's channel must have been created.
        assertNotNull(manager.getNotificationChannel(notification.getChannelId()));
        Intent opened = shadowOf(notification.contentIntent).getSavedIntents()[0];
        assertEquals(MainActivity.class.getName(), opened.getComponent().getClassName());
    }
}
