/*
 * Asks the user whether to accept a server certificate that failed validation and whether to
 * remember that choice, and records the answer as a SelfSignedResponse in mResult. buildDialog
 * adapts the text to the exception passed in the arguments and wires both buttons to
 * onRememberChoice. onRememberChoice then finishes the challenge.
 */
package com.esri.arcgisruntime.internal.security;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.TextView;

import app.map.R;
import com.esri.arcgisruntime.io.MismatchedHostnameException;
import com.esri.arcgisruntime.security.SelfSignedResponse;

/**
 * Shows a dialog indicating a self-signed certificate was detected for the server.
 *
 */
public class SelfSignedDialog extends AuthDialogBase {

    @Override
    public void buildDialog(AlertDialog.Builder builder, View dialogView) {
        Exception exception = (Exception)getArguments().getSerializable("exception");
        TextView authTitle = dialogView.findViewById(R.id.auth_title);
        TextView authMessage = dialogView.findViewById(R.id.auth_message);
        // A hostname mismatch swaps in its own title and message; any other exception keeps the
        // text from the layout.
        if (exception instanceof MismatchedHostnameException) {
            authTitle.setText(R.string.arcgisruntime_self_signed_dialog_mismatched_title);
            authMessage.setText(R.string.arcgisruntime_self_signed_dialog_mismatched_host);
        }
        authTitle.setTextColor(mTitleTextColor);
        authMessage.setTextColor(mTextColor);
        final CheckedTextView authRemember = dialogView.findViewById(R.id.auth_remember);
        // The view is toggled by hand on each click, so isChecked reflects the taps so far; it is
        // only read when a button is pressed.
        authRemember.setOnClickListener(v -> authRemember.toggle());
        authRemember.setTextColor(mTextColor);
        DialogInterface.OnClickListener listener =
            (dialog, which) -> onRememberChoice(authRemember, dialog, which);
        builder
            .setPositiveButton(R.string.arcgisruntime_self_signed_dialog_button_positive, listener)
            .setNegativeButton(R.string.arcgisruntime_self_signed_dialog_button_negative, listener)
            .setView(dialogView);
    }

    private void onRememberChoice(CheckedTextView authRemember, DialogInterface dialog, int which) {
        // The first argument follows the button, true for positive and false for negative, while
        // the second is the remember box state either way; any other button leaves mResult
        // unchanged but still finishes the challenge.
        switch (which) {
            case DialogInterface.BUTTON_POSITIVE: {
                mResult = new SelfSignedResponse(true, authRemember.isChecked());
                break;
            }

            case DialogInterface.BUTTON_NEGATIVE: {
                mResult = new SelfSignedResponse(false, authRemember.isChecked());
                break;
            }

            default: {
                break;
            }
        }

        finishChallenge(getActivity(), null);
    }
}
