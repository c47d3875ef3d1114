/*
 * Checks the login screen that the launcher opens by tapping sign-in three times: an email with no
 * @ and then a password of one space must each put an error on their field and start nothing,
 * while valid input must open MainActivity and finish the login screen. Screens.serve comes first
 * so that the news screen has a server to ask for posts.
 */
package com.belrano.seemachal.news;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;

import com.belrano.seemachal.news.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SignInTest {

    @Test
    public void signInChecksEmailThenPasswordThenOpensTheNews() throws Exception {
        Screens.serve();
        Activity login = Screens.launcher();
        EditText email = login.findViewById(R.id.al_etEmail);
        EditText password = login.findViewById(R.id.al_etPassword);

        email.setText("reader.news.test");
        password.setText("secret");
        login.findViewById(R.id.al_btnLogin).performClick();
        assertNotNull(email.getError());
        assertNull(shadowOf(login).getNextStartedActivity());

        email.setText("reader@news.test");
        // One space must count as no password, so the check has to look past whitespace.
        password.setText(" ");
        login.findViewById(R.id.al_btnLogin).performClick();
        assertNotNull(password.getError());
        assertNull(shadowOf(login).getNextStartedActivity());
        assertFalse(login.isFinishing());

        password.setText("secret");
        login.findViewById(R.id.al_btnLogin).performClick();
        Screens.next(login, MainActivity.class);
        assertTrue(login.isFinishing());
    }
}
