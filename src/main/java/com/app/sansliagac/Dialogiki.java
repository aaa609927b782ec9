/*
 * A non-cancelable alert asking the user to set the device clock to automatic. MainActivity shows
 * it at start-up, and before watering or fertilizing, whenever the auto-time setting is off. It
 * has no buttons and cancelling is disabled, so the user cannot dismiss it.
 */
package com.app.sansliagac;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatDialogFragment;

public class Dialogiki extends AppCompatDialogFragment {
    @Override
    public android.app.Dialog onCreateDialog(Bundle savedInstanceState) {
        // Use the Builder class for convenient dialog construction
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("Opps..")
                .setCancelable(false)
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {


                    }
                })
                .setMessage("To play the game, the time and date settings of the device must be selected as 'Auto Adjust'. You can make this arrangement by going to the settings");
        // Create the AlertDialog object and return it
        return builder.create();
    }
}
