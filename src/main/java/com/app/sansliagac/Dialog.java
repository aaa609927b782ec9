/*
 * A fragment-hosted alert telling the user their progress was reset after 24 hours without
 * watering. MainActivity shows it when the stored last visit is more than a day old. Its single
 * button only closes it.
 */
package com.app.sansliagac;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatDialogFragment;

public class Dialog extends AppCompatDialogFragment {
    @Override
    public android.app.Dialog onCreateDialog(Bundle savedInstanceState) {
        // Use the Builder class for convenient dialog construction
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // Building the dialog in onCreateDialog lets the fragment manager recreate it after a
        // configuration change.
        builder.setTitle("Bad News.")
                .setMessage("You didn't water your tree for 24 hours. Your EXP level is reset. ")
                .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
        // Create the AlertDialog object and return it
        return builder.create();
    }
}
