/*
 * Runs an interactive sketch session on a map view. It creates one sketch tool for the chosen
 * creation mode and forwards pointer input, hit tests and vertex edits to that tool. It passes the
 * tool's change notifications on to the geometry and selected-vertex listeners it has registered.
 * setMapViewImpl must come before any start method, because it creates and attaches the graphics
 * overlay and startTool refuses to run without a loaded map. Tools record undoable actions through
 * performAction into one command manager, which stop clears along with the overlay graphics and
 * the tool.
 */
package com.esri.arcgisruntime.internal.mapping.view;

import com.esri.arcgisruntime.ArcGISRuntimeException;
import com.esri.arcgisruntime.concurrent.ListenableFuture;
import com.esri.arcgisruntime.geometry.Geometry;
import com.esri.arcgisruntime.geometry.GeometryType;
import com.esri.arcgisruntime.geometry.Point;
import com.esri.arcgisruntime.internal.jni.ErrorCode;
import com.esri.arcgisruntime.internal.util.CommandManager;
import com.esri.arcgisruntime.internal.util.Preconditions;
import com.esri.arcgisruntime.loadable.LoadStatus;
import com.esri.arcgisruntime.mapping.view.GraphicsOverlay;
import com.esri.arcgisruntime.mapping.view.SelectedVertexChangedEvent;
import com.esri.arcgisruntime.mapping.view.SelectedVertexChangedListener;
import com.esri.arcgisruntime.mapping.view.SketchCreationMode;
import com.esri.arcgisruntime.mapping.view.SketchEditConfiguration;
import com.esri.arcgisruntime.mapping.view.SketchEditor;
import com.esri.arcgisruntime.mapping.view.SketchGeometryChangedEvent;
import com.esri.arcgisruntime.mapping.view.SketchGeometryChangedListener;
import com.esri.arcgisruntime.mapping.view.SketchStyle;
import com.esri.arcgisruntime.mapping.view.SketchVertex;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class SketchEditorImpl {

    /**
     * Detail message for the ArcGISRuntimeException thrown by checkNoCurves.
     */
    private static final String MSG_CURVE_GEOMETRY_UNSUPPORTED = "SketchEditor does not support geometries that have curves.";

    private MapSketchEditor mMapViewImpl;

    private SketchEditConfiguration mEditConfiguration;
    private SketchStyle mSketchStyle;
    private SketchSymbols mSketchStyleSymbolAdapter;
    private SketchTool mSketchTool;
    private SketchCreationMode mSketchCreationMode;

    private SketchEditor mSketchEditor;

    private GraphicsOverlay mSketchOverlay;

    /**
     * Set only at the end of startTool and cleared only by stop; replaceGeometry and stop both
     * check it.
     */
    private boolean mStarted = false; // indicates that the sketch editor has been initialized by calling start
    /**
     * Opacity and visibility are cached so they can be set before an overlay exists; startTool
     * reapplies both to the overlay each time a session starts.
     */
    private float mOpacity = 1f;
    private boolean mVisible = true;

    /**
     * Copy-on-write lists let a listener be added or removed while a notify loop is running,
     * because each loop iterates over a snapshot.
     */
    private final List<ListenerDispatcher<SketchGeometryChangedListener, SketchGeometryChangedEvent>> mGeometryChangedListenerRunners = new CopyOnWriteArrayList<>();
    private final List<ListenerDispatcher<SelectedVertexChangedListener, SelectedVertexChangedEvent>> mSelectedVertexChangedListenerRunners = new CopyOnWriteArrayList<>();

    /**
     * One undo/redo history shared by every tool created here, fed through performAction.
     */
    private final CommandManager mCommandManager = new CommandManager();

    /**
     * Only stores defaults (a new style, which also builds the symbol adapter, and a new edit
     * configuration); no tool exists until a start method runs, so setSketchStyle here skips its
     * redraw branch.
     */
    public SketchEditorImpl(SketchEditor sketchEditor) {
        Preconditions.checkNotNull(sketchEditor, "sketchEditor");

        setSketchStyle(new SketchStyle());
        mEditConfiguration = new SketchEditConfiguration();
        mSketchEditor = sketchEditor;
    }

    /**
     * Maps a geometry type to its creation mode; the freehand flag only affects polylines and
     * polygons, and RECTANGLE is never returned. Example: a polygon with freehand false gives
     * POLYGON. Any other type, such as an envelope, throws IllegalStateException.
     */
    private SketchCreationMode creationModeFor(Geometry g, boolean freehand) {
        GeometryType geometryType = g.getGeometryType();
        switch (geometryType) {
        case POINT:
            return SketchCreationMode.POINT;
        case MULTIPOINT:
            return SketchCreationMode.MULTIPOINT;
        case POLYLINE:
            return freehand ? SketchCreationMode.FREEHAND_LINE : SketchCreationMode.POLYLINE;
        case POLYGON:
            return freehand ? SketchCreationMode.FREEHAND_POLYGON : SketchCreationMode.POLYGON;
        default:
            throw new IllegalStateException("The sketch creation mode is not supported for the geometry type yet: " + g.getGeometryType().name());
        }
    }

    /**
     * The mode's own freehand flag is fed back into creationModeFor, and the result must equal the
     * mode. Example: a polygon with FREEHAND_POLYGON passes, but a polyline with POLYGON yields
     * POLYLINE and throws. RECTANGLE is the one exception and accepts only polygons.
     */
    private void validateGeometryForMode(Geometry g, SketchCreationMode mode) {
        boolean isFreehand = (mode == SketchCreationMode.FREEHAND_LINE) || (mode == SketchCreationMode.FREEHAND_POLYGON);
        if ((mode == SketchCreationMode.RECTANGLE) && (g.getGeometryType() == GeometryType.POLYGON))
            return; // can replace rectangle geometry with polygon
        else if (!creationModeFor(g, isFreehand).equals(mode)) {
            throw new IllegalArgumentException("A geometry of type " + g.getGeometryType() +
                    " is incompatible with the sketch creation mode " + mode);
        }
    }

    /**
     * Builds a fresh tool for the mode and replaces any earlier tool. It then stores the mode and
     * configuration, reapplies the cached overlay state and loads the geometry if one was given.
     */
    private void startTool(Geometry g, SketchCreationMode mode, SketchEditConfiguration editConfiguration) {
        if (mMapViewImpl == null
                || mMapViewImpl.getMap() == null
                || mMapViewImpl.getMap().getLoadStatus() != LoadStatus.LOADED) {
            throw new IllegalStateException("Map view cannot be null and must have a loaded map");
        }
        switch (mode) {
        case POINT:
            mSketchTool = new PointTool(mMapViewImpl, this);
            break;
        case POLYGON:
            mSketchTool = new PolyGeometryTools.PolygonTool(mMapViewImpl, this);
            break;
        case POLYLINE:
            mSketchTool = new PolyGeometryTools.PolylineTool(mMapViewImpl, this);
            break;
        case MULTIPOINT:
            mSketchTool = new MultipointTool(mMapViewImpl, this);
            break;
        case RECTANGLE:
            mSketchTool = new RectangleTool(mMapViewImpl, this);
            break;
        case FREEHAND_LINE:
            mSketchTool = new FreehandTools.FreehandLineTool(mMapViewImpl, this);
            break;
        case FREEHAND_POLYGON:
            mSketchTool = new FreehandTools.FreehandPolygonTool(mMapViewImpl, this);
            break;
        default:
            throw new UnsupportedOperationException("Not implemented");
        }
        mSketchCreationMode = mode;
        mEditConfiguration = editConfiguration;
        // The overlay exists here: mMapViewImpl is non-null, so setMapViewImpl has created it.
        mSketchOverlay.setOpacity(mOpacity);
        mSketchOverlay.setVisible(mVisible);
        if (g != null) {
            // The initial geometry goes in through the tool's replaceGeometry, while the public
            // replaceGeometry uses recordGeometryChange; both follow it with onSketchChanged and
            // notifyChanged.
            validateGeometryForMode(g, mSketchCreationMode);
            mSketchTool.replaceGeometry(g);
            mSketchTool.onSketchChanged();
            mSketchTool.notifyChanged();
        }
        // If validation above throws, this line is skipped and mStarted keeps its earlier value,
        // even though the tool has already been swapped.
        mStarted = true;
    }

    /**
     * Runs before any state changes in start and replaceGeometry, so a curved geometry leaves the
     * editor untouched.
     */
    private void checkNoCurves(Geometry geometry) {
        if (geometry.hasCurves()) {
            throw new ArcGISRuntimeException(ErrorCode.COMMONINVALIDARGUMENT.getValue(),
                    ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME,
                    "Invalid Argument",
                    MSG_CURVE_GEOMETRY_UNSUPPORTED,
                    null);
        }
    }

    /**
     * Returns null rather than a future when no session has begun, so callers must check for it.
     */
    public ListenableFuture<SketchTool.HitResult> onSingleTapConfirmed(double x, double y, SketchTool.InputSource inputSource) {
        if (mSketchTool != null)
            return mSketchTool.hitTestAsync(x, y, inputSource);
        else
            return null;
    }

    public void setOpacity(float opacity) {
        // Accepts 0 to 1 inclusive. The value is stored even without an overlay, and startTool
        // applies it later.
        Preconditions.checkInRange(opacity, "opacity", 0.0, 1.0);
        mOpacity = opacity;
        if (mSketchOverlay != null) {
            mSketchOverlay.setOpacity(opacity);
        }
    }

    /**
     * The checks run in order: null, curves, started, then mode compatibility. Example: in a
     * session started in POLYGON mode, passing a polyline throws IllegalArgumentException and
     * changes nothing.
     */
    public void replaceGeometry(Geometry geometry) {
        Preconditions.checkNotNull(geometry, "geometry");
        checkNoCurves(geometry);

        if (!mStarted) {
            throw new IllegalStateException("The replaceGeometry method cannot be called if the sketch editor is not started.");
        }
        validateGeometryForMode(geometry, mSketchCreationMode);
        mSketchTool.recordGeometryChange(geometry);
        mSketchTool.onSketchChanged();
        mSketchTool.notifyChanged();
    }

    /**
     * A null mode is derived with freehand off, so a polyline starts in POLYLINE mode, never
     * FREEHAND_LINE. An explicit mode is validated before startTool, so a mismatched pair fails
     * before the current tool is replaced.
     */
    public void start(Geometry geometry, SketchCreationMode mode, SketchEditConfiguration editConfiguration) {
        Preconditions.checkNotNull(geometry, "geometry");
        Preconditions.checkNotNull(editConfiguration, "editConfiguration");
        checkNoCurves(geometry);

        if (mode == null) {
            mode = creationModeFor(geometry, false /* not freehand */);
        } else {
            validateGeometryForMode(geometry, mode);
        }
        startTool(geometry, mode, editConfiguration);
    }

    /**
     * The overlay is created and added only on the first non-null view. A later view reuses it
     * without adding it again, and passing null keeps the overlay but makes startTool throw.
     */
    public void setMapViewImpl(MapSketchEditor mapViewImpl) {
        mMapViewImpl = mapViewImpl;
        if (mapViewImpl != null && mSketchOverlay == null) {
            // Create graphics overlay.
            mSketchOverlay = new GraphicsOverlay();
            mapViewImpl.addGraphicsOverlay(mSketchOverlay);
        }
    }

    public void addCommandListener(CommandManager.CommandListener listener) {
        mCommandManager.addListener(listener);
    }

    public void addSelectedVertexChangedListener(final SelectedVertexChangedListener listener) {
        Preconditions.checkNotNull(listener, "selectedVertexChangedListener");
        // Each listener is wrapped in its own dispatcher; notifySelectedVertexChanged passes
        // events through the dispatcher's notifyEvent.
        mSelectedVertexChangedListenerRunners.add(new ListenerDispatcher<SelectedVertexChangedListener, SelectedVertexChangedEvent>(listener) {
            @Override
            protected void handleEvent(SelectedVertexChangedEvent event) {
                listener.selectedVertexChanged(event);
            }
        });
    }

    /**
     * Uses the configuration last passed to a start method, or the constructor's default.
     */
    public void startWithMode(SketchCreationMode mode) {
        startWithModeAndConfiguration(mode, mEditConfiguration);
    }

    public void startWithModeAndConfiguration(SketchCreationMode mode, SketchEditConfiguration editConfiguration) {
        Preconditions.checkNotNull(mode, "creationMode");
        Preconditions.checkNotNull(editConfiguration, "editConfiguration");
        // Passing no geometry starts the tool empty and skips the geometry validation.
        startTool(null, mode, editConfiguration);
    }

    public void addGeometryChangedListener(final SketchGeometryChangedListener listener) {
        Preconditions.checkNotNull(listener, "listener");
        mGeometryChangedListenerRunners.add(
            new ListenerDispatcher<SketchGeometryChangedListener, SketchGeometryChangedEvent>(listener) {
                @Override
                protected void handleEvent(SketchGeometryChangedEvent event) {
                    listener.geometryChanged(event);
                }
            });
    }

    /**
     * Rebuilds the symbol adapter for the new style. If a session is active, it also refreshes the
     * sketch, restores any selected vertex and notifies.
     */
    public void setSketchStyle(SketchStyle sketchStyle) {
        Preconditions.checkNotNull(sketchStyle, "sketchStyle");
        mSketchStyle = sketchStyle;
        mSketchStyleSymbolAdapter = new SketchSymbols(mSketchStyle);

        if (mSketchTool != null) {
            mSketchTool.onSketchChanged();
            // re-add vertex, if selected
            SketchVertex selectedVertex = mSketchTool.getSelectedVertex();
            if (selectedVertex != null) {
                // A mid vertex is reselected by its insertion index, a regular vertex by its point
                // index. Example: point index -1 and insertion index 2 give pointIndex 2 with
                // isMidVertex true; point index 3 and insertion index -1 give 3 and false.
                final int pointIndex = (selectedVertex.getPointIndex() >= 0)
                        ? selectedVertex.getPointIndex() : selectedVertex.getInsertionIndex();
                final boolean isMidVertex = (selectedVertex.getInsertionIndex() >= 0);
                mSketchTool.selectVertex(selectedVertex.getPartIndex(), pointIndex, isMidVertex);
            }
            mSketchTool.notifyChanged();
        }
    }

    public void notifySelectedVertexChanged(SketchVertex selectedVertex) {
        if (!mSelectedVertexChangedListenerRunners.isEmpty()) {
            // One event, whose source is the public SketchEditor, is built and shared by every
            // dispatcher. Nothing is allocated when there are no listeners.
            SelectedVertexChangedEvent event = new SelectedVertexChangedEvent(mSketchEditor, selectedVertex);
            for (ListenerDispatcher<SelectedVertexChangedListener, SelectedVertexChangedEvent> runner : mSelectedVertexChangedListenerRunners) {
                runner.notifyEvent(event);
            }
        }
    }

    /**
     * Cached like opacity, so startTool can apply it.
     */
    public void setVisible(boolean visible) {
        mVisible = visible;
        if (mSketchOverlay != null) {
            mSketchOverlay.setVisible(visible);
        }
    }

    public boolean canUndo() {
        return mCommandManager.canUndo();
    }

    public boolean insertVertexAfterSelectedVertex(Point point) {
        Preconditions.checkNotNull(point, "point");
        // The null check on the point runs even when there is no tool; the method then returns
        // false.
        return mSketchTool == null ? false : mSketchTool.addPoint(point);
    }

    public void startWithGeometry(Geometry geometry) {
        // A null mode makes start derive the mode from the geometry type.
        startWithGeometryAndMode(geometry, null);
    }

    public void startWithGeometryAndMode(Geometry geometry, SketchCreationMode mode) {
        start(geometry, mode, mEditConfiguration);
    }

    public boolean canRedo() {
        return mCommandManager.canRedo();
    }

    public boolean onTouchDrag(double x, double y, SketchTool.InputSource inputSource) {
        // The touch handlers return false without a tool; otherwise the tool's result says whether
        // the input was handled.
        return (mSketchTool != null) && mSketchTool.onPointerDrag(x, y, inputSource);
    }

    public boolean moveSelectedVertex(Point point) {
        Preconditions.checkNotNull(point, "point");
        return mSketchTool == null ? false : mSketchTool.moveVertex(point);
    }

    public boolean removeSelectedVertexChangedListener(SelectedVertexChangedListener listener) {
        return ListenerDispatcher.removeListener(mSelectedVertexChangedListenerRunners, listener);
    }

    public boolean removeGeometryChangedListener(SketchGeometryChangedListener listener) {
        return ListenerDispatcher.removeListener(mGeometryChangedListenerRunners, listener);
    }

    /**
     * A valid vertex is wrapped with its graphic before selection. An invalid vertex, or having no
     * tool, returns false without changing the selection.
     */
    public boolean selectVertex(SketchVertex vertex) {
        if (mSketchTool == null) return false;
        if (vertex == null) {
            // A null vertex is passed to the tool as is. A non-null vertex must pass isVertexValid
            // before its graphic is looked up.
            return mSketchTool.selectVertex(null);
        } else {
            if (mSketchTool.isVertexValid(vertex)) {
                return mSketchTool.selectVertex(new SelectedVertex(vertex, mSketchTool.findVertexGraphic(vertex)));
            } else {
                return false;
            }
        }
    }

    /**
     * Unlike stop, this keeps the session, mode and undo history; it only clears the sketch
     * through the tool's undoable clear.
     */
    public void cancel() {
        if (mSketchTool != null)
            mSketchTool.clearSketchWithUndo();
    }

    public boolean onTouchMove(double x, double y, SketchTool.InputSource inputSource) {
        return (mSketchTool != null) && mSketchTool.onPointerMove(x, y, inputSource);
    }

    public void undo() {
        mCommandManager.undo();
    }

    public boolean onTouchUp(double x, double y, SketchTool.InputSource inputSource) {
        return (mSketchTool != null) && mSketchTool.onPointerUp(x, y, inputSource);
    }

    public void notifyGeometryChanged() {
        if (!mGeometryChangedListenerRunners.isEmpty()) {
            // Built once per call and shared by all dispatchers, as in
            // notifySelectedVertexChanged.
            SketchGeometryChangedEvent event = new SketchGeometryChangedEvent(mSketchEditor);
            for (ListenerDispatcher<SketchGeometryChangedListener, SketchGeometryChangedEvent> runner : mGeometryChangedListenerRunners) {
                runner.notifyEvent(event);
            }
        }
    }

    public boolean onTouchDown(double x, double y, SketchTool.InputSource inputSource) {
        return (mSketchTool != null) && mSketchTool.onPointerDown(x, y, inputSource);
    }

    /**
     * Null before the first start and after stop.
     */
    public Geometry getGeometry() {
        return (mSketchTool != null) ? mSketchTool.getGeometry() : null;
    }

    public float getOpacity() {
        return mOpacity;
    }

    public SketchVertex getSelectedVertex() {
        return (mSketchTool != null) ? mSketchTool.getSelectedVertex() : null;
    }

    public SketchCreationMode getCreationMode() {
        return mSketchCreationMode;
    }

    public SketchEditConfiguration getEditConfiguration() {
        return mEditConfiguration;
    }

    public SketchStyle getSketchStyle() {
        return mSketchStyle;
    }

    SketchSymbols getSymbolAdapter() {
        return mSketchStyleSymbolAdapter;
    }

    public boolean isVertexEditing() {
        // Reports the tool's dirty flag, so it is false whenever no tool exists.
        return (mSketchTool != null) && mSketchTool.isDirty();
    }

    public boolean isSketchValid() {
        return (mSketchTool != null) && mSketchTool.isSketchValid();
    }

    public boolean isStarted() {
        return mStarted;
    }

    public boolean isVisible() {
        return mVisible;
    }

    public void redo() {
        mCommandManager.redo();
    }

    public boolean removeSelectedVertex() {
        return mSketchTool != null && mSketchTool.deleteSelectedVertex();
    }

    /**
     * The tool clears its sketch first. The history is then emptied, so nothing from the ended
     * session can be undone. Style, configuration, opacity, visibility, listeners and the overlay
     * itself are kept for the next start.
     */
    public void stop() {
        if (isStarted()) {
            mSketchTool.clearSketchWithUndo();
            mCommandManager.clear();
            mSketchOverlay.getGraphics().clear();
            mSketchTool = null;
            mSketchCreationMode = null;
            mStarted = false;
        }
    }

    /**
     * Entry point for tools: running an action through the shared command manager makes it part of
     * undo/redo history.
     */
    void performAction(com.esri.arcgisruntime.internal.util.UndoRedoManager.Action action) {
        mCommandManager.execute(action);
    }

    /**
     * Drops undo/redo history while leaving the current sketch and session as they are.
     */
    public void clearHistory() {
        mCommandManager.clear();
    }
}
