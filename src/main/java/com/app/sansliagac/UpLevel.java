/*
 * Shows the amount passed in the "miktar" extra in a congratulation message, then opens
 * MainActivity after 5000 ms.
 */
package com.app.sansliagac;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

public class UpLevel extends AppCompatActivity {
TextView kazanc;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_up_level);
        kazanc = (TextView)findViewById(R.id.kazanc);

        // getStringExtra returns null when the extra is missing, and the concatenation then shows
        // "null".
        String miktar = getIntent().getStringExtra("miktar");

        kazanc.setText(miktar+" You won $. Congratulations");
        System.out.println("*****1 "+miktar);

        // new Handler() binds to the looper of the calling thread, which is the UI thread here, so
        // the Runnable runs on it after the five-second delay.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                startActivity(new Intent(getApplicationContext(), MainActivity.class));

            }
        }, 5000);
    }
}
