// Stand-in for the map SDK (not served; README "Stand-ins"): the handler that asks the user: the credential dialog for a
// credential challenge, the self-signed dialog for an untrusted certificate; the challenging thread waits for the answer.
package com.esri.arcgisruntime.security;

import java.util.concurrent.CountDownLatch;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.esri.arcgisruntime.internal.security.AuthDialogBase;
import com.esri.arcgisruntime.internal.security.CredentialDialog;
import com.esri.arcgisruntime.internal.security.SelfSignedDialog;
import com.esri.arcgisruntime.security.AuthenticationChallengeResponse.Action;

public final class DefaultAuthenticationChallengeHandler implements AuthenticationChallengeHandler {
  private final Activity mActivity;

  public DefaultAuthenticationChallengeHandler(Activity activity) {
    mActivity = activity;
  }

  /** Shows the dialog on the main thread and answers with its result; a dismissed dialog cancels. */
  @Override
  public AuthenticationChallengeResponse handleChallenge(AuthenticationChallenge challenge) {
    boolean selfSigned = challenge.getType() == AuthenticationChallenge.Type.SELF_SIGNED_CHALLENGE;
    // Other challenge types are cancelled here, while the SDK's handler also answers OAuth and
    // client-certificate challenges.
    if (!selfSigned && challenge.getType() != AuthenticationChallenge.Type.USER_CREDENTIAL_CHALLENGE) {
      return new AuthenticationChallengeResponse(Action.CANCEL, null);
    }
    Bundle args = new Bundle();
    AuthDialogBase dialog;
    if (selfSigned) {
      dialog = new SelfSignedDialog();
      args.putSerializable("exception", challenge.getException());
    } else {
      dialog = new CredentialDialog();
      // a credential the server refused was entered before
      args.putBoolean("invalid_challenge_creds", challenge.getRemoteResource().getCredential() != null);
    }
    dialog.setArguments(args);
    Object[] answer = new Object[1];
    CountDownLatch answered = new CountDownLatch(1);
    dialog.setChallengeListener((result, error) -> {
      answer[0] = result;
      answered.countDown();
    });
    new Handler(Looper.getMainLooper()).post(() -> dialog.show(mActivity.getFragmentManager(), "challenge"));
    try {
      answered.await();
    } catch (InterruptedException e) {
      Thread.currentThread().interrupt();
    }
    return answer[0] == null ? new AuthenticationChallengeResponse(Action.CANCEL, null)
        : new AuthenticationChallengeResponse(selfSigned ? Action.CONTINUE_WITH_SELF_SIGNED_RESPONSE
            : Action.CONTINUE_WITH_CREDENTIAL, answer[0]);
  }
}
