/*
 * Exercises the authentication dialogs under Robolectric. Each dialog is shown on a freshly built
 * Activity and driven through its fields and buttons, and its answer is read from what the
 * challenge listener records. Bundle arguments decide what the dialog shows, such as the error
 * line or the mismatched-host title. One test instead runs the default challenge handler on a
 * background thread, finds the dialog it opens by the fragment tag "challenge", and checks the
 * response the handler returns once the dialog is confirmed.
 */
package com.esri.arcgisruntime.internal.security;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import app.map.R;
import com.esri.arcgisruntime.internal.io.ServerResource;
import com.esri.arcgisruntime.io.HttpResponseException;
import com.esri.arcgisruntime.io.MismatchedHostnameException;
import com.esri.arcgisruntime.security.AuthenticationChallenge;
import com.esri.arcgisruntime.security.AuthenticationChallengeResponse;
import com.esri.arcgisruntime.security.DefaultAuthenticationChallengeHandler;
import com.esri.arcgisruntime.security.SelfSignedResponse;
import com.esri.arcgisruntime.security.UserCredential;

@RunWith(RobolectricTestRunner.class)
public class AuthDialogsTest {
  /**
   * Single slot written by the listener set in show(). It is a one-element array so the lambda can
   * assign to it. JUnit makes a new instance for each test, so the slot starts null.
   */
  private final Object[] mResult = new Object[1];

  /**
   * Arguments are set before show() so the dialog can read them when it is created.
   * executePendingTransactions commits the fragment transaction at once, and idling the main
   * looper runs queued UI work. Together they make sure the returned AlertDialog already exists
   * and its views can be looked up.
   */
  private AlertDialog show(AuthDialogBase dialog, Bundle args) {
    Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    dialog.setArguments(args);
    // Only the result is stored and the error argument is dropped, so a cancelled dialog shows up
    // as a null result.
    dialog.setChallengeListener((result, error) -> mResult[0] = result);
    dialog.show(activity.getFragmentManager(), "auth");
    activity.getFragmentManager().executePendingTransactions();
    ShadowLooper.idleMainLooper();
    return (AlertDialog) dialog.getDialog();
  }

  @Test
  public void credentialDialogReturnsTheEnteredUserCredential() {
    Bundle args = new Bundle();
    // Marks the earlier credentials as rejected, which the test sees as the error view being
    // VISIBLE.
    args.putBoolean("invalid_challenge_creds", true);
    AlertDialog dialog = show(new CredentialDialog(), args);

    assertEquals(View.VISIBLE, dialog.findViewById(R.id.auth_error).getVisibility());
    // The positive button starts disabled. As the next assertions show, it is enabled only once
    // both username and password are non-empty.
    assertFalse(dialog.getButton(AlertDialog.BUTTON_POSITIVE).isEnabled());
    ((EditText) dialog.findViewById(R.id.auth_username)).setText("ann");
    assertFalse("both fields are needed", dialog.getButton(AlertDialog.BUTTON_POSITIVE).isEnabled());
    ((EditText) dialog.findViewById(R.id.auth_password)).setText("secret");
    assertTrue(dialog.getButton(AlertDialog.BUTTON_POSITIVE).isEnabled());
    dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    // Lets any posted callback run before the recorded result is read.
    ShadowLooper.idleMainLooper();

    UserCredential credential = (UserCredential) mResult[0];
    assertEquals("ann", credential.getUsername());
    assertEquals("secret", credential.getPassword());
  }

  @Test
  public void defaultHandlerAnswersACredentialChallengeWithTheDialogsCredential() throws Exception {
    Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    AuthenticationChallenge challenge = new AuthenticationChallenge(new ServerResource("http://127.0.0.1/gis", null,
        null), AuthenticationChallenge.Type.USER_CREDENTIAL_CHALLENGE, new HttpResponseException(499, "Token Required."));
    // handleChallenge runs on its own thread so the test thread stays free to idle the main looper
    // while the call is still pending.
    FutureTask<AuthenticationChallengeResponse> handled =
        new FutureTask<>(() -> new DefaultAuthenticationChallengeHandler(activity).handleChallenge(challenge));
    new Thread(handled).start();

    DialogFragment shown = null;
    // Polls up to 100 times, 20 ms apart (about 2 seconds), idling the main looper each round so
    // the handler's dialog transaction gets committed. If the fragment never appears, shown stays
    // null and the next line throws a NullPointerException.
    for (int i = 0; i < 100 && shown == null; i++) {
      Thread.sleep(20);
      ShadowLooper.idleMainLooper();
      shown = (DialogFragment) activity.getFragmentManager().findFragmentByTag("challenge");
    }
    AlertDialog dialog = (AlertDialog) shown.getDialog();
    ((EditText) dialog.findViewById(R.id.auth_username)).setText("ann");
    ((EditText) dialog.findViewById(R.id.auth_password)).setText("secret");
    dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    ShadowLooper.idleMainLooper();

    // Waits up to 10 seconds for the background call to finish after the click.
    AuthenticationChallengeResponse response = handled.get(10, TimeUnit.SECONDS);
    assertEquals(AuthenticationChallengeResponse.Action.CONTINUE_WITH_CREDENTIAL, response.getAction());
    assertEquals("ann", ((UserCredential) response.getParam()).getUsername());
  }

  @Test
  public void credentialDialogCancelledReturnsNoCredential() {
    AlertDialog dialog = show(new CredentialDialog(), new Bundle());
    assertEquals(View.GONE, dialog.findViewById(R.id.auth_error).getVisibility());
    // A non-null marker, so a null afterwards proves the listener was called with a null result
    // rather than never called.
    mResult[0] = "unset";
    dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
    ShadowLooper.idleMainLooper();
    assertNull(mResult[0]);
  }

  @Test
  public void selfSignedDialogReturnsTheChoiceAndWhetherToRememberIt() {
    Bundle args = new Bundle();
    // A mismatched-hostname exception in the arguments is what makes the dialog use the mismatched
    // title checked below.
    args.putSerializable("exception", new MismatchedHostnameException("other host", null, false));
    AlertDialog dialog = show(new SelfSignedDialog(), args);

    assertEquals(dialog.getContext().getString(R.string.arcgisruntime_self_signed_dialog_mismatched_title),
        ((TextView) dialog.findViewById(R.id.auth_title)).getText().toString());
    // Ticks the remember option before declining, so the response must carry isTrusted false with
    // caching enabled.
    dialog.findViewById(R.id.auth_remember).performClick();
    dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
    ShadowLooper.idleMainLooper();

    SelfSignedResponse response = (SelfSignedResponse) mResult[0];
    assertFalse(response.isTrusted());
    assertTrue(response.isCacheEnabled());
  }
}
