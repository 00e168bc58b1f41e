// Stand-in for the map SDK (not served; README "Stand-ins"): a provider of local resources to a core task.
package com.esri.arcgisruntime.internal.jni;

public interface CoreResourceProvider {
}
