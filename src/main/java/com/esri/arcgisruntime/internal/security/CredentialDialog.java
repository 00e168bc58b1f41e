/*
 * Collects a username and password in an alert dialog and turns them into a UserCredential.
 * buildDialog binds the layout's fields and wires both buttons to one listener. configureDialog
 * then gates the positive button on what the fields hold. The listener stores a credential in
 * mResult only for the positive button and then finishes the challenge.
 */
package com.esri.arcgisruntime.internal.security;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import app.map.R;
import com.esri.arcgisruntime.security.UserCredential;

/**
 * Shows a dialog for username and password entry.
 */
public class CredentialDialog extends AuthDialogBase {
    /**
     * Assigned in buildDialog and read by configureDialog and the click listener, so buildDialog
     * has to run before either of them.
     */
    private EditText mUserName;
    private EditText mPassword;

    @Override
    public void buildDialog(AlertDialog.Builder builder, View dialogView) {
        Bundle args = getArguments();
        TextView authTitle = dialogView.findViewById(R.id.auth_title);
        authTitle.setTextColor(mTitleTextColor);
        // The error view is only made visible when this flag is true; nothing here ever hides it.
        if(args.getBoolean("invalid_challenge_creds")) {
            TextView authError = dialogView.findViewById(R.id.auth_error);
            authError.setVisibility(View.VISIBLE);
        }
        mUserName = dialogView.findViewById(R.id.auth_username);
        mUserName.setTextColor(mTextColor);
        mPassword = dialogView.findViewById(R.id.auth_password);
        mPassword.setTextColor(mTextColor);
        // One listener serves both buttons; onCredentialsChosen tells them apart by the which
        // argument.
        DialogInterface.OnClickListener listener =
            (dialog, which) -> onCredentialsChosen(dialog, which);
        builder
            .setPositiveButton(R.string.arcgisruntime_http_auth_request_dialog_button_positive, listener)
            .setNegativeButton(R.string.arcgisruntime_http_auth_request_dialog_button_negative, listener)
            .setView(dialogView);

    }
    
    @Override
    public void configureDialog(AlertDialog dialog) {
        // The positive button stays disabled until both username and password are entered
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(false);
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
            @Override
            public void afterTextChanged(Editable s) {
                // One watcher serves both fields, so a change in either re-checks both lengths;
                // for example, username "ab" with an empty password keeps the button disabled.
                dialog.getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(
                        mUserName.getText().length() > 0 && mPassword.getText().length() > 0);
            }
        };
        mUserName.addTextChangedListener(watcher);
        mPassword.addTextChangedListener(watcher);
    }

    /**
     * Only the positive button creates a credential; on the negative button mResult keeps whatever
     * it held, and finishChallenge runs in both cases.
     */
    private void onCredentialsChosen(final DialogInterface dialog, final int which) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            mResult = new UserCredential(mUserName.getText().toString(), mPassword.getText().toString());
        }

        finishChallenge(getActivity(), null);
    }
}
