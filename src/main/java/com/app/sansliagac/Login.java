/*
 * Signs a user in with email and password through Firebase Authentication and forwards to Menu,
 * while a second button opens UyeOl. onCreate wires the views and the FirebaseAuth instance, and
 * onStart skips the form when a session already exists. girisYap checks the two fields and starts
 * the asynchronous sign-in; its callback either navigates away or shows an error toast.
 */
package com.app.sansliagac;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseApp;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;

public class Login extends AppCompatActivity {

    TextView mailText,parolaText;
    ImageView girisButonu,uyeButonu;
    /**
     * Set in onCreate and read in onStart; this works because onCreate always runs first.
     */
    private FirebaseAuth mAuth;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);


        mailText = (TextView) findViewById(R.id.mailText);
        parolaText = (TextView) findViewById(R.id.parolaText);

        girisButonu = (ImageView) findViewById(R.id.girisYapButon);
        uyeButonu = (ImageView) findViewById(R.id.uyeOlButton);

        // Initializes the default Firebase app so that FirebaseAuth.getInstance has one to attach
        // to.
        FirebaseApp.initializeApp(this);
        mAuth = FirebaseAuth.getInstance();


        girisButonu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                girisYap();

            }
        });


        uyeButonu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getApplicationContext(),UyeOl.class));
            }
        });
    }

    private void girisYap() {
        // TextUtils.isEmpty is true only for null or zero-length text, so a field containing only
        // spaces passes this check and goes on to Firebase.
        if(TextUtils.isEmpty(mailText.getText().toString())||TextUtils.isEmpty(parolaText.getText().toString())){

            Toast.makeText(getApplicationContext(),"Please Complete Your Login Information.", Toast.LENGTH_LONG).show();

        }else{
            Toast.makeText(getApplicationContext(),"Logging In", Toast.LENGTH_SHORT).show();

            mAuth.signInWithEmailAndPassword(mailText.getText().toString(), parolaText.getText().toString())
                    .addOnCompleteListener(this, new OnCompleteListener<AuthResult>() {
                        @Override
                        public void onComplete(@NonNull Task<AuthResult> task) {
                            if (task.isSuccessful()) {
                                // Sign in success, go to the menu

                                Toast.makeText(Login.this, "Login Successful, Redirecting.", Toast.LENGTH_SHORT).show();
                                startActivity(new Intent(getApplicationContext(),Menu.class));
                                // finish removes Login from the back stack, so pressing Back from
                                // Menu does not return to the form.
                                finish();
                            } else {
                                // If sign in fails, display a message to the user.

                                Toast.makeText(Login.this, "Login failed. Check your information.", Toast.LENGTH_SHORT).show();

                            }
                        }
                    });

        }
    }


    @Override
    public void onStart() {
        super.onStart();
        // Firebase keeps the session between launches, so a returning user is sent straight to
        // Menu and this screen closes.
        if(mAuth.getCurrentUser()!=null){
            startActivity(new Intent(getApplicationContext(),Menu.class));
            finish();
        }


    }
}
