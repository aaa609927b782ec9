/*
 * Builds the main menu screen. onCreate starts OneSignal push notifications, then wires four image
 * buttons: one opens MainActivity, one opens the app's store page, one opens Kurallar and one
 * opens the Odeme withdrawal screen. When the signed-in account matches a single fixed email, a
 * long press on the first button also writes a fixed table of level and experience values under
 * the "Sistem Ayarları" database node. All wiring happens once in onCreate, and a user must
 * already be signed in when this screen opens.
 */
package com.app.sansliagac;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.onesignal.OneSignal;

public class Menu extends AppCompatActivity {
    ImageView ciftlik;
    ImageView rate;
    ImageView sss;
    ImageView odeme;
    FirebaseAuth mAuth;

    FirebaseDatabase database;
    DatabaseReference mySistem;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_menu);

        // In-focus notifications are shown as normal system notifications, and the device is
        // unsubscribed while the user has notifications turned off; this runs on every creation of
        // the activity.
        OneSignal.startInit(this)
                .inFocusDisplaying(OneSignal.OSInFocusDisplayOption.Notification)
                .unsubscribeWhenNotificationsAreDisabled(true)
                .init();


        ciftlik = (ImageView)findViewById(R.id.ciftlik);
        rate = (ImageView)findViewById(R.id.rate);
        sss = (ImageView)findViewById(R.id.sss);
        odeme = (ImageView)findViewById(R.id.odeme);

        // getCurrentUser() returns null when nobody is signed in, so the email check below needs a
        // signed-in user.
        mAuth = FirebaseAuth.getInstance();

        ciftlik.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getApplicationContext(), MainActivity.class));


            }
        });


        // The admin account writes the default level reward and experience settings on long press
        if(mAuth.getCurrentUser().getEmail().equals("admin@mail.example")){
            // The database reference is created only inside this branch, and only this branch's
            // long-press listener uses it.
            database = FirebaseDatabase.getInstance();
            mySistem = database.getReference("Sistem Ayarları");
            ciftlik.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // Four level brackets get three values each: the first value rises by 0.5 per
                    // bracket (1, 1.5, 2, 2.5) and the two Exp values rise by 1 (2 to 5); each
                    // setValue is a separate write, not one atomic update.
                    mySistem.child("1-3 Seviye Atlama Geliri").setValue(1);
                    mySistem.child("1-3 Seviye Gübre Exp").setValue(2);
                    mySistem.child("1-3 Seviye Sulama Exp").setValue(2);
                    mySistem.child("3-5 Seviye Atlama Geliri").setValue(1.5);
                    mySistem.child("3-5 Seviye Gübre Exp").setValue(3);
                    mySistem.child("3-5 Seviye Sulama Exp").setValue(3);
                    mySistem.child("5-7 Seviye Atlama Geliri").setValue(2);
                    mySistem.child("5-7 Seviye Gübre Exp").setValue(4);
                    mySistem.child("5-7 Seviye Sulama Exp").setValue(4);
                    mySistem.child("7 Sonrası Seviye Geliri").setValue(2.5);
                    mySistem.child("7 Sonrası Gübre Exp").setValue(5);
                    mySistem.child("7 Sonrası Sulama Exp").setValue(5);
                    mySistem.child("Geçiş Reklamları").setValue("Aktif");
                    Toast.makeText(getApplicationContext(), "OK", Toast.LENGTH_LONG).show();

                    // Returning true consumes the long press, so the normal click that opens
                    // MainActivity does not fire as well.
                    return true;
                }
            });
        }








        rate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The package name makes the store link point at this app's own listing.
                final String appPackageName = getPackageName();
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                } catch (ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                }

            }
        });


        sss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getApplicationContext(), Kurallar.class));

            }
        });

        odeme.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getApplicationContext(), Odeme.class));

            }
        });


    }
}
