// Stand-in for the map SDK (not served; README "Stand-ins"): the base of the geometries; its core form holds it.
package com.esri.arcgisruntime.geometry;

import com.esri.arcgisruntime.internal.jni.CoreGeometry;

public abstract class Geometry {
  private final SpatialReference mSpatialReference;

  protected Geometry(SpatialReference spatialReference) {
    mSpatialReference = spatialReference;
  }

  public SpatialReference getSpatialReference() {
    return mSpatialReference;
  }

  /** The bounding envelope (null for a point). */
  public Envelope getExtent() {
    return null;
  }

  /** An envelope ("xmin"...) or a point ("x", "y") with its "spatialReference" wkid; null otherwise. */
  public static Geometry fromJson(String json) {
    // The SDK also reads polylines, polygons and multipoints; here they give null.
    com.google.gson.JsonObject object = com.google.gson.JsonParser.parseString(json).getAsJsonObject();
    SpatialReference spatialReference = object.has("spatialReference")
        ? new SpatialReference(object.getAsJsonObject("spatialReference").get("wkid").getAsInt()) : null;
    if (object.has("xmin")) {
      return new Envelope(object.get("xmin").getAsDouble(), object.get("ymin").getAsDouble(),
          object.get("xmax").getAsDouble(), object.get("ymax").getAsDouble(), spatialReference);
    }
    return object.has("x") ? new Point(object.get("x").getAsDouble(), object.get("y").getAsDouble(), spatialReference) : null;
  }

  public abstract GeometryType getGeometryType();

  /** The stand-in's geometries are made of straight segments only. */
  public boolean hasCurves() {
    return false;
  }

  public boolean isEmpty() {
    return false;
  }

  public CoreGeometry getInternal() {
    return new CoreGeometry(this);
  }
}
