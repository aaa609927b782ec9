package com.app.sansliagac;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.UUID;

/** What the job tests share: starting screens, typing, tapping and reading the database. */
abstract class Jobs {
    static final String ADMIN = "admin@mail.example";
    static final String PASSWORD = "secret1";

    static void idle() {
        // Runs everything posted to the main looper: database deliveries, the app's callbacks and
        // toasts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static <T extends Activity> T start(Class<T> screen) {
        return Robolectric.buildActivity(screen).setup().get();
    }

    /** Asserts that the next screen started is the given one, and starts it with its intent. */
    static <T extends Activity> T next(Class<T> screen) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // Built with the started intent, so any extras the app put in reach the new screen.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    static void type(Activity screen, int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
    }

    static void tap(Activity screen, int id) {
        screen.findViewById(id).performClick();
        // Idles after the click so that the database replies and toasts it caused have come before
        // the asserts.
        idle();
    }

    static DatabaseReference ref(String... path) {
        DatabaseReference ref = FirebaseDatabase.getInstance().getReference();
        for (String key : path) {
            ref = ref.child(key);
        }
        return ref;
    }

    static Object read(String... path) {
        final Object[] value = new Object[1];
        // The value is delivered by a posted task, so idle must run before returning. It stays
        // null where nothing is stored.
        ref(path).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                value[0] = dataSnapshot.getValue();
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        });
        idle();
        return value[0];
    }

    /** Starts the app from the manifest's launcher intent, as the device does. */
    static Activity launch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The launcher activity is taken from the manifest rather than named here.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        return Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
    }

    /** Signs a user up through UyeOl, as the app does; returns the new account's uid. */
    static String signUp(String mail) {
        FirebaseAuth.getInstance().signOut();
        UyeOl screen = start(UyeOl.class);
        type(screen, R.id.mailText, mail);
        type(screen, R.id.parolaText, PASSWORD);
        type(screen, R.id.parolaText2, PASSWORD);
        type(screen, R.id.isimsoyisim, "Ali Veli");
        tap(screen, R.id.girisYapButon);
        // Throws NullPointerException if the sign-up left nobody signed in.
        return FirebaseAuth.getInstance().getCurrentUser().getUid();
    }

    /** Signs a new user up and forgets the screens that this started. */
    static String signUp() {
        // A random e-mail gives a new account each time, since the accounts last for the whole
        // process.
        String uid = signUp(UUID.randomUUID() + "@mail.example");
        // Forgets the Login and Menu starts, so a later next() sees only screens started
        // afterwards.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        return uid;
    }

    /** Signs the admin in and long-presses the farm button, which writes the level-tier settings. */
    static void writeSettings() {
        FirebaseAuth auth = FirebaseAuth.getInstance();
        // Fails without effect once the admin exists from an earlier test. The sign-in makes the
        // admin current either way.
        auth.createUserWithEmailAndPassword(ADMIN, PASSWORD);
        auth.signInWithEmailAndPassword(ADMIN, PASSWORD);
        start(Menu.class).findViewById(R.id.ciftlik).performLongClick();
        idle();
    }
}
