/*
 * Lets a signed-in user request a withdrawal. onCreate attaches a listener that copies the
 * "Bakiye" value of the user's "Kullanıcılar" record into kullanıcıBakiyesi and keeps it current.
 * The send button runs gonder, which checks the form against that cached balance and then calls
 * işlemyap. işlemyap writes the reduced balance and pushes a request record under "Para Çekme
 * Talepleri". onDestroy removes the listener.
 */
package com.app.sansliagac;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

public class Odeme extends AppCompatActivity {
    TextView isim,iban,banka,tutar,mail;
ImageView menu,gönder;
CheckBox checkBox;
FirebaseDatabase database;
DatabaseReference myRef;
    DatabaseReference userData;
    /**
     * Cached balance; it is 0.0 until the first snapshot arrives and is refreshed on every change,
     * including the write made by işlemyap.
     */
    double kullanıcıBakiyesi;
    /**
     * Kept so onDestroy can detach this exact listener.
     */
    ValueEventListener bakiyeDinleyici;
    private FirebaseAuth mAuth;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_odeme);

        mAuth = FirebaseAuth.getInstance();
        database = FirebaseDatabase.getInstance();
        myRef = database.getReference("Para Çekme Talepleri");
        userData = database.getReference("Kullanıcılar").child(mAuth.getCurrentUser().getUid());

        menu = (ImageView)findViewById(R.id.menu);
        checkBox = (CheckBox)findViewById(R.id.checkBox);
        isim = (TextView)findViewById(R.id.isimsoyisim);
        iban = (TextView)findViewById(R.id.iban);
        banka = (TextView)findViewById(R.id.bankadı);
        tutar = (TextView)findViewById(R.id.tutar);
        gönder = (ImageView)findViewById(R.id.gönder);
        mail = (TextView)findViewById(R.id.mail);



        bakiyeDinleyici = userData.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                // Parsing through toString accepts both Long and Double values; the 0 written by
                // UyeOl comes back as "0", which gives 0.0. A "Bakiye" child must exist.
                kullanıcıBakiyesi = Double.valueOf(dataSnapshot.child("Bakiye").getValue().toString());
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {
                Toast.makeText(getApplicationContext(), databaseError.getMessage(), Toast.LENGTH_LONG).show();
            }
        });

        gönder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gonder();
            }
        });


        menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getApplicationContext(), Menu.class));
            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaching stops balance updates from reaching a destroyed activity.
        userData.removeEventListener(bakiyeDinleyici);
    }

    private void gonder() {
        // All five fields must be non-empty. The nested checks run in order, and the first one
        // that fails shows its own toast.
        if(!TextUtils.isEmpty(mail.getText().toString())&&!TextUtils.isEmpty(isim.getText().toString())&&!TextUtils.isEmpty(banka.getText().toString())&&!TextUtils.isEmpty(iban.getText().toString())&&!TextUtils.isEmpty(tutar.getText().toString())){

            // tutar must parse as a number, because Double.valueOf throws NumberFormatException on
            // other text. Example: 9.99 is rejected, 10 passes.
            if(Double.valueOf(tutar.getText().toString())>=10){
                if(checkBox.isChecked()){
                    // This check and the next are complements, so only one of them acts. Example:
                    // with a balance of 25, an amount of 30 shows the toast, while 25 calls
                    // işlemyap.
                    if(!(kullanıcıBakiyesi>=Double.valueOf(tutar.getText().toString()))){
                        Toast.makeText(getApplicationContext(),"Insufficient Balance.", Toast.LENGTH_LONG).show();
                    }
                    if(kullanıcıBakiyesi>=Double.valueOf(tutar.getText().toString())){
                        işlemyap();
                    }

                }else{
                    Toast.makeText(getApplicationContext(),"Remember to tick the box.", Toast.LENGTH_LONG).show();
                }

            }else{
                Toast.makeText(getApplicationContext(),"Minimum withdrawal amount is 10$", Toast.LENGTH_LONG).show();
            }

        }else{
            Toast.makeText(getApplicationContext(),"Please fill all fields.", Toast.LENGTH_LONG).show();
        }
    }

    private void işlemyap() {
        // The new balance is the cached balance minus the amount, for example 25 - 10 = 15, and it
        // is stored as a double.
        double kullanıcıBakiye = kullanıcıBakiyesi - Double.valueOf(tutar.getText().toString());
       userData.child("Bakiye").setValue(kullanıcıBakiye);

        // push() creates a unique, time-ordered key under the user's uid, so repeated requests sit
        // side by side instead of overwriting each other.
        DatabaseReference talep = myRef.child(mAuth.getCurrentUser().getUid()).push();
        talep.child("İsim Soyisim").setValue(isim.getText().toString());
        talep.child("Banka").setValue(banka.getText().toString());
        talep.child("IBAN").setValue(iban.getText().toString());
        // The amount is stored as the raw text the user typed, not as a number.
        talep.child("Tutar").setValue(tutar.getText().toString());
        talep.child("Mail Adresi").setValue(mail.getText().toString());

Toast.makeText(getApplicationContext(),"Your payment request has been received. Payment will be made within 24 hours.", Toast.LENGTH_LONG).show();
startActivity(new Intent(getApplicationContext(),MainActivity.class));
    }
}
