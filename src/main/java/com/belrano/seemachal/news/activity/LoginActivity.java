/*
 * Sign-in screen that gathers an email and password and checks them only with the CommonUtils
 * validators. It then opens MainActivity if the device is online. onCreate binds views before
 * attaching listeners and configuring the toolbar, because both of those steps use the bound
 * views. Pressing back goes to the launcher home screen rather than to the previous activity.
 */
package com.belrano.seemachal.news.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.belrano.seemachal.news.R;
import com.belrano.seemachal.news.utils.CommonUtils;

public class LoginActivity extends BaseActivity implements View.OnClickListener {

    private Toolbar mToolbar;
    public TextView mTvTitle;
    private FrameLayout mHeaderLayout;
    private Button mBtnLogin;
    String email;
    String password;
    private EditText mEtEmail, mEtPassword;
    private TextView mTvSignUp;
    static Boolean isChecked = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        // Must run first: setListener and setupToolbar dereference the views it binds.
        findViews();
        setListener();
        setupToolbar();
    }

    private void findViews() {
        mHeaderLayout = (FrameLayout) findViewById(R.id.toolbar);
        mToolbar = (Toolbar) mHeaderLayout.findViewById(R.id.tl_toolbar);
        mTvTitle = (TextView) mHeaderLayout.findViewById(R.id.toolbar_title);

        mBtnLogin = (Button) findViewById(R.id.al_btnLogin);
        mTvSignUp = (TextView) findViewById(R.id.al_tvSignUp);

        mEtEmail = (EditText) findViewById(R.id.al_etEmail);
        mEtPassword = (EditText) findViewById(R.id.al_etPassword);

    }

    private void setListener() {

        mBtnLogin.setOnClickListener(this);
        mTvSignUp.setOnClickListener(this);

    }

    private void setupToolbar() {
        mTvTitle.setText(R.string.sign_in);
        setSupportActionBar(mToolbar);
        // No up arrow is shown; back is handled in onBackPressed instead.
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){

            case R.id.al_btnLogin:
                // Trimmed copies are kept in fields, but submitForm validates the EditText views
                // themselves.
                email = mEtEmail.getText().toString().trim();
                password = mEtPassword.getText().toString().trim();
                submitForm();
                // Runs whether or not validation passed, so the keyboard also closes when an error
                // is shown.
                closeKeyboard();

                break;

            case R.id.al_tvSignUp:
                startActivity(new Intent(getApplicationContext(), RegistrationActivity.class));
                break;
        }

    }

    /**
     * Sends the user to the launcher home screen and finishes this activity instead of returning
     * to whatever screen opened it.
     */
    @Override
    public void onBackPressed() {
        Intent startMain = new Intent(Intent.ACTION_MAIN);
        startMain.addCategory(Intent.CATEGORY_HOME);
        startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(startMain);
        finish();
    }

    /**
     * Checks run in order and stop at the first failure: an invalid email returns before the
     * password is checked. Connectivity is checked only after both pass. On success MainActivity
     * starts and this activity finishes, so back from MainActivity does not return here.
     */
    private void submitForm() {
        if (!CommonUtils.validatesEmail(mEtEmail, this)) {
            return;
        }
        if (!CommonUtils.validatesPassword(mEtPassword, this)) {
            return;
        }

        if (CommonUtils.isNetConnected(this)) {
            startActivity(new Intent(getApplicationContext(), MainActivity.class));
            finish();
        } else {
            CommonUtils.showAlertNoInternetConnection(this);
        }
    }

}
