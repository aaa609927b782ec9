/*
 * Drives the account screens in Robolectric: launch, sign-up, sign-in, the menu, the admin
 * settings, withdrawal and the rules screen. Each test types into fields and taps buttons, then
 * checks the latest toast, the next started screen or the database. The inherited tap and read
 * helpers idle the main looper, so click handlers and database callbacks have run before each
 * assertion.
 */
package com.app.sansliagac;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.firebase.auth.FirebaseAuth;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class AccountTest extends Jobs {

    /**
     * Only the most recent toast comes back, so where an earlier one matters the tests use
     * showedToast instead.
     */
    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void launcherOpensWelcomeAndStartOpensLogin() throws Exception {
        Activity welcome = launch();
        assertTrue(welcome instanceof Welcome);

        tap(welcome, R.id.start);
        next(Login.class);
    }

    @Test
    public void signUpWritesTheRecordAndGoesOnToMenu() {
        // signUp(String) leaves the started screens queued, so the Login and Menu starts are still
        // there to check below.
        String uid = signUp("new@mail.example");
        Map<String, Object> record = new HashMap<>();
        record.put("Mail", "new@mail.example");
        record.put("İsim", "Ali Veli");
        record.put("Sulama", "True");
        record.put("Gubre", "True");
        // The database keeps whole numbers as Long, so the six numeric fields are expected as 0L.
        for (String zero : Arrays.asList("Bakiye", "SonZiyaret", "Tecrübe", "SulamaZamanı", "GubreZamanı", "Seviye")) {
            record.put(zero, 0L);
        }
        // Map equality ignores order but not extra keys, so the record must hold exactly these ten
        // fields.
        assertEquals(record, read("Kullanıcılar", uid));

        // Login, built from the sign-up's intent, must finish at once because a user is already
        // signed in.
        assertTrue(next(Login.class).isFinishing());
        next(Menu.class);
    }

    @Test
    public void signUpRefusesEmptyFieldsDifferentOrShortPasswordsAndTakenEmail() {
        // Signing out first lets the later assertNull checks show that a refused sign-up signs
        // nobody in.
        FirebaseAuth.getInstance().signOut();
        UyeOl screen = start(UyeOl.class);
        tap(screen, R.id.girisYapButon);
        assertEquals("Fill in all fields.", toast());

        type(screen, R.id.mailText, "taken@mail.example");
        type(screen, R.id.isimsoyisim, "Ali Veli");
        type(screen, R.id.parolaText, PASSWORD);
        type(screen, R.id.parolaText2, "secret2");
        tap(screen, R.id.girisYapButon);
        assertEquals("Passwords entered do not match.", toast());

        // The matching passwords have 3 characters, under the 6 that account creation needs, so
        // the length warning and then the generic toast show.
        type(screen, R.id.parolaText, "abc");
        type(screen, R.id.parolaText2, "abc");
        tap(screen, R.id.girisYapButon);
        assertEquals("Lütfen Bilgilerinizi Kontrol Ediniz.", toast());
        // showedToast searches every toast shown, not only the latest, since the generic toast
        // came after the length warning.
        assertTrue(ShadowToast.showedToast("Your password must be at least 6 characters long"));
        assertNull(FirebaseAuth.getInstance().getCurrentUser());

        // This tap creates the account and signs it in; after signing out, the same tap fails
        // because the e-mail is now taken.
        type(screen, R.id.parolaText, PASSWORD);
        type(screen, R.id.parolaText2, PASSWORD);
        tap(screen, R.id.girisYapButon);
        FirebaseAuth.getInstance().signOut();
        tap(screen, R.id.girisYapButon);
        assertEquals("Lütfen Bilgilerinizi Kontrol Ediniz.", toast());
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
    }

    @Test
    public void signInChecksTheFieldsAndThePassword() {
        signUp();
        String mail = FirebaseAuth.getInstance().getCurrentUser().getEmail();
        FirebaseAuth.getInstance().signOut();
        Login login = start(Login.class);
        // With nobody signed in, Login starts no screen on its own.
        assertNull(shadowOf(login).getNextStartedActivity());

        tap(login, R.id.girisYapButon);
        assertEquals("Please Complete Your Login Information.", toast());

        type(login, R.id.mailText, mail);
        type(login, R.id.parolaText, "wrong-password");
        tap(login, R.id.girisYapButon);
        assertEquals("Login failed. Check your information.", toast());
        assertNull(shadowOf(login).getNextStartedActivity());

        type(login, R.id.parolaText, PASSWORD);
        tap(login, R.id.girisYapButon);
        assertEquals("Login Successful, Redirecting.", toast());
        next(Menu.class);
        assertTrue(login.isFinishing());
    }

    @Test
    public void menuOpensFarmStoreRulesAndWithdrawalAndSetsUpPush() {
        signUp();
        ShadowLog.clear();
        Menu menu = start(Menu.class);
        assertFalse(ShadowLog.getLogsForTag("OneSignal").isEmpty());

        tap(menu, R.id.ciftlik);
        assertEquals(MainActivity.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
        tap(menu, R.id.odeme);
        assertEquals(Odeme.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());

        // With checkActivities on, Robolectric throws ActivityNotFoundException for an intent
        // nothing resolves, so the rate button's URI depends on which schemes are registered.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        ComponentName store = new ComponentName("store", "Browser");
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("https");
        shadowOf(menu.getPackageManager()).addActivityIfNotPresent(store);
        shadowOf(menu.getPackageManager()).addIntentFilterForActivity(store, filter);
        // With only https resolvable, the rate button falls back to the web store page.
        tap(menu, R.id.rate);
        assertEquals(Uri.parse("https://play.google.com/store/apps/details?id=com.app.sansliagac"),
                shadowOf(menu).getNextStartedActivity().getData());

        // The same filter, registered again with market added, makes the market URI resolvable,
        // and the rate button now opens it.
        filter.addDataScheme("market");
        shadowOf(menu.getPackageManager()).addIntentFilterForActivity(store, filter);
        tap(menu, R.id.rate);
        assertEquals(Uri.parse("market://details?id=com.app.sansliagac"), shadowOf(menu).getNextStartedActivity().getData());
    }

    @Test
    public void adminLongPressWritesTheSettingsAndNoOtherUsers() {
        ref("Sistem Ayarları", "Geçiş Reklamları").setValue("Pasif");
        signUp();
        // An ordinary user's long press is not handled and leaves the preset value untouched.
        assertFalse(start(Menu.class).findViewById(R.id.ciftlik).performLongClick());
        idle();
        assertEquals("Pasif", read("Sistem Ayarları", "Geçiş Reklamları"));

        writeSettings();
        assertEquals("OK", toast());
        Map<String, Object> settings = new HashMap<>();
        // Triples of tier prefix, level-up income and experience per action; each prefix ends in a
        // space that becomes part of the key.
        Object[] tiers = {"1-3 Seviye ", 1L, 2L, "3-5 Seviye ", 1.5, 3L, "5-7 Seviye ", 2L, 4L, "7 Sonrası ", 2.5, 5L};
        for (int i = 0; i < tiers.length; i += 3) {
            // Only the last tier (i = 9) uses Seviye Geliri; for i = 3 this puts 3-5 Seviye Atlama
            // Geliri = 1.5, and 3-5 Seviye Gübre Exp and 3-5 Seviye Sulama Exp both = 3.
            settings.put(tiers[i] + (i < 9 ? "Atlama Geliri" : "Seviye Geliri"), tiers[i + 1]);
            settings.put(tiers[i] + "Gübre Exp", tiers[i + 2]);
            settings.put(tiers[i] + "Sulama Exp", tiers[i + 2]);
        }
        settings.put("Geçiş Reklamları", "Aktif");
        // Four tiers of three keys plus the ad switch make thirteen entries, and the node must
        // hold exactly those.
        assertEquals(settings, read("Sistem Ayarları"));
    }

    @Test
    public void withdrawalChecksEachRuleThenWritesTheRequest() {
        String uid = signUp();
        ref("Kullanıcılar", uid, "Bakiye").setValue(25.5);
        Odeme odeme = start(Odeme.class);
        tap(odeme, R.id.gönder);
        assertEquals("Please fill all fields.", toast());

        type(odeme, R.id.isimsoyisim, "Ali Veli");
        type(odeme, R.id.bankadı, "Banka");
        type(odeme, R.id.iban, "TR000000000000000000000000");
        type(odeme, R.id.mail, "ali@mail.example");
        type(odeme, R.id.tutar, "9.5");
        tap(odeme, R.id.gönder);
        assertEquals("Minimum withdrawal amount is 10$", toast());

        type(odeme, R.id.tutar, "30");
        tap(odeme, R.id.gönder);
        assertEquals("Remember to tick the box.", toast());

        ((CheckBox) odeme.findViewById(R.id.checkBox)).setChecked(true);
        // Ticked, 30 still exceeds the 25.5 balance, so no request is written and no screen
        // starts.
        tap(odeme, R.id.gönder);
        assertEquals("Insufficient Balance.", toast());
        assertNull(read("Para Çekme Talepleri", uid));
        assertNull(shadowOf(odeme).getNextStartedActivity());

        // Two taps at 10 each pass every rule: 25.5 − 10 − 10 leaves 5.5.
        type(odeme, R.id.tutar, "10");
        tap(odeme, R.id.gönder);
        tap(odeme, R.id.gönder);
        assertEquals(5.5, read("Kullanıcılar", uid, "Bakiye"));
        Map<String, Object> request = new HashMap<>();
        request.put("İsim Soyisim", "Ali Veli");
        request.put("Banka", "Banka");
        request.put("IBAN", "TR000000000000000000000000");
        request.put("Tutar", "10");
        request.put("Mail Adresi", "ali@mail.example");
        // Each tap pushes its own request; since both maps are equal, the order of the HashMap's
        // values does not matter, and Tutar stays the typed string.
        assertEquals(Arrays.asList(request, request),
                new ArrayList<>(((Map<?, ?>) read("Para Çekme Talepleri", uid)).values()));
        assertEquals(MainActivity.class.getName(), shadowOf(odeme).getNextStartedActivity().getComponent().getClassName());

        tap(odeme, R.id.menu);
        assertEquals(Menu.class.getName(), shadowOf(odeme).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void rulesScreenOpensFromMenuAndShowsTheRules() {
        signUp();
        tap(start(Menu.class), R.id.sss);
        Kurallar rules = next(Kurallar.class);
        // The layout's root is a ScrollView whose first child is the TextView holding the rules.
        ScrollView scroll = (ScrollView) ((ViewGroup) rules.findViewById(android.R.id.content)).getChildAt(0);
        String text = ((TextView) scroll.getChildAt(0)).getText().toString();
        // The assertion message names any figure missing from the text.
        for (String rule : Arrays.asList("20 minutes", "30 minutes", "100%", "24 hours", "10$")) {
            assertTrue(rule, text.contains(rule));
        }
    }
}
