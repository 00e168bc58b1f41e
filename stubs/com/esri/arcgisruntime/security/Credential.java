// Stand-in for the map SDK (not served; README "Stand-ins"): the credential a resource is requested with: its user name, copies, JSON
// and listeners told when it changes.
package com.esri.arcgisruntime.security;

import java.util.EventObject;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import com.google.gson.Gson;

public abstract class Credential {
  protected String mUsername;
  private final transient List<CredentialChangedListener> mListeners = new CopyOnWriteArrayList<>();

  public String getUsername() {
    return mUsername;
  }

  public abstract Credential copy();

  public String toJson() {
    return new Gson().toJson(this);
  }

  public void addCredentialChangedListener(CredentialChangedListener listener) {
    mListeners.add(listener);
  }

  public void removeCredentialChangedListener(CredentialChangedListener listener) {
    mListeners.remove(listener);
  }

  protected void notifyCredentialChanged() {
    for (CredentialChangedListener listener : mListeners) {
      listener.credentialChanged(new CredentialChangedEvent(this));
    }
  }

  public static final class CredentialChangedEvent extends EventObject {
    public CredentialChangedEvent(Credential source) {
      super(source);
    }

    @Override
    public Credential getSource() {
      return (Credential) super.getSource();
    }
  }

  public interface CredentialChangedListener {
    void credentialChanged(CredentialChangedEvent event);
  }
}
