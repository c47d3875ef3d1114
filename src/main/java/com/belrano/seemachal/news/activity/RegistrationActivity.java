/*
 * Runs the sign-up form. A press on the button checks the email and then the password, and stores
 * the trimmed name and email through Pref. It then moves on to MainActivity, finishing this
 * screen, only when CommonUtils reports a connection. The toolbar shows the sign-up title in its
 * own TextView, with an Up arrow that closes the screen.
 */
package com.belrano.seemachal.news.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.belrano.seemachal.news.R;
import com.belrano.seemachal.news.constants.AppConstants;
import com.belrano.seemachal.news.utils.CommonUtils;

/**
 * Checks the sign-up fields as LoginActivity does, keeps the name and email with Pref and then
 * opens MainActivity when a connection is present.
 */
public class RegistrationActivity extends BaseActivity implements View.OnClickListener {

    private Toolbar mToolbar;
    public TextView mTvTitle;
    private FrameLayout mHeaderLayout;
    private Button mBtnSignUp;
    private EditText mEtUserName, mEtEmail, mEtPassword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_registration);

        findViews();
        mBtnSignUp.setOnClickListener(this);
        setupToolbar();
    }

    private void findViews() {
        mHeaderLayout = (FrameLayout) findViewById(R.id.toolbar);
        mToolbar = (Toolbar) mHeaderLayout.findViewById(R.id.tl_toolbar);
        mTvTitle = (TextView) mHeaderLayout.findViewById(R.id.toolbar_title);

        mBtnSignUp = (Button) findViewById(R.id.ar_btnSignUp);
        mEtUserName = (EditText) findViewById(R.id.ar_etUserName);
        mEtEmail = (EditText) findViewById(R.id.ar_etEmail);
        mEtPassword = (EditText) findViewById(R.id.ar_etPassword);
    }

    private void setupToolbar() {
        mTvTitle.setText(R.string.sign_up);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
    }

    @Override
    public void onClick(View view) {
        submitForm();
        // The keyboard is hidden after every press, whether or not the form passed.
        closeKeyboard();
    }

    private void submitForm() {
        // A failed check has already put its error on the field and focused it. Returning early
        // leaves the password unchecked while the email is wrong.
        if (!CommonUtils.validatesEmail(mEtEmail, this)) {
            return;
        }
        if (!CommonUtils.validatesPassword(mEtPassword, this)) {
            return;
        }
        // The name itself is never checked, so an empty name is stored as an empty string. Both
        // values are written before the connection test, so they stay stored even when the
        // no-connection dialog shows instead.
        Pref.setValue(this, AppConstants.SIGN_UP_USERNAME, mEtUserName.getText().toString().trim());
        Pref.setValue(this, AppConstants.SIGN_UP_USER_EMAIL, mEtEmail.getText().toString().trim());

        if (CommonUtils.isNetConnected(this)) {
            startActivity(new Intent(getApplicationContext(), MainActivity.class));
            // Finishing takes the form off the back stack, so Back on the news screen does not
            // return here.
            finish();
        } else {
            CommonUtils.showAlertNoInternetConnection(this);
        }
    }

    /**
     * Up returns to the login screen below.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
