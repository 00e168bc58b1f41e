// Stand-in for the map SDK (not served; README "Stand-ins"): whether a view draws labels and animates them.
package com.esri.arcgisruntime.internal.jni;

public class CoreViewLabelProperties {
  private boolean mAnimationEnabled = true;
  private boolean mLabelingEnabled = true;

  public boolean isAnimationEnabled() {
    return mAnimationEnabled;
  }

  public void setAnimationEnabled(boolean animationEnabled) {
    mAnimationEnabled = animationEnabled;
  }

  public boolean isLabelingEnabled() {
    return mLabelingEnabled;
  }

  public void setLabelingEnabled(boolean labelingEnabled) {
    mLabelingEnabled = labelingEnabled;
  }
}
