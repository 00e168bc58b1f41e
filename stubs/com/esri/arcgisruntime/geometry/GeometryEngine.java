// Stand-in for the map SDK (not served; README "Stand-ins"): projects geometries between WGS84 and Web Mercator.
package com.esri.arcgisruntime.geometry;

public final class GeometryEngine {
  private static final double EARTH_RADIUS = 6378137.0;

  private GeometryEngine() {
  }

  /** A geometry without a spatial reference is taken as WGS84. */
  /** The stand-in does not split at the antimeridian: an envelope becomes the polygon of its corners. */
  public static Geometry normalizeCentralMeridian(Geometry geometry) {
    if (!(geometry instanceof Envelope)) {
      return geometry;
    }
    Envelope envelope = (Envelope) geometry;
    PointCollection points = new PointCollection(envelope.getSpatialReference());
    points.add(new Point(envelope.getXMin(), envelope.getYMin(), envelope.getSpatialReference()));
    points.add(new Point(envelope.getXMax(), envelope.getYMin(), envelope.getSpatialReference()));
    points.add(new Point(envelope.getXMax(), envelope.getYMax(), envelope.getSpatialReference()));
    points.add(new Point(envelope.getXMin(), envelope.getYMax(), envelope.getSpatialReference()));
    return new Polygon(points);
  }

  public static Geometry project(Geometry geometry, SpatialReference spatialReference) {
    SpatialReference from = geometry.getSpatialReference() != null ? geometry.getSpatialReference() : SpatialReferences.getWgs84();
    if (from.equals(spatialReference)) {
      return geometry;
    }
    if (geometry instanceof Point) {
      Point point = (Point) geometry;
      return spatialReference.equals(SpatialReferences.getWebMercator())
          ? new Point(Math.toRadians(point.getX()) * EARTH_RADIUS,
              Math.log(Math.tan(Math.PI / 4 + Math.toRadians(point.getY()) / 2)) * EARTH_RADIUS, spatialReference)
          : new Point(Math.toDegrees(point.getX() / EARTH_RADIUS),
              Math.toDegrees(2 * Math.atan(Math.exp(point.getY() / EARTH_RADIUS)) - Math.PI / 2), spatialReference);
    }
    if (geometry instanceof Envelope) {
      Envelope envelope = (Envelope) geometry;
      Point min = (Point) project(new Point(envelope.getXMin(), envelope.getYMin(), from), spatialReference);
      Point max = (Point) project(new Point(envelope.getXMax(), envelope.getYMax(), from), spatialReference);
      return new Envelope(min, max);
    }
    PointCollection points = new PointCollection(spatialReference);
    for (Point point : ((Polygon) geometry).getPoints()) {
      points.add((Point) project(new Point(point.getX(), point.getY(), from), spatialReference));
    }
    return new Polygon(points);
  }
}
