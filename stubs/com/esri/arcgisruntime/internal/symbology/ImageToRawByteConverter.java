// Stand-in for the map SDK (not served; README "Stand-ins"): gives the bytes of an image held in memory.
package com.esri.arcgisruntime.internal.symbology;

public interface ImageToRawByteConverter {
  byte[] convert() throws Exception;
}
