// Stand-in for the map SDK (not served; README "Stand-ins"): the result of evaluating an Arcade expression, handing on to its core.
package com.esri.arcgisruntime.arcade;

import com.esri.arcgisruntime.internal.jni.CoreArcadeEvaluationResult;

public final class ArcadeEvaluationResult {
  private final CoreArcadeEvaluationResult mCoreArcadeEvaluationResult;

  private ArcadeEvaluationResult(CoreArcadeEvaluationResult coreArcadeEvaluationResult) {
    mCoreArcadeEvaluationResult = coreArcadeEvaluationResult;
  }

  public static ArcadeEvaluationResult createFromInternal(CoreArcadeEvaluationResult coreArcadeEvaluationResult) {
    return coreArcadeEvaluationResult == null ? null : new ArcadeEvaluationResult(coreArcadeEvaluationResult);
  }

  public CoreArcadeEvaluationResult getInternal() {
    return mCoreArcadeEvaluationResult;
  }
}
