package com.esri.arcgisruntime.internal.security;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import app.map.R;
import com.esri.arcgisruntime.io.MismatchedHostnameException;
import com.esri.arcgisruntime.security.SelfSignedResponse;
import com.esri.arcgisruntime.security.UserCredential;

@RunWith(RobolectricTestRunner.class)
public class AuthDialogsTest {
  private final Object[] mResult = new Object[1];

  private AlertDialog show(AuthDialogBase dialog, Bundle args) {
    Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    dialog.setArguments(args);
    dialog.setChallengeListener((result, error) -> mResult[0] = result);
    dialog.show(activity.getFragmentManager(), "auth");
    activity.getFragmentManager().executePendingTransactions();
    ShadowLooper.idleMainLooper();
    return (AlertDialog) dialog.getDialog();
  }

  @Test
  public void credentialDialogReturnsTheEnteredUserCredential() {
    Bundle args = new Bundle();
    args.putBoolean("invalid_challenge_creds", true);
    AlertDialog dialog = show(new CredentialDialog(), args);

    assertEquals(View.VISIBLE, dialog.findViewById(R.id.auth_error).getVisibility());
    assertFalse(dialog.getButton(AlertDialog.BUTTON_POSITIVE).isEnabled());
    ((EditText) dialog.findViewById(R.id.auth_username)).setText("ann");
    assertFalse("both fields are needed", dialog.getButton(AlertDialog.BUTTON_POSITIVE).isEnabled());
    ((EditText) dialog.findViewById(R.id.auth_password)).setText("secret");
    assertTrue(dialog.getButton(AlertDialog.BUTTON_POSITIVE).isEnabled());
    dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    ShadowLooper.idleMainLooper();

    UserCredential credential = (UserCredential) mResult[0];
    assertEquals("ann", credential.getUsername());
    assertEquals("secret", credential.getPassword());
  }

  @Test
  public void credentialDialogCancelledReturnsNoCredential() {
    AlertDialog dialog = show(new CredentialDialog(), new Bundle());
    assertEquals(View.GONE, dialog.findViewById(R.id.auth_error).getVisibility());
    mResult[0] = "unset";
    dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
    ShadowLooper.idleMainLooper();
    assertNull(mResult[0]);
  }

  @Test
  public void selfSignedDialogReturnsTheChoiceAndWhetherToRememberIt() {
    Bundle args = new Bundle();
    args.putSerializable("exception", new MismatchedHostnameException("other host", null, false));
    AlertDialog dialog = show(new SelfSignedDialog(), args);

    assertEquals(dialog.getContext().getString(R.string.arcgisruntime_self_signed_dialog_mismatched_title),
        ((TextView) dialog.findViewById(R.id.auth_title)).getText().toString());
    dialog.findViewById(R.id.auth_remember).performClick();
    dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
    ShadowLooper.idleMainLooper();

    SelfSignedResponse response = (SelfSignedResponse) mResult[0];
    assertFalse(response.isTrusted());
    assertTrue(response.isCacheEnabled());
  }
}
