/*
 * Launches the app from its launcher intent and prints the screen's class, title and view tree to
 * standard output, for reading; nothing is asserted.
 */
package com.app.sansliagac;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Starts the app from its launcher intent in Robolectric and prints the screen it shows (README). */
@RunWith(RobolectricTestRunner.class)
public class Start extends Jobs {

    @Test
    public void launcher() throws Exception {
        Activity screen = launch();
        System.out.println("Screen " + screen.getClass().getSimpleName() + ", titled \"" + screen.getTitle() + "\":");
        print(screen.findViewById(android.R.id.content), "  ");
    }

    private static void print(View view, String indent) {
        // Ids print by resource entry name and only when set; any TextView, buttons included,
        // prints its text too.
        String id = view.getId() == View.NO_ID ? "" : " #" + view.getResources().getResourceEntryName(view.getId());
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        System.out.println(indent + view.getClass().getSimpleName() + id + text);
        // Each level indents two more spaces; the instanceof check in the loop stops at views that
        // are not groups.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            print(((ViewGroup) view).getChildAt(i), indent + "  ");
        }
    }
}
