/*
 * Opens the report form from home and checks that sending stays disabled until both name and
 * problem text are filled. A malformed e-mail raises an error dialog without clearing the form,
 * and a valid one sends and returns home.
 */
package com.norlarex.hunting_app.home;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.norlarex.hunting_app.R;

import org.junit.Test;

/** J12 report inappropriate content from the home screen. */
public class ReportTest extends HomeTest {

    private void type(int id, String text) {
        ((EditText) main.findViewById(id)).setText(text);
    }

    @Test
    public void reportWaitsForNameAndTextRefusesABadEmailThenIsSent() {
        startMain();
        main.findViewById(R.id.txtReport).performClick();
        waitForScreen(R.id.inappropriateContent);
        type(R.id.nameText, "Jan");
        // With only the name filled in, the button must still be disabled.
        assertFalse(main.findViewById(R.id.sendButton).isEnabled());
        type(R.id.problemText, "Offensive association name");
        waitUntil(() -> main.findViewById(R.id.sendButton).isEnabled());

        type(R.id.emailText, "not-an-email");
        main.findViewById(R.id.sendButton).performClick();
        // The error comes as a dialog over the form, which keeps the typed name.
        waitUntil(() -> dialogTexts().contains(main.getString(R.string.email_format_error)));
        assertTrue(screenTexts().contains("Jan"));

        type(R.id.emailText, "jan@example.test");
        main.findViewById(R.id.sendButton).performClick();
        waitForScreen(R.id.association);
    }
}
