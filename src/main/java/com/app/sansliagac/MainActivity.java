/*
 * Runs the main game screen: the user waters or fertilizes a tree to earn experience, and at 100
 * experience can level up for a balance reward. A persistent Firebase listener on the signed-in
 * user's node copies level, balance, experience and the watering and fertilizer timestamps into
 * fields. It then reads per-level rewards from a settings node in a one-shot query. Each click
 * handler calls kontrol to turn the current minute into elapsed minutes, decides whether the
 * action is allowed, and writes results back, which fires the listener again to refresh the
 * screen. Watering also schedules an AlarmReceiver reminder, and fertilizing plays a rewarded
 * video whose completion callback grants the experience.
 */
package com.app.sansliagac;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.util.Calendar;

public class MainActivity extends AppCompatActivity implements RewardedVideoAdListener {

    private AdView mAdView;
    private InterstitialAd mInterstitialAd;


    ImageView damlaSulama,seviyeAtlaButon,coin,gubreButton,menu;
    ProgressBar progressBar;
    TextView seviye,bakiye,tecrübeText;

    FirebaseDatabase database;
    DatabaseReference userData,sistemData;
    private FirebaseAuth mAuth;

    /**
     * All times are whole minutes since the epoch (milliseconds divided by 60000) or differences
     * of them; gecenZaman is the gap since databaseZaman, the stored watering time, and kontrol
     * recomputes it.
     */
    long databaseZaman,gecenZaman,güncelZaman;
    /**
     * şimdikiZiyaret is fixed once in onCreate, so every listener update measures the 24-hour gap
     * from when the screen opened. The gubre pair mirrors the watering pair for fertilizer.
     */
    long şimdikiZiyaret, gubreGecenZaman,gubreZaman;
    /**
     * These hold the database's strings "True"/"False" rather than booleans. geçiş stays null
     * until the settings query answers.
     */
    String toplanabilirlik,gubreToplanabilirlik,geçiş;
    /**
     * The two eklenecek values are the per-action experience gains for the current level band; the
     * other two mirror the database.
     */
    int güncelTecrübe,eklenecekTecrübe,eklenecekGubreTecrübe,güncelSeviye;
    double güncelBakiye,miktar=0;
    /**
     * Boxed so that null can mean the settings have not loaded yet.
     */
    Double seviyeAtlamaGeliri;
    /**
     * Kept so onDestroy can detach the persistent listener from the user node.
     */
    ValueEventListener kullanıcıDinleyici;

    ConstraintLayout loading;

    AlarmManager alarmManager;
    Intent notificationIntent;
    /**
     * AlarmManager treats an alarm set again with the same PendingIntent as a replacement, so only
     * one reminder is ever pending.
     */
    PendingIntent broadcast ;

    private RewardedVideoAd mRewardedVideoAd;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // The auto-time check runs first; the dialog cannot be dismissed, but loading carries on
        // behind it.
        if(!isTimeAutomatic(getApplicationContext())){
            Dialogiki exampleDialog = new Dialogiki();
            exampleDialog.setCancelable(false);
            exampleDialog.show(getSupportFragmentManager(), "example dialog");
        }

        mRewardedVideoAd = MobileAds.getRewardedVideoAdInstance(this);
        mRewardedVideoAd.setRewardedVideoAdListener(this);

        loadRewardedVideoAd();


        AdView adView = new AdView(this);
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/BANNER_AD_UNIT_ID");

        mAdView = (AdView)findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/INTERSTITIAL_AD_UNIT_ID");
        mInterstitialAd.loadAd(new AdRequest.Builder().build());
        mInterstitialAd.setAdListener(new AdListener() {

            @Override
            public void onAdClosed() {
                // An interstitial shows only once per load, so reloading on close keeps one ready
                // for the next watering.
                mInterstitialAd.loadAd(new AdRequest.Builder().build());
            }
        });

        alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);

        notificationIntent = new Intent(this, AlarmReceiver.class);
        broadcast = PendingIntent.getBroadcast(this, 100, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);


        loading = (ConstraintLayout) findViewById(R.id.loading);


        mAuth = FirebaseAuth.getInstance();
        database = FirebaseDatabase.getInstance();
        // User data is keyed by the signed-in account's Firebase uid; every read and write in this
        // class goes through userData or sistemData.
        userData = database.getReference("Kullanıcılar").child(mAuth.getCurrentUser().getUid());
        sistemData = database.getReference("Sistem Ayarları");

        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        menu = (ImageView) findViewById(R.id.menu);
        seviye = (TextView) findViewById(R.id.seviye);
        bakiye = (TextView) findViewById(R.id.bakiye);
        damlaSulama = (ImageView) findViewById(R.id.damlaSulama);
        seviyeAtlaButon = (ImageView) findViewById(R.id.seyiyeAtlaButon);
        coin = (ImageView) findViewById(R.id.coin);
        tecrübeText = (TextView)findViewById(R.id.tecrübeText);
        gubreButton = (ImageView) findViewById(R.id.gubre);

        gubreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                gubreleme();
                
            }
        });

        menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                startActivity(new Intent(getApplicationContext(),Menu.class));

            }
        });

        // SRC_IN tints the progress drawable's visible pixels red while keeping its shape.
        progressBar.getProgressDrawable().setColorFilter(
                android.graphics.Color.RED, android.graphics.PorterDuff.Mode.SRC_IN);

        seviyeAtlaButon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                seviyeAtla();
            }
        });

        damlaSulama.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                damlaSulama();
            }
        });

        // Integer division drops the seconds, e.g. 125,000 ms / 60000 = 2 minutes.
        şimdikiZiyaret =  System.currentTimeMillis()/60000 ;

        // This fires once with the current data and again on every change, including this class's
        // own writes, so each action refreshes the screen through this callback.
        kullanıcıDinleyici = userData.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                // Values are read through toString and then parsed, so the same code works whether
                // a child is stored as a number or as text.
                databaseZaman = Long.valueOf((dataSnapshot.child("SulamaZamanı")).getValue().toString());
                gubreZaman = Long.valueOf((dataSnapshot.child("GubreZamanı")).getValue().toString());
                güncelTecrübe =Integer.valueOf((dataSnapshot.child("Tecrübe")).getValue().toString());
                toplanabilirlik = (dataSnapshot.child("Sulama")).getValue().toString();
                gubreToplanabilirlik = (dataSnapshot.child("Gubre")).getValue().toString();
                progressBar.setProgress(Integer.parseInt( (dataSnapshot.child("Tecrübe")).getValue().toString()));

                seviye.setText((dataSnapshot.child("Seviye")).getValue().toString() +". Level");
                bakiye.setText((dataSnapshot.child("Bakiye")).getValue().toString() + " $");

                güncelSeviye = Integer.valueOf((dataSnapshot.child("Seviye")).getValue().toString());

                // Queried again on each user update so the reward band follows the level; the
                // query reads güncelSeviye when it returns.
                sistemData.addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(@NonNull DataSnapshot dataSnapshot) {

                        geçiş = (dataSnapshot.child("Geçiş Reklamları")).getValue().toString();

                        // The bands are levels up to 3, 4 to 5, 6 to 7, and 8 and above. For
                        // example, level 5 fails the first test and reads the "3-5" keys. The
                        // comparisons decide the band even though the key names overlap at their
                        // ends.
                        if (güncelSeviye <= 3){
                            eklenecekTecrübe = Integer.valueOf((dataSnapshot.child("1-3 Seviye Sulama Exp")).getValue().toString());
                            eklenecekGubreTecrübe = Integer.valueOf((dataSnapshot.child("1-3 Seviye Gübre Exp")).getValue().toString());
                            seviyeAtlamaGeliri = Double.valueOf((dataSnapshot.child("1-3 Seviye Atlama Geliri")).getValue().toString());

                            Log.d("Kontrol",eklenecekTecrübe+"/"+eklenecekGubreTecrübe+"/"+seviyeAtlamaGeliri);

                        }else if (güncelSeviye <= 5){
                            eklenecekTecrübe = Integer.valueOf((dataSnapshot.child("3-5 Seviye Sulama Exp")).getValue().toString());
                            eklenecekGubreTecrübe = Integer.valueOf((dataSnapshot.child("3-5 Seviye Gübre Exp")).getValue().toString());
                            seviyeAtlamaGeliri = Double.valueOf((dataSnapshot.child("3-5 Seviye Atlama Geliri")).getValue().toString());

                            Log.d("Kontrol",eklenecekTecrübe+"/"+eklenecekGubreTecrübe+"/"+seviyeAtlamaGeliri);
                        }else if (güncelSeviye <= 7){
                            eklenecekTecrübe = Integer.valueOf((dataSnapshot.child("5-7 Seviye Sulama Exp")).getValue().toString());
                            eklenecekGubreTecrübe = Integer.valueOf((dataSnapshot.child("5-7 Seviye Gübre Exp")).getValue().toString());
                            seviyeAtlamaGeliri = Double.valueOf((dataSnapshot.child("5-7 Seviye Atlama Geliri")).getValue().toString());

                            Log.d("Kontrol",eklenecekTecrübe+"/"+eklenecekGubreTecrübe+"/"+seviyeAtlamaGeliri);
                        }else {
                            eklenecekTecrübe = Integer.valueOf((dataSnapshot.child("7 Sonrası Sulama Exp")).getValue().toString());
                            eklenecekGubreTecrübe = Integer.valueOf((dataSnapshot.child("7 Sonrası Gübre Exp")).getValue().toString());
                            seviyeAtlamaGeliri = Double.valueOf((dataSnapshot.child("7 Sonrası Seviye Geliri")).getValue().toString());

                            Log.d("Kontrol",eklenecekTecrübe+"/"+eklenecekGubreTecrübe+"/"+seviyeAtlamaGeliri);
                        }
                    }

                    @Override
                    public void onCancelled(@NonNull DatabaseError databaseError) {

                    }
                });



                System.out.println("/// : "+güncelSeviye);

                güncelBakiye = Double.valueOf((dataSnapshot.child("Bakiye")).getValue().toString());

                // The text caps at 100% while the raw value goes to the bar.
                if (Integer.valueOf((dataSnapshot.child("Tecrübe")).getValue().toString()) >= 100){
                    tecrübeText.setText("Exp : %"+ "100");
                }else{
                    tecrübeText.setText("Exp : %"+(dataSnapshot.child("Tecrübe")).getValue().toString());
                }



                // More than 24 hours since the last visit resets the progress
                if (şimdikiZiyaret -  Long.valueOf((dataSnapshot.child("SonZiyaret")).getValue().toString()) >= 1440){

                    // 1440 minutes is 24 hours. For example, opening at minute 10,000 with
                    // SonZiyaret 8,500 gives a gap of 1,500 and triggers a reset. A stored 0 marks
                    // a fresh or already reset account; it also passes the test, but no dialog is
                    // shown.
                    if (Long.valueOf((dataSnapshot.child("SonZiyaret")).getValue().toString())!=0){
                        Dialog exampleDialog = new Dialog();
                        exampleDialog.show(getSupportFragmentManager(), "example dialog");
                    }

                    // Returns balance, experience, level and watering state to a fresh start;
                    // Gubre and GubreZamanı are left unchanged.
                    userData.child("Bakiye").setValue(0);
                    userData.child("SonZiyaret").setValue(0);
                    userData.child("Tecrübe").setValue(0);
                    userData.child("Sulama").setValue("True");
                    userData.child("SulamaZamanı").setValue(0);
                    userData.child("Seviye").setValue(1);
                }else{
                    System.out.println("********************************");
                    // Stamps this visit in minutes, so the next opening measures its gap from now.
                    userData.child("SonZiyaret").setValue(System.currentTimeMillis()/60000);
                }
                // The action buttons become visible only after the first snapshot has filled the
                // fields they read.
                loading.setVisibility(View.GONE);
                damlaSulama.setVisibility(View.VISIBLE);
                gubreButton.setVisibility(View.VISIBLE);
                seviyeAtlaButon.setVisibility(View.VISIBLE);

            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {
                Toast.makeText(getApplicationContext(), databaseError.getMessage(), Toast.LENGTH_LONG).show();
            }
        });



        güncelZaman = System.currentTimeMillis()/60000;

        // At this point the listener has not delivered data, so the gaps are measured against
        // timestamps of 0; every action calls kontrol again before using them.
        kontrol();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches the persistent listener; the one-shot settings queries end on their own after
        // one answer.
        userData.removeEventListener(kullanıcıDinleyici);
    }

    private void seviyeAtla() {
        // Taps made before the settings arrive do nothing.
        if (seviyeAtlamaGeliri == null) return;
        // The bar and güncelTecrübe both come from the same "Tecrübe" value.
        if (progressBar.getProgress() >= 100){

            userData.child("Seviye").setValue(güncelSeviye + 1);
            userData.child("Tecrübe").setValue(0);

            // The balance is kept locally and written in full, e.g. 2.5 plus a reward of 0.75
            // writes 3.25.
            güncelBakiye = güncelBakiye + seviyeAtlamaGeliri;

            userData.child("Bakiye").setValue(güncelBakiye);

            kontrol();

            Intent intent = new Intent(getApplicationContext(), UpLevel.class);
            // The reward is passed to UpLevel as a string extra under "miktar".
            intent.putExtra("miktar", Double.toString(seviyeAtlamaGeliri));
            System.out.println("*****0 "+miktar);
            startActivity(intent);

        }else{
            Toast.makeText(getApplicationContext(),"Please complete to 100%. After you finish, \n you can improve your tree.", Toast.LENGTH_LONG).show();
        }

    }

    private void gubreleme() {

        // Every action rechecks the auto-time setting, because the elapsed-minute logic relies on
        // the device clock.
        if (isTimeAutomatic(getApplicationContext())){
            kontrol();
            userData.child("SonZiyaret").setValue(System.currentTimeMillis()/60000);

            // Thirty minutes since GubreZamanı re-enables fertilizer, e.g. last at minute 1,000
            // and now 1,031 gives 31. Below 30, the stored flag decides.
            if(gubreGecenZaman >=30){
                userData.child("Gubre").setValue("True");
                gubreToplanabilirlik = "True";
            }

            if(gubreToplanabilirlik.equals("True")){

                // No experience is added here; onRewardedVideoCompleted adds it after playback.
                // The flag turns False only when a video is actually shown.
                if (mRewardedVideoAd.isLoaded()) {
                    mRewardedVideoAd.show();
                    userData.child("Gubre").setValue("False");
                }

                //onRewardedVideoCompleted methoduyla
                //devam ediyor

                if (güncelTecrübe >= 100){

                    Toast.makeText(getApplicationContext(),"You can improve your tree now. Thanks for watering your tree..", Toast.LENGTH_LONG).show();

                }


                güncelZaman = System.currentTimeMillis()/60000;
                // Stored in minutes; kontrol subtracts it from the current minute on the next tap.
                userData.child("GubreZamanı").setValue(güncelZaman);




            }else{
                Toast.makeText(getApplicationContext(), "You have to wait 30 minute to give fertilizer.", Toast.LENGTH_LONG).show();
            }
        }else{
            Dialogiki exampleDialog = new Dialogiki();
            exampleDialog.setCancelable(false);
            exampleDialog.show(getSupportFragmentManager(), "example dialog");
        }
    }

    private void damlaSulama() {
        // A null geçiş means the settings query has not answered yet.
        if (geçiş == null) return;
        if (isTimeAutomatic(getApplicationContext())){

            kontrol();

            userData.child("SonZiyaret").setValue(System.currentTimeMillis()/60000);

            // Twenty minutes since SulamaZamanı re-enables watering, e.g. last at minute 500 and
            // now 520 gives 20.
            if(gecenZaman>=20){
                userData.child("Sulama").setValue("True");
                toplanabilirlik = "True";
            }

            if(toplanabilirlik.equals("True")){

                // The interstitial appears only when the settings switch reads "Aktif" and an ad
                // has loaded; watering goes ahead either way.
                if(geçiş.equals("Aktif")){

                    if (mInterstitialAd.isLoaded()) {
                        mInterstitialAd.show();
                    }

                }

                // Adds the current band's gain to the experience from the last snapshot.
                tecrübeEkle(eklenecekTecrübe);

                // 242 minutes is 4 hours 2 minutes; this replaces any reminder already set.
                zamanla(242);

                if (güncelTecrübe >= 100){

                    Toast.makeText(getApplicationContext(),"You can improve your tree now. Thanks for watering your tree..", Toast.LENGTH_LONG).show();

                }

                güncelZaman = System.currentTimeMillis()/60000;
                userData.child("SulamaZamanı").setValue(güncelZaman);
                // Clearing the flag makes the next watering depend on the 20-minute gap.
                userData.child("Sulama").setValue("False");
                Toast.makeText(getApplicationContext(), "Your Tree Has Been Watered.", Toast.LENGTH_LONG).show();
            }else{
                Toast.makeText(getApplicationContext(), "You can water your tree 3 times in 1 hour.", Toast.LENGTH_LONG).show();
            }
        }else{
            Dialogiki exampleDialog = new Dialogiki();
            exampleDialog.setCancelable(false);
            exampleDialog.show(getSupportFragmentManager(), "example dialog");
        }
    }

    /**
     * Writes an absolute total computed from the last snapshot, e.g. 60 + 15 writes 75. Two calls
     * made before a new snapshot arrives start from the same base.
     */
    private void tecrübeEkle(int eklenecekTecrübe) {
        int yeniTecrübe = güncelTecrübe + eklenecekTecrübe ;
        userData.child("Tecrübe").setValue(yeniTecrübe);
    }

    /**
     * Recomputes the current minute and the minutes since the stored watering and fertilizer
     * times. Callers run it just before reading gecenZaman or gubreGecenZaman. While the
     * timestamps are 0, both gaps equal the full minute count and pass both thresholds.
     */
    private void kontrol(){

        güncelZaman = System.currentTimeMillis()/60000;
        gecenZaman = güncelZaman - databaseZaman;
        gubreGecenZaman = güncelZaman - gubreZaman;

    }

    private void loadRewardedVideoAd() {
        mRewardedVideoAd.loadAd("ca-app-pub-XXXXXXXXXXXXXXXX/REWARDED_AD_UNIT_ID",
                new AdRequest.Builder().build());
    }


    @Override
    public void onRewardedVideoAdLoaded() {
    }

    @Override
    public void onRewardedVideoAdOpened() {

    }

    @Override
    public void onRewardedVideoStarted() {

    }

    /**
     * A rewarded video plays once per load, so the next one is requested as soon as this one
     * closes.
     */
    @Override
    public void onRewardedVideoAdClosed() {
        loadRewardedVideoAd();
    }

    @Override
    public void onRewarded(RewardItem rewardItem) {

    }

    @Override
    public void onRewardedVideoAdLeftApplication() {

    }

    @Override
    public void onRewardedVideoAdFailedToLoad(int i) {

    }

    /**
     * Fertilizer experience is granted only after the video plays through; the grant does not
     * depend on the elapsed minutes that kontrol refreshes.
     */
    @Override
    public void onRewardedVideoCompleted() {

        kontrol();
        tecrübeEkle(eklenecekGubreTecrübe);

        Toast.makeText(getApplicationContext(), "Fertilizer poured into the tree..", Toast.LENGTH_LONG).show();

    }

    /**
     * Takes a delay in minutes and sets an exact RTC_WAKEUP alarm that wakes the device and fires
     * AlarmReceiver, e.g. 242 fires 4 h 2 min from now.
     */
    public void zamanla(int zaman) {

        final Calendar calendar = Calendar.getInstance();

        calendar.add(Calendar.MINUTE, zaman);

        alarmManager.setExact(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis() , broadcast);

    }

    /**
     * Reads the system auto-time flag from Settings.Global on API 17 and later and from
     * Settings.System before that; a missing value counts as 0, meaning off.
     */
    public boolean isTimeAutomatic(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            return Settings.Global.getInt(context.getContentResolver(), Settings.Global.AUTO_TIME, 0) == 1;
        } else {
            return Settings.System.getInt(context.getContentResolver(), Settings.System.AUTO_TIME, 0) == 1;
        }
    }

}
