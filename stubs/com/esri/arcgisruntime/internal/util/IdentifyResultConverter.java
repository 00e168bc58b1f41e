// Stand-in for the map SDK (not served; README "Stand-ins"): turns core identify results into public ones.
package com.esri.arcgisruntime.internal.util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import com.esri.arcgisruntime.internal.jni.CoreArray;
import com.esri.arcgisruntime.mapping.view.IdentifyGraphicsOverlayResult;

public final class IdentifyResultConverter {
  private IdentifyResultConverter() {
  }

  public static List<IdentifyGraphicsOverlayResult> toIdentifyGraphicsOverlayResults(CoreArray results) {
    List<IdentifyGraphicsOverlayResult> converted = new ArrayList<>();
    for (long i = 0; i < results.size(); i++) {
      converted.add(IdentifyGraphicsOverlayResult.createFromInternal(results.get(i).getIdentifyGraphicsOverlayResult()));
    }
    results.dispose();
    return Collections.unmodifiableList(converted);
  }
}
