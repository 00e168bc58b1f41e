package com.esri.arcgisruntime.internal.mapping.view;

import com.esri.arcgisruntime.concurrent.ListenableFuture;
import com.esri.arcgisruntime.geometry.EnvelopeBuilder;
import com.esri.arcgisruntime.geometry.Geometry;
import com.esri.arcgisruntime.geometry.GeometryBuilder;
import com.esri.arcgisruntime.geometry.GeometryEngine;
import com.esri.arcgisruntime.geometry.GeometryType;
import com.esri.arcgisruntime.geometry.MultipartBuilder;
import com.esri.arcgisruntime.geometry.MultipointBuilder;
import com.esri.arcgisruntime.geometry.Part;
import com.esri.arcgisruntime.geometry.Point;
import com.esri.arcgisruntime.geometry.PointBuilder;
import com.esri.arcgisruntime.geometry.PolygonBuilder;
import com.esri.arcgisruntime.geometry.PolylineBuilder;
import com.esri.arcgisruntime.internal.util.Preconditions;
import com.esri.arcgisruntime.mapping.view.Graphic;
import com.esri.arcgisruntime.mapping.view.GraphicsOverlay;
import com.esri.arcgisruntime.mapping.view.SketchEditConfiguration;
import com.esri.arcgisruntime.mapping.view.SketchVertex;
import com.esri.arcgisruntime.mapping.view.SpatialReferenceChangedEvent;
import com.esri.arcgisruntime.mapping.view.SpatialReferenceChangedListener;
import com.esri.arcgisruntime.symbology.Symbol;

import java.util.ArrayList;
import java.util.List;

/**
 * Base class for editing sketches. Each tool has its own vision of what a sketch is, so this class can be seen as
 * the "model" of a sketch.
 */
public abstract class SketchTool {

  /**
   * Indicates the source of user input.
   */
  public enum InputSource {
    /**
     * Input from a mouse or touchpad.
     */
    MOUSE,

    /**
     * Input from a touch screen.
     */
    TOUCH
  }

  /**
   * Identifies the type of callout content to be shown during a given context menu request.
   */
  public enum HitResultType {
    /**
     * The user is prompted to remove the selected vertex.
     */
    REMOVE_VERTEX,

    /**
     * The user is prompted to clear the current part.
     */
    CLEAR_PART,

    /**
     * The user is not prompted.
     */
    NONE
  }


  /**
   * The geometry builder that is used to build the geometry.
   */
  protected GeometryBuilder geometryBuilder;

  /**
   * Index of the currently selected part (for tools that support multi-part geometries).
   */
  protected int selectedPartIndex = -1;

  /**
   * Currently selected vertex.
   */
  protected SelectedVertex selectedVertex = null;

  /**
   * Whether or not the geometry made by this SketchEditor has changed.
   */
  protected boolean dirty = false;

  /**
   * The list of graphics that represent modifiable vertices.
   */
  protected final List<Graphic> vertexGraphics = new ArrayList<>();

  /**
   * The list of graphics that represent potential new vertex locations.
   */
  protected final List<Graphic> midpointGraphics = new ArrayList<>();

  protected final MapSketchEditor mapSketchEditor;

  protected final SketchEditorImpl sketchEditorImpl;

  /**
   * The graphics overlay that displays any visual elements belonging to the current sketch.
   */
  protected final GraphicsOverlay graphicsOverlay;

  /**
   * The graphics that represent part outlines.
   */
  protected final List<Graphic> partOutlineGraphics;

  /**
   * The graphics that represent part fills.
   */
  protected final List<Graphic> partFillGraphics;

  /**
   * The graphic that represents the sketch geometry.
   */
  protected Graphic selectionGraphic;

  /**
   * Constructs a SketchTool that displays its sketch in the graphics overlay of the given map sketch editor.
   *
   * @param mapSketchEditor a sketch editor
   * @param sketchEditorImpl the sketch editor implementation
   */
  public SketchTool(MapSketchEditor mapSketchEditor, SketchEditorImpl sketchEditorImpl) {
    // The editor must exist before the listener is registered and the overlay is read below.
    if (mapSketchEditor == null) {
      throw new IllegalStateException("The sketch editor is not set on the map view");
    }
    Preconditions.checkNotNull(sketchEditorImpl, "sketchEditorImpl");
    this.mapSketchEditor = mapSketchEditor;
    this.mapSketchEditor.addSpatialReferenceChangedListener(new SpatialReferenceChangedListener() {
      @Override
      public void spatialReferenceChanged(SpatialReferenceChangedEvent spatialReferenceChangedEvent) {
        updateGeometryBuilder();
      }
    });
    this.sketchEditorImpl = sketchEditorImpl;

    graphicsOverlay = this.mapSketchEditor.getGraphicsOverlay();
    // The overlay's selection color follows the sketch style, so selected parts and vertices use
    // it.
    this.graphicsOverlay.setSelectionColor(sketchEditorImpl.getSketchStyle().getSelectionColor());
    selectedPartIndex = -1;

    partOutlineGraphics = new ArrayList<>();
    partFillGraphics = new ArrayList<>();

    // The builder is made here in case the spatial reference is already known; otherwise it stays
    // null until the listener fires.
    updateGeometryBuilder();
  }

  /**
   * Checks if the vertex's part and point indexes are inside the expected ranges.
   *
   * @param vertex     to check
   * @param isPolyline if isPolyline is true then the point count in the part has to be greater than index + 1
   * @return true if index is within allowed range, false otherwise
   */
  private boolean isValidMultipartVertex(SketchVertex vertex, boolean isPolyline) {
    // The cast assumes a polyline or polygon builder; callers reach this only for those geometry
    // types.
    MultipartBuilder builder = (MultipartBuilder) geometryBuilder;
    int partIndex = vertex.getPartIndex();
    int pointIndex = vertex.getPointIndex();
    int insertionIndex = vertex.getInsertionIndex();
    // A negative point index marks a mid vertex, which is checked by its insertion index instead.
    if (pointIndex < 0) { // midvertex
      if (partIndex >= 0 && partIndex < builder.getParts().size()) {
        Part part = builder.getParts().get(partIndex);
        // A polyline with n points has n - 1 segments, so it offers n - 1 midpoints; a polygon
        // ring closes back to its start and offers n. For example, 4 points give insertion indexes
        // 0 to 2 on a polyline and 0 to 3 on a polygon.
        int limit = isPolyline ? part.getPointCount() - 1 : part.getPointCount();
        if (insertionIndex >= 0 && insertionIndex < limit) {
          return true;
        }
      }
    } else {
      if (partIndex >= 0 && partIndex < builder.getParts().size()) {
        // A point index that reaches this branch is already known to be zero or more.
        if (pointIndex < builder.getParts().get(partIndex).getPointCount()) {
          return true;
        }
      }
    }
    return false;
  }

  /**
   * Updates the geometry builder used to build and edit the geometry as needed,
   * either when the tool is first initialized or if the spatial reference has changed.
   */
  private void updateGeometryBuilder() {
    // The builder cannot be made until the editor has a spatial reference; the listener registered
    // in the constructor calls this again when one arrives or changes.
    if (mapSketchEditor != null && mapSketchEditor.getSpatialReference() != null) {
      // A new builder is made only when none exists or the spatial reference differs, so repeated
      // events with the same reference keep the current sketch.
      if (geometryBuilder == null
        || !mapSketchEditor.getSpatialReference().equals(geometryBuilder.getSpatialReference())) {
        // This calls the abstract getGeometryType during construction, before subclass fields are
        // initialized, so implementations must not depend on their own instance state.
        GeometryType geometryType = getGeometryType();
        switch (geometryType) {
          case POINT:
            geometryBuilder = new PointBuilder(mapSketchEditor.getSpatialReference());
            break;
          case MULTIPOINT:
            geometryBuilder = new MultipointBuilder(mapSketchEditor.getSpatialReference());
            break;
          case POLYLINE:
            geometryBuilder = new PolylineBuilder(mapSketchEditor.getSpatialReference());
            break;
          case POLYGON:
            geometryBuilder = new PolygonBuilder(mapSketchEditor.getSpatialReference());
            break;
          case ENVELOPE:
            geometryBuilder = new EnvelopeBuilder(mapSketchEditor.getSpatialReference());
            break;
          default:
            throw new UnsupportedOperationException("The geometry type " + geometryType + " is not supported yet!");
        }
      }
    }
  }

  /**
   * Adds a new part to the geometry (if supported).
   *
   * @return the index of the new part, or -1 if parts are not supported
   */
  protected int addPart() {
    if (geometryBuilder instanceof MultipartBuilder) {
      MultipartBuilder builder = (MultipartBuilder) geometryBuilder;
      builder.addPart();
      // The new part is appended, so its index is the last one.
      return builder.getParts().size() - 1;
    }
    return -1;
  }

  /**
   * Determines the effect that a pointer click should have.
   * @param screenX screen x coordinate
   * @param screenY screen y coordinate
   * @param input input type - mouse, touch, etc.
   * @return ListenableFuture containing HitResult
   */
  public abstract ListenableFuture<HitResult> hitTestAsync(double screenX, double screenY, InputSource input);

  /**
   * Creates a Point from screen coordinates.
   *
   * @param screenX the position on screen in x
   * @param screenY the position on screen in y
   * @return the position as a Point
   */
  protected Point toPoint(double screenX, double screenY) {
    return mapSketchEditor.screenToLocation(new double[]{screenX, screenY});
  }

  /**
   * Returns the nearest geometry boundary to the given point.
   *
   * @param geometry a geometry to snap to
   * @param screenVertex the position on screen
   * @return the new snapped point
   */
  protected Point snapToGeometry(Geometry geometry, double[] screenVertex) {
    // The screen position is converted to map coordinates first, then snapped to the closest point
    // on the geometry.
    return GeometryEngine.nearestCoordinate(geometry, mapSketchEditor.screenToLocation(screenVertex))
      .getCoordinate();
  }

  /**
   * Determine what type of entity ( e.g. vertex/midpoint/part ) the tapped graphic is representative of,
   * and take further action as required.  Several graphics collections can be in play here because the nature of the entity dictates
   * which collection we specify for hit testing.
   * @param potentialHits An often-times empty list of graphics associated with underlying geometry.
   * @param screenVertex the location where the user tapped; useful when handling parts.
   * @return A selection result detailing which part index ( if any ) has been selected
   */
  protected HitResult hitTestGraphics(List<Graphic> potentialHits, final double[] screenVertex) {
    // Stays null when no graphic in the list is a vertex, midpoint or part graphic.
    HitResult result = null;
    //traverse the found graphics - if we find a match on a selectable aspect then process the hit
    for (Graphic g : potentialHits) {
      // A vertex hit stops the search, so a part hit further on can't reset the selection; it
      // offers the vertex's removal only when the context menu is enabled.
      if (vertexGraphics.contains(g)) {
        selectVertex(new SelectedVertex(g));
        if (isContextMenuEnabled()) {
          result = new HitResult(HitResultType.REMOVE_VERTEX, (Point) g.getGeometry());
        }
        break;
      } else if (midpointGraphics.contains(g)) {
        // A midpoint hit always ends the search and never prompts the user.
        result = new HitResult(HitResultType.NONE, null);
        selectVertex(new SelectedVertex(g));
        break;
      } else if (partOutlineGraphics.contains(g) || partFillGraphics.contains(g)) {
        // Part graphics carry their index in the PART_INDEX attribute; graphics without it are
        // skipped.
        Integer partIndex = (Integer) g.getAttributes().get("PART_INDEX");
        if (partIndex != null && isPartSelectionAllowed()) {
          selectPart(partIndex);
          if (isContextMenuEnabled()) {
            // The callout point is snapped to the part's outline so it sits on the geometry rather
            // than at the raw tap.
            result = new HitResult(HitResultType.CLEAR_PART, snapToGeometry(g.getGeometry(), screenVertex));
          }
        }
      }
    }
    return result;
  }

  /**
   * Finds the vertex graphic that shows the given vertex.
   * @param vertex the vertex to find the graphic of
   * @return the vertex graphic, or null if none shows the vertex
   */
  public abstract Graphic findVertexGraphic(SketchVertex vertex);

  /**
   * Gets the appropriate symbol for the given geometry type.
   *
   * @param geometryType a geometryType
   * @return a symbol
   */
  protected Symbol symbolFor(GeometryType geometryType) {
    SketchSymbols symbols = sketchEditorImpl.getSymbolAdapter();
    if (geometryType == GeometryType.POLYLINE) {
      return symbols.getLineSymbol();
    } else if (geometryType == GeometryType.POLYGON) {
      return symbols.getFillSymbol();
    } else if (geometryType == GeometryType.POINT || geometryType == GeometryType.MULTIPOINT) {
      return symbols.getVertexSymbol();
    }
    // Envelope and any other type have no symbol here.
    return null;
  }

  /**
   * Select the specified part index and display it.
   *
   * @param partIndex the index of the part to select
   */
  protected void selectPart(int partIndex) {
    // The previous selection is cleared even when the index below is rejected, so an invalid index
    // leaves nothing selected.
    resetSelection();
    if (geometryBuilder == null || !(geometryBuilder instanceof MultipartBuilder)) {
      return;
    }
    MultipartBuilder builder = (MultipartBuilder) geometryBuilder;
    if (partIndex >= 0 && partIndex < builder.getParts().size()) {
      selectedPartIndex = partIndex;
      // The outline list may be shorter than the part list, so its size is checked before
      // indexing.
      if (partIndex < partOutlineGraphics.size()) {
        partOutlineGraphics.get(partIndex).setSelected(true);
      }
      // Only the fill list's being non-empty is checked, so it must hold a graphic for every part
      // whenever it holds any.
      if (partFillGraphics.size() > 0 && getGeometryType() == GeometryType.POLYGON) {
        partFillGraphics.get(partIndex).setSelected(true);
      }
    }
  }

  /**
   * Translate a given part index in x and/or y.
   *
   * @param partIndex index of the part to select.
   * @param dX        distance to displace in x, in map units.
   * @param dY        distance to displace in y, in map units.
   */
  protected void translatePart(int partIndex, final double dX, final double dY) {
    if (geometryBuilder instanceof MultipartBuilder) {
      MultipartBuilder builder = (MultipartBuilder) geometryBuilder;
      // A fresh builder of the same type and spatial reference supplies a new part; its first part
      // receives the shifted points.
      MultipartBuilder newPartBuilder = createPartBuilder();
      if (partIndex < 0 || partIndex >= builder.getParts().size()) {
        return;
      }
      Part part = builder.getParts().get(partIndex);
      for (int i = 0; i < part.getPointCount(); ++i) {
        // Only x and y are shifted; the new points are built without z or m.
        newPartBuilder.addPoint(new Point(
          part.getPoint(i).getX() + dX,
          part.getPoint(i).getY() + dY));
      }
      //replace part with the new translated part
      builder.getParts().set(partIndex, newPartBuilder.getParts().get(0));
      // The subclass refreshes its state before listeners are told about the change.
      onSketchChanged();
      notifyChanged();
    }
  }

  /**
   * Removes a point from the geometry. Does nothing if the index is out of range.
   *
   * @param partIndex Index of the part containing the point to replace (for polyline and polygon sketches).
   * @param pointIndex Index of the point to remove.
   */
  protected void removePoint(int partIndex, int pointIndex) {
    if (geometryBuilder == null) {
      return;
    }
    switch (getGeometryType()) {
      case MULTIPOINT: {
        MultipointBuilder multipoint = ((MultipointBuilder) geometryBuilder);
        if (pointIndex >= 0 && pointIndex < multipoint.getPoints().size()) {
          multipoint.getPoints().remove(pointIndex);
        }
        break;
      }
      case POINT: {
        PointBuilder pointBuilder = (PointBuilder) geometryBuilder;
        if (pointIndex == 0) {
          // A point sketch is emptied by setting its coordinates to NaN rather than removing it.
          pointBuilder.setXY(Double.NaN, Double.NaN);
        }
        break;
      }
      case POLYLINE:
      case POLYGON:
        MultipartBuilder multipart = (MultipartBuilder) geometryBuilder;
        if (partIndex >= 0 && partIndex < multipart.getParts().size()) {
          Part part = multipart.getParts().get(partIndex);
          if (pointIndex >= 0 && pointIndex < part.getPointCount()) {
            part.removePoint(pointIndex);
          }
        }
        break;
    }
  }

  /**
   * Inserts the specified point in the geometry.
   * Use part index and insertion index to specify where the point should be added in the geometry.
   *
   * @param partIndex Index of the part to modify.
   * @param insertionIndex Location within the part where the point should be inserted.
   * @param mapPoint the point to insert
   */
  protected void insertPoint(int partIndex, int insertionIndex, final Point mapPoint) {
    if (geometryBuilder == null) {
      return;
    }
    switch (getGeometryType()) {
      case MULTIPOINT: {
        MultipointBuilder multipoint = (MultipointBuilder) geometryBuilder;
        // An index past the end appends instead, so insertion never throws for out-of-range
        // values.
        if (insertionIndex >= 0 && insertionIndex < multipoint.getPoints().size()) {
          multipoint.getPoints().add(insertionIndex, mapPoint);
        } else {
          multipoint.getPoints().add(mapPoint);
        }
        break;
      }
      case POINT:
        PointBuilder pointBuilder = (PointBuilder) geometryBuilder;
        pointBuilder.replaceGeometry(mapPoint);
        break;
      case POLYLINE:
      case POLYGON:
        MultipartBuilder multipart = (MultipartBuilder) geometryBuilder;

        // An empty multipart sketch gets a first part, so inserting into part 0 works on a new
        // sketch.
        if (multipart.getParts().size() == 0) {
          addPart();
        }
        if (partIndex >= 0 && partIndex < multipart.getParts().size()) {
          Part part = multipart.getParts().get(partIndex);
          // As with multipoints, an index at or past the point count appends to the end of the
          // part.
          if (insertionIndex >= 0 && insertionIndex < part.getPointCount()) {
            part.addPoint(insertionIndex, mapPoint);
          } else {
            part.addPoint(mapPoint);
          }
        }
        break;
    }
  }

  /**
   * Replaces the sketch geometry with the given one, recording the change so that it can be undone.
   * @param geometry the new geometry
   */
  public void recordGeometryChange(Geometry geometry) {
    // The current geometry is captured before the action runs, so undo restores it.
    sketchEditorImpl.performAction(new ReplaceGeometryAction(this, this.geometryBuilder.toGeometry(), geometry));
  }

  /**
   * Sets the vertex to be selected.
   *
   * @param selectedVertex   The vertex that needs to be selected
   */
  public void setSelectedVertex(SelectedVertex selectedVertex) {
    final SketchVertex sketchVertex;
    if (selectedVertex == null) {
      if (this.selectedVertex == null) {
        return;
      }
      this.selectedVertex = null;
      sketchVertex = null;
    } else {
      // Equality is tested before the field is assigned, so the listener fires only when the
      // selection really changes.
      boolean selectedVertexChanged = !selectedVertex.equals(this.selectedVertex);
      this.selectedVertex = selectedVertex;
      if (!selectedVertexChanged) {
        return;
      }
      sketchVertex = this.selectedVertex.getSketchVertex();
    }
    sketchEditorImpl.notifySelectedVertexChanged(sketchVertex);
  }

  /**
   * Create a new vertex for part/point specified by the indices.
   * If the vertex is valid, updates the currently selected vertex.
   *
   * @param partIndex the index of the part
   * @param index the index of the point in the part
   * @param isMidpoint whether or not the vertex is a mid vertex
   * @return whether the selected vertex was updated
   */
  public boolean selectVertex(int partIndex, int index, boolean isMidpoint) {
    SketchVertex sketchVertex = (isMidpoint)
      ? SketchVertex.createMidVertex(partIndex, index) : SketchVertex.createVertex(partIndex, index);

    // The vertex graphic is looked up only after the indexes pass validation.
    return isVertexValid(sketchVertex)
      && selectVertex(new SelectedVertex(sketchVertex, findVertexGraphic(sketchVertex)));
  }

  /**
   * Adds a new point to the sketch. If point was added, make the selected vertex that new point.
   *
   * @param mapPoint   the location to add a point at
   * @return whether or not the point was added
   */
  public boolean addPoint(Point mapPoint) {
    boolean pointAdded = false;
    // With no vertex selected, or a mid vertex selected, a point is added only to an empty sketch,
    // as its first vertex.
    if ((selectedVertex == null) || (selectedVertex.isMidVertex())) {
      if (isEmpty()) {
        sketchEditorImpl.performAction(new InsertVertexAction(this, 0, 0, mapPoint));
        pointAdded = true;
      }
    } else {
      if (getGeometryType() == GeometryType.POINT) {
        // A point sketch holds one vertex, so adding moves it instead of inserting.
        pointAdded = moveVertex(mapPoint);
      } else {
        sketchEditorImpl.performAction(new InsertVertexAction(this, selectedVertex.getPartIndex(),
                                                  selectedVertex.getPointIndex() + 1, mapPoint));
        pointAdded = true;
      }
    }
    return pointAdded;
  }

  /**
   * Clears all points in the sketch, or only the selected part if one is selected.
   */
  protected void clearSketch() {
    if (geometryBuilder == null) {
      return;
    }
    switch (getGeometryType()) {
      case MULTIPOINT: {
        MultipointBuilder multipoint = ((MultipointBuilder) geometryBuilder);
        multipoint.getPoints().clear();
        break;
      }
      case POINT: {
        PointBuilder pointBuilder = (PointBuilder) geometryBuilder;
        pointBuilder.setXY(Double.NaN, Double.NaN);
        break;
      }
      case POLYLINE:
      case POLYGON:
        MultipartBuilder multipart = (MultipartBuilder) geometryBuilder;
        // With a part selected only that part is removed; otherwise every part is cleared.
        if (selectedPartIndex >= 0 && selectedPartIndex < multipart.getParts().size()) {
          multipart.getParts().remove(selectedPartIndex);
        } else {
          multipart.getParts().clear();
        }
        break;
    }
    selectedPartIndex = -1;
    selectedVertex = null;
  }

  /**
   * Replaces the specified point in the geometry.
   * Use part index and point index to specify which point to replace.
   *
   * @param partIndex Index of the part containing the point to replace (for polyline and polygon sketches).
   * @param pointIndex Index of the point to replace.
   * @param point Replacement geometry for the point.
   */
  protected void replacePoint(int partIndex, int pointIndex, final Point point) {
    if (geometryBuilder == null) {
      return;
    }
    switch (getGeometryType()) {
      case MULTIPOINT: {
        MultipointBuilder multipoint = ((MultipointBuilder) geometryBuilder);
        if (pointIndex >= 0 && pointIndex < multipoint.getPoints().size()) {
          // The point is removed and added back at the same index, which leaves the order of the
          // other points unchanged.
          multipoint.getPoints().remove(pointIndex);
          multipoint.getPoints().add(pointIndex, point);
        }
        break;
      }
      case POINT:
        PointBuilder pointBuilder = (PointBuilder) geometryBuilder;
        pointBuilder.replaceGeometry(point);
        break;
      case POLYLINE:
      case POLYGON:
        MultipartBuilder multipart = (MultipartBuilder) geometryBuilder;
        if (partIndex >= 0 && partIndex < multipart.getParts().size()) {
          Part part = multipart.getParts().get(partIndex);
          if (pointIndex >= 0 && pointIndex < part.getPointCount()) {
            part.removePoint(pointIndex);
            part.addPoint(pointIndex, point);
          }
        }
        break;
    }
  }

  /**
   * Set all the points of this tool from the given geometry, projecting it to the map's spatial reference
   * if needed.
   *
   * @param geometry a new geometry
   */
  protected void replaceGeometry(Geometry geometry) {
    Geometry projectedGeometry = geometry;
    // Geometries in another spatial reference are projected first so the builder keeps the map's
    // reference.
    if (!projectedGeometry.getSpatialReference().equals(mapSketchEditor.getSpatialReference())) {
      projectedGeometry = GeometryEngine.project(geometry, mapSketchEditor.getSpatialReference());
    }
    geometryBuilder.replaceGeometry(projectedGeometry);
  }

  /**
   * Called when the pointer is dragged.
   *
   * @param screenX the x screen coordinate
   * @param screenY the y screen coordinate
   * @param inputSource the type of input (touch, mouse, etc.)
   * @return whether or not the part or vertex was moved
   */
  public abstract boolean onPointerDrag(double screenX, double screenY, InputSource inputSource);

  /**
   * Called when a pointer is pressed down.
   *
   * @param screenX the screen x coordinate where the pointer was pressed
   * @param screenY the screen y coordinate where the pointer was pressed
   * @param inputSource the type of input that pressed the pointer
   * @return whether the event was handled
   */
  public abstract boolean onPointerDown(double screenX, double screenY, InputSource inputSource);

  /**
   * Called when a pointer is moved.
   *
   * @param screenX the screen x coordinate
   * @param screenY the screen y coordinate
   * @param inputSource the type of input that moved the pointer
   * @return whether the pointer was moved
   */
  public abstract boolean onPointerMove(double screenX, double screenY, InputSource inputSource);

  /**
   * Selects the vertex at the given part and point indices.
   *
   * @param partIndex the index of the part
   * @param pointIndex the index of the point in the part
   * @return whether the selected vertex was updated
   */
  public boolean selectVertex(int partIndex, int pointIndex) {
    return selectVertex(partIndex, pointIndex, false);
  }

  /**
   * Moves the current vertex.
   *
   * @param point the new location
   * @return whether the vertex was moved
   */
  public boolean moveVertex(Point point) {
    boolean vertexMoved = false;
    if ((selectedVertex != null) && !selectedVertex.isMidVertex()) {
      sketchEditorImpl.performAction(
        new MoveVertexAction(this, selectedVertex.getPartIndex(),
                             selectedVertex.getPointIndex(), selectedVertex.getPoint(),
                             selectedVertex.getPointIndex(), point));
      vertexMoved = true;
    }
    return vertexMoved;
  }

  /**
   * Sets that the specified vertex is selected and shown on the GraphicsOverlay.
   *
   * @param vertex - the vertex to select
   * @return - whether or not the vertex can be selected
   */
  public abstract boolean selectVertex(SelectedVertex vertex);


  /**
   * Verifies that the vertex part and point indices are within the correct ranges for the geometry type.
   *
   * @param v the vertex to verify
   * @return whether or not the vertex is valid
   */
  public boolean isVertexValid(SketchVertex v) {
    if (geometryBuilder == null || v == null) {
      return false;
    }
    switch (getGeometryType()) {
      case MULTIPOINT:
        MultipointBuilder multipoint = ((MultipointBuilder) geometryBuilder);
        // Multipoint and point sketches have a single part, so the part index must be 0.
        return v.getPartIndex() == 0 && v.getPointIndex() >= 0 && v.getPointIndex() < multipoint.getPoints().size();
      case POINT:
        return v.getPartIndex() == 0 && v.getPointIndex() == 0;
      case POLYLINE:
        return isValidMultipartVertex(v, true);
      case POLYGON:
        return isValidMultipartVertex(v, false);
    }
    return false;
  }

  /**
   * Removes the selected vertex from the sketch.
   *
   * @return Whether or not a vertex was removed.
   */
  public boolean deleteSelectedVertex() {
    boolean pointRemoved = false;
    if ((selectedVertex != null) && !selectedVertex.isMidVertex()) {
      sketchEditorImpl.performAction(
        new RemoveVertexAction(this, selectedVertex.getPartIndex(), selectedVertex.getPointIndex(),
                               selectedVertex.getPoint()));
      pointRemoved = true;
    }
    return pointRemoved;
  }

  /**
   * Clear and record what's left on the canvas.
   */
  public void clearSketchWithUndo() {
    // The whole current geometry is stored so undo can bring it back.
    sketchEditorImpl.performAction(new DeleteGeometryAction(this, this.geometryBuilder.toGeometry()));
  }

  /**
   * Called when the pointer is released.
   *
   * @param screenX X screen location
   * @param screenY Y screen location
   * @param inputSource the type of input that released the pointer
   * @return whether the pointer was clicked
   */
  public abstract boolean onPointerUp(double screenX, double screenY, InputSource inputSource);

  /**
   * Deselects any selected vertex and part.
   */
  protected void resetSelection() {
    selectVertex(null);
    selectedPartIndex = -1;
  }

  /**
   * Called when the sketched is changed.
   * The purpose is to give an opportunity to the subclass to update some state, like number of parts.
   */
  protected abstract void onSketchChanged();

  /**
   * Report that changes in this tool have occurred and need to be processed.
   * We ask our SketchEditorImpl to do this work on our behalf.
   */
  public void notifyChanged() {
    sketchEditorImpl.notifyGeometryChanged();
  }

  /**
   * Returns the sketch geometry.
   *
   * @return The sketch geometry
   */
  public Geometry getGeometry() {
    return geometryBuilder.toGeometry();
  }

  /**
   * Gets the type of the sketch geometry.
   *
   * @return a GeometryType
   */
  public abstract GeometryType getGeometryType();

  /**
   * Creates a new Graphic for the sketch.
   *
   * @return the new Graphic
   */
  protected Graphic createSketchGraphic() {
    Graphic graphic = new Graphic();
    graphic.setSymbol(sketchEditorImpl.getSymbolAdapter().getLineSymbol());
    // so that the sketch shows on top of other graphics
    graphic.setZIndex(100);
    return graphic;
  }

  /**
   * Creates the appropriate builder depending on the type of the sketch.
   *
   * @return A polygon or polyline builder.
   */
  protected MultipartBuilder createPartBuilder() {
    if (geometryBuilder != null) {
      if (getGeometryType() == GeometryType.POLYGON) {
        return new PolygonBuilder(geometryBuilder.getSpatialReference());
      } else if (getGeometryType() == GeometryType.POLYLINE) {
        return new PolylineBuilder(geometryBuilder.getSpatialReference());
      }
    }
    // Returns null for point, multipoint and envelope sketches or before the builder exists;
    // translatePart calls this only for multipart builders.
    return null;
  }

  /**
   * Retrieves the selected vertex.
   *
   * @return a SketchVertex
   */
  public SketchVertex getSelectedVertex() {
    return selectedVertex != null ? selectedVertex.getSketchVertex() : null;
  }

  /**
   * This method will indicate whether the map geometry can be selected.
   *
   * @return whether the geometry can be selected
   */
  protected boolean isPartSelectionAllowed() {
    return sketchEditorImpl.getEditConfiguration().isAllowPartSelection();
  }

  /**
   * This method will indicate, based on the vertex edit mode property, whether vertex interaction is in edit mode.
   *
   * @return whether vertex interaction is in edit mode
   */
  protected boolean isVertexInteractionEdit() {
    return (sketchEditorImpl.getEditConfiguration().getVertexEditMode() ==
            SketchEditConfiguration.SketchVertexEditMode.INTERACTION_EDIT);
  }

  /**
   * This method will return a flag that determines whether an ongoing
   * edit action permits the display of the context menu.
   *
   * @return whether the context menu should be displayed
   */
  protected boolean isContextMenuEnabled() {
    return this.sketchEditorImpl.getEditConfiguration().isContextMenuEnabled();
  }

  /**
   * Returns whether or not the geometry made by this SketchEditor has changed.
   *
   * @return true if the geometry has changed
   */
  public boolean isDirty() {
    return dirty;
  }

  /**
   * Returns whether the geometry used in edits is empty.
   *
   * @return true if empty
   */
  protected boolean isEmpty() {
    if (geometryBuilder == null) {
      // With no builder yet the sketch is reported as not empty, so addPoint inserts nothing.
      return false;
    }
    return geometryBuilder.isEmpty();
  }

  /**
   * Returns whether a part needs to be selected before dragging the vertex occurs.
   *
   * @return true if a part needs to be selected before you can drag
   */
  protected boolean isSelectionRequiredBeforeDrag() {
    return sketchEditorImpl.getEditConfiguration().isRequireSelectionBeforeDrag();
  }

  /**
   * Returns whether the geometry in the edit is in a valid state.
   *
   * @return whether the geometry in the edit is in a valid state
   */
  public boolean isSketchValid() {
    return geometryBuilder.isSketchValid();
  }

  /**
   * Resets this tool by clearing the sketch and resetting the selected vertex and part index.
   */
  protected void reset() {
    clearSketch();
    selectedVertex = null;
    selectedPartIndex = -1;
  }

  /**
   * ReplaceGeometryAction is used for undoing and redoing the replacement of the sketch geometry.
   */
  public static final class ReplaceGeometryAction
    implements com.esri.arcgisruntime.internal.util.UndoRedoManager.Action {

    private final SketchTool mSketchTool;
    private final Geometry mOld;
    private final Geometry mNew;

    /**
     * Constructor for this action.
     *
     * @param sketchTool the tool whose geometry is replaced
     * @param oldGeometry the geometry before the replacement
     * @param newGeometry the geometry after the replacement
     */
    public ReplaceGeometryAction(SketchTool sketchTool, Geometry oldGeometry, Geometry newGeometry) {
      mSketchTool = sketchTool;
      mOld = oldGeometry;
      mNew = newGeometry;
    }

    @Override
    public void redo() {
      mSketchTool.replaceGeometry(mNew);
      mSketchTool.onSketchChanged();
      mSketchTool.notifyChanged();
    }

    @Override
    public void undo() {
      mSketchTool.replaceGeometry(mOld);
      mSketchTool.onSketchChanged();
      mSketchTool.notifyChanged();
    }
  }

  /**
   * CreateGeometryAction is used for undoing and redoing the creation of a geometry.
   */
  public static final class CreateGeometryAction
    implements com.esri.arcgisruntime.internal.util.UndoRedoManager.Action {

    private final SketchTool mSketchTool;
    private final Geometry mGeometry;

    /**
     * Constructor for this action.
     *
     * @param geometry the geometry
     */
    public CreateGeometryAction(SketchTool sketchTool, Geometry geometry) {
      mSketchTool = sketchTool;
      mGeometry = geometry;
    }

    @Override
    public void redo() {
      // add the geometry back
      mSketchTool.replaceGeometry(mGeometry);
      mSketchTool.onSketchChanged();
      mSketchTool.notifyChanged();
    }

    @Override
    public void undo() {
      // reset the sketch to its original geometry (ie. empty)
      mSketchTool.reset();
      mSketchTool.onSketchChanged();
      mSketchTool.notifyChanged();
    }
  }

  /**
   * DeleteGeometryAction is used for undoing and redoing the deletion of a geometry.
   */
  public static final class DeleteGeometryAction
    implements com.esri.arcgisruntime.internal.util.UndoRedoManager.Action {

    private final SketchTool mSketchTool;
    private final Geometry mGeometry;

    /**
     * Constructor for this action.
     *
     * @param geometry the geometry
     */
    public DeleteGeometryAction(SketchTool sketchTool, Geometry geometry) {
      mSketchTool = sketchTool;
      mGeometry = geometry;
    }

    @Override
    public void redo() {
      // reset the sketch
      mSketchTool.reset();
      mSketchTool.onSketchChanged();
      mSketchTool.notifyChanged();
    }

    @Override
    public void undo() {
      // add the geometry back
      mSketchTool.replaceGeometry(mGeometry);
      mSketchTool.onSketchChanged();
      mSketchTool.notifyChanged();
    }
  }

  /**
   * TransformGeometryAction is used for undoing and redoing the transformation of a geometry into another.
   */
  public static final class TransformGeometryAction
    implements com.esri.arcgisruntime.internal.util.UndoRedoManager.Action {

    private final SketchTool mSketchTool;
    private final Geometry mFromGeometry;
    private final Geometry mToGeometry;

    /**
     * Constructor for this action.
     *
     * @param fromGeometry the geometry to be replaced
     * @param toGeometry   the geometry to be used for replacement
     */
    public TransformGeometryAction(SketchTool sketchTool, Geometry fromGeometry, Geometry toGeometry) {
      mSketchTool = sketchTool;
      mFromGeometry = fromGeometry;
      mToGeometry = toGeometry;
    }

    @Override
    public void redo() {
      mSketchTool.replaceGeometry(mToGeometry);
      mSketchTool.onSketchChanged();
      mSketchTool.notifyChanged();
    }

    @Override
    public void undo() {
      mSketchTool.replaceGeometry(mFromGeometry);
      mSketchTool.onSketchChanged();
      mSketchTool.notifyChanged();
    }
  }

  /**
   * RemoveVertexAction is used for undoing and redoing operations
   * relating to deleting and adding vertices.
   */
  public static final class RemoveVertexAction
    implements com.esri.arcgisruntime.internal.util.UndoRedoManager.Action {

    private final SketchTool mSketchTool;
    private final int mPartIndex;
    private final int mPointIndex;
    private final Point mPoint;

    /**
     * Constructor for this action.
     *
     * @param partIndex the index of the part to modify.
     * @param pointIndex the index of the point to remove.
     * @param point      the location of the deleted point
     */
    public RemoveVertexAction(SketchTool sketchTool, int partIndex, int pointIndex, Point point) {
      mSketchTool = sketchTool;
      mPartIndex = partIndex;
      mPointIndex = pointIndex;
      mPoint = point;
    }

    @Override
    public void redo() {
      mSketchTool.removePoint(mPartIndex, mPointIndex);
      mSketchTool.onSketchChanged();
      // select the previous vertex, or the first one
      int indexToSelect = Math.max(mPointIndex - 1, 0);
      if (!mSketchTool.isEmpty()) {
        mSketchTool.selectVertex(mPartIndex, indexToSelect);
      } else {
        // Nothing is left to select once the sketch is empty.
        mSketchTool.selectVertex(null); // clear vertex
      }
      mSketchTool.notifyChanged();
    }

    @Override
    public void undo() {
      // Undo puts the point back at its old index, so the vertex order matches the state before
      // removal.
      mSketchTool.insertPoint(mPartIndex, mPointIndex, mPoint);
      mSketchTool.onSketchChanged();
      // select the restored vertex
      mSketchTool.selectVertex(mPartIndex, mPointIndex);
      mSketchTool.notifyChanged();
    }
  }

  /**
   * MoveVertexAction is used for undoing and redoing operations relating to
   * moving a vertex around on the map.
   */
  public static final class MoveVertexAction
    implements com.esri.arcgisruntime.internal.util.UndoRedoManager.Action {

    private final SketchTool mSketchTool;
    private final int mPartIndex;
    private final int mFromPointIndex;
    private final Point mFromPoint;
    private final int mToPointIndex;
    private final Point mToPoint;

    /**
     * Constructor for this action.
     *
     * @param partIndex      the index of the part to modify.
     * @param fromPointIndex the point index to move from.
     * @param fromPoint      the point to move from.
     * @param toPointIndex   the point index to move to.
     * @param toPoint        the point to move to.
     */
    public MoveVertexAction(SketchTool sketchTool, int partIndex,
                            int fromPointIndex, Point fromPoint,
                            int toPointIndex, Point toPoint) {
      mSketchTool = sketchTool;
      mPartIndex = partIndex;
      mFromPointIndex = fromPointIndex;
      mFromPoint = fromPoint;
      mToPointIndex = toPointIndex;
      mToPoint = toPoint;
    }

    @Override
    public void redo() {
      mSketchTool.replacePoint(mPartIndex, mToPointIndex, mToPoint);
      mSketchTool.onSketchChanged();
      // select the moved vertex
      mSketchTool.selectVertex(mPartIndex, mToPointIndex);
      mSketchTool.notifyChanged();
    }

    @Override
    public void undo() {
      mSketchTool.replacePoint(mPartIndex, mFromPointIndex, mFromPoint);
      mSketchTool.onSketchChanged();
      // select the vertex at its old location
      mSketchTool.selectVertex(mPartIndex, mFromPointIndex);
      mSketchTool.notifyChanged();
    }
  }

  /**
   * InsertVertexAction is used for undoing and redoing operations
   * relating to adding vertices into the geometry.
   */
  public static final class InsertVertexAction
    implements com.esri.arcgisruntime.internal.util.UndoRedoManager.Action {

    private final SketchTool mSketchTool;
    private final int mPartIndex;
    private final int mPointIndex;
    private final Point mPoint;

    /**
     * Constructor for this action.
     *
     * @param partIndex the index of the part to modify.
     * @param pointIndex the index to insert the point.
     * @param point the location of the selected point.
     */
    public InsertVertexAction(SketchTool sketchTool, int partIndex, int pointIndex, Point point) {
      mSketchTool = sketchTool;
      mPartIndex = partIndex;
      mPointIndex = pointIndex;
      mPoint = point;
    }

    @Override
    public void redo() {
      mSketchTool.insertPoint(mPartIndex, mPointIndex, mPoint);
      mSketchTool.onSketchChanged();
      // select the inserted vertex
      mSketchTool.selectVertex(mPartIndex, mPointIndex);
      mSketchTool.notifyChanged();
    }

    @Override
    public void undo() {
      mSketchTool.removePoint(mPartIndex, mPointIndex);
      mSketchTool.onSketchChanged();
      // select the previous vertex, or clear the selection if there is none
      int index = mPointIndex - 1;
      // Removing the vertex at index 0 leaves no previous vertex, so the selection is cleared.
      if (index < 0) {
        mSketchTool.selectVertex(null);
      } else {
        mSketchTool.selectVertex(mPartIndex, index);
      }
      mSketchTool.notifyChanged();
    }
  }

  /**
   * Class containing hit results contained within a context menu request.
   * A context menu response consists of an input location and a type returned from the
   * sketch editor hierarchy.
   */
  public class HitResult {

    /**
     * Constructor for this HitResult.
     *
     * @param type the type of callout to display
     * @param point the point to display the callout near
     */
    public HitResult(HitResultType type, Point point) {
      this.mCalloutContentType = type;
      this.mPoint = point;
    }

    /**
     * Returns the type of callout to display with a hit result.
     * @return the type of callout to display with a hit result
     */
    public HitResultType getType() {
      return this.mCalloutContentType;
    }

    /**
     * Returns the point to display the callout at.
     * @return the point to display the callout at
     */
    public Point getPoint() {
      return this.mPoint;
    }

    private HitResultType mCalloutContentType;

    private Point mPoint;

  }
}
