// Stand-in for the map SDK (not served; README "Stand-ins"): the base of the credential and self-signed certificate dialogs:
// builds an AlertDialog on the dialog's layout and hands the chosen result to a listener.
package com.esri.arcgisruntime.internal.security;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import app.map.R;

public abstract class AuthDialogBase extends DialogFragment {
  /** Receives the dialog's result (null when cancelled) and the error, if any. */
  public interface ChallengeListener {
    void onChallengeFinished(Object result, Throwable error);
  }

  protected Object mResult;
  protected int mTitleTextColor = Color.BLACK;
  protected int mTextColor = Color.DKGRAY;
  private ChallengeListener mListener;

  public abstract void buildDialog(AlertDialog.Builder builder, View dialogView);

  /** Called once the dialog is shown. */
  public void configureDialog(AlertDialog dialog) {
  }

  public void setChallengeListener(ChallengeListener listener) {
    mListener = listener;
  }

  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    // a self-signed certificate dialog is given the "exception" argument
    int layout = getArguments().containsKey("exception") ? R.layout.arcgisruntime_self_signed_dialog
        : R.layout.arcgisruntime_credential_dialog;
    View view = LayoutInflater.from(getActivity()).inflate(layout, null);
    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
    buildDialog(builder, view);
    final AlertDialog dialog = builder.create();
    dialog.setOnShowListener(shown -> configureDialog(dialog));
    return dialog;
  }

  protected void finishChallenge(Activity activity, Throwable error) {
    if (mListener != null) {
      mListener.onChallengeFinished(mResult, error);
    }
  }
}
