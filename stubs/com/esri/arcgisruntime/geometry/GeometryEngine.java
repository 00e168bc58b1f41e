// Stand-in for the map SDK (not served; README "Stand-ins"): projects geometries between WGS84 and Web Mercator, finds the nearest coordinate.
package com.esri.arcgisruntime.geometry;

import java.util.ArrayList;
import java.util.List;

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
      // Only WGS84 and Web Mercator are handled: any target other than Web Mercator gets the
      // inverse Mercator formula, while the map SDK projects between any spatial references it
      // supports.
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
    if (geometry instanceof Multipoint) {
      return new Multipoint(project(((Multipoint) geometry).getPoints(), from, spatialReference), spatialReference);
    }
    List<List<Point>> parts = new ArrayList<>();
    for (ImmutablePart part : ((Multipart) geometry).getParts()) {
      parts.add(project(part, from, spatialReference));
    }
    return geometry instanceof Polyline ? new Polyline(parts, spatialReference) : new Polygon(parts, spatialReference);
  }

  private static List<Point> project(List<Point> points, SpatialReference from, SpatialReference to) {
    List<Point> projected = new ArrayList<>();
    for (Point point : points) {
      projected.add((Point) project(new Point(point.getX(), point.getY(), from), to));
    }
    return projected;
  }

  /** The point of the geometry's vertices or segments (a polygon's rings closed) nearest to the point. */
  public static ProximityResult nearestCoordinate(Geometry geometry, Point point) {
    Point location = (Point) project(point, geometry.getSpatialReference());
    List<List<Point>> parts = new ArrayList<>();
    if (geometry instanceof Multipart) {
      parts.addAll(((Multipart) geometry).getParts());
    } else {
      parts.add(geometry instanceof Multipoint ? ((Multipoint) geometry).getPoints() : List.of((Point) geometry));
    }
    Point nearest = null;
    double best = Double.MAX_VALUE;
    for (List<Point> part : parts) {
      int segments = geometry instanceof Polygon ? part.size() : Math.max(part.size() - 1, 1);
      for (int i = 0; i < segments && !part.isEmpty(); i++) {
        Point a = part.get(i);
        Point b = part.get((i + 1) % part.size());
        double dx = b.getX() - a.getX();
        double dy = b.getY() - a.getY();
        double lengthSquared = dx * dx + dy * dy;
        double t = lengthSquared == 0 ? 0 : Math.max(0, Math.min(1,
            ((location.getX() - a.getX()) * dx + (location.getY() - a.getY()) * dy) / lengthSquared));
        Point candidate = new Point(a.getX() + t * dx, a.getY() + t * dy, geometry.getSpatialReference());
        double distance = Math.hypot(candidate.getX() - location.getX(), candidate.getY() - location.getY());
        if (distance < best) {
          best = distance;
          nearest = candidate;
        }
      }
    }
    // The result holds only the coordinate, whereas the map SDK's proximity result also gives the
    // distance and the part and point index.
    return new ProximityResult(nearest);
  }
}
