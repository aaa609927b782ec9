/*
 * Registers a new account. uyeOl checks the form, then creates a Firebase Auth user from the email
 * and password. On success it writes an initial record under "Kullanıcılar/<uid>" and moves to
 * Login; on failure it shows a toast. The record sets Bakiye, SonZiyaret, Tecrübe, SulamaZamanı,
 * GubreZamanı and Seviye to 0, and Sulama and Gubre to "True". Odeme later reads Bakiye from this
 * record.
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
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

public class UyeOl extends AppCompatActivity {
    TextView mailText,parolaText,parolaText2,isimsoyisim,telefon,dogum;
    ImageView girisButonu;
    private FirebaseAuth mAuth;
    FirebaseDatabase database;
    DatabaseReference myRef;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_uye_ol);

        database = FirebaseDatabase.getInstance();
        myRef = database.getReference("Kullanıcılar");
        mailText = (TextView)findViewById(R.id.mailText);
        parolaText =(TextView)findViewById(R.id.parolaText);
        parolaText2 =(TextView)findViewById(R.id.parolaText2);
        girisButonu = (ImageView)findViewById(R.id.girisYapButon);
        isimsoyisim =(TextView)findViewById(R.id.isimsoyisim);
        telefon =(TextView)findViewById(R.id.telefon);
        dogum =(TextView)findViewById(R.id.dogum);

        mAuth = FirebaseAuth.getInstance();

        girisButonu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                uyeOl();
            }
        });

    }

    private void uyeOl() {
        // Warns when the first password is shorter than six characters. Firebase Auth also rejects
        // such passwords, and that rejection ends in the failure branch below.
        if(parolaText.getText().toString().length()<6){
            Toast.makeText(getApplicationContext(),"Your password must be at least 6 characters long", Toast.LENGTH_LONG).show();
        }

        // Email, both password fields and the name are required; empty text in any of them leads
        // to the "Fill in all fields." toast.
        if((!TextUtils.isEmpty(mailText.getText().toString()))&&(!TextUtils.isEmpty(parolaText.getText().toString()))&&(!TextUtils.isEmpty(parolaText2.getText().toString()))&&(!TextUtils.isEmpty(isimsoyisim.getText().toString()))){
            // Exact, case-sensitive comparison of the two password entries.
            if(parolaText.getText().toString().equals(parolaText2.getText().toString())){
                Toast.makeText(getApplicationContext(),"Completing Registration.", Toast.LENGTH_LONG).show();
                // The call is asynchronous. Because the listener is registered with this activity,
                // it is removed when the activity stops.
                mAuth.createUserWithEmailAndPassword(mailText.getText().toString(), parolaText.getText().toString())
                        .addOnCompleteListener(this, new OnCompleteListener<AuthResult>() {
                            @Override
                            public void onComplete(@NonNull Task<AuthResult> task) {
                                if(task.isSuccessful()){
                                    // A successful createUserWithEmailAndPassword signs the new
                                    // user in, so getCurrentUser() returns that account here. Each
                                    // child is a separate write.
                                    myRef.child(mAuth.getCurrentUser().getUid()).child("Mail").setValue(mailText.getText().toString());
                                    myRef.child(mAuth.getCurrentUser().getUid()).child("İsim").setValue(isimsoyisim.getText().toString());
                                    myRef.child(mAuth.getCurrentUser().getUid()).child("Bakiye").setValue(0);
                                    myRef.child(mAuth.getCurrentUser().getUid()).child("SonZiyaret").setValue(0);
                                    myRef.child(mAuth.getCurrentUser().getUid()).child("Tecrübe").setValue(0);
                                    myRef.child(mAuth.getCurrentUser().getUid()).child("Sulama").setValue("True");
                                    myRef.child(mAuth.getCurrentUser().getUid()).child("Gubre").setValue("True");
                                    myRef.child(mAuth.getCurrentUser().getUid()).child("SulamaZamanı").setValue(0);
                                    myRef.child(mAuth.getCurrentUser().getUid()).child("GubreZamanı").setValue(0);
                                    myRef.child(mAuth.getCurrentUser().getUid()).child("Seviye").setValue(0);
                                                    startActivity(new Intent(getApplicationContext(),Login.class));
                                } else{
                                    Toast.makeText(UyeOl.this, "Lütfen Bilgilerinizi Kontrol Ediniz.", Toast.LENGTH_SHORT).show();

                                }
                            }
                        });

            }else{
                Toast.makeText(getApplicationContext(),"Passwords entered do not match.", Toast.LENGTH_LONG).show();
            }

        }else{
            Toast.makeText(getApplicationContext(),"Fill in all fields.", Toast.LENGTH_LONG).show();

        }
    }
}
