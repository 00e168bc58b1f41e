/*
 * Turns pointer events into vertex, midpoint and part edits on the sketch graphics overlay. A
 * press identifies graphics within 10 pixels asynchronously. When a vertex, midpoint or part
 * matches, the done listener sets dirty, adds the shared moving graphic to the overlay and calls
 * handlePress. While dirty is set, each move goes to handleDrag, and pointer-up calls
 * handleDragEnd, clears dirty and removes the moving graphic. Vertex graphics carry index
 * attributes that the lookup and highlight code reads back, and hit tests run the same identify on
 * the thread pool, where a miss can become a map tap.
 */
package com.esri.arcgisruntime.internal.mapping.view;

import com.esri.arcgisruntime.concurrent.ListenableFuture;
import com.esri.arcgisruntime.geometry.GeometryType;
import com.esri.arcgisruntime.geometry.Point;
import com.esri.arcgisruntime.internal.concurrent.ListenableFutureTask;
import com.esri.arcgisruntime.internal.concurrent.ThreadPool;
import com.esri.arcgisruntime.mapping.view.Graphic;
import com.esri.arcgisruntime.mapping.view.IdentifyGraphicsOverlayResult;
import com.esri.arcgisruntime.mapping.view.SketchStyle;
import com.esri.arcgisruntime.mapping.view.SketchVertex;
import com.esri.arcgisruntime.symbology.CompositeSymbol;
import com.esri.arcgisruntime.symbology.Symbol;
import com.esri.arcgisruntime.symbology.TextSymbol;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;

/**
 * Base for sketch tools that edit existing geometry. A pointer press picks a vertex, midpoint or
 * part under the pointer. Subclasses supply the press, move, drag and drag-end behavior.
 */
public abstract class SketchVertexEditor extends SketchTool
{
  /**
   * Created lazily by getMovingGraphic and reused for every drag. removeMovingGraphic empties its
   * geometry and takes it off the overlay on each pointer-up.
   */
  private Graphic mMovingGeometryGraphic = null;
  /**
   * Created lazily by getRubberBandGraphic, and onPointerDrag clears its geometry.
   */
  private Graphic mRubberBandGraphic = null;

  public SketchVertexEditor(MapSketchEditor mapSketchEditor, SketchEditorImpl sketchEditorImpl)
  {
    super(mapSketchEditor, sketchEditorImpl);
  }

  /**
   * Picks the selected or plain vertex symbol. When vertex numbering is on and a flat index is
   * known, it stacks a centered text label on top of that symbol. For example, flatIndex 3 gives a
   * composite of the vertex symbol and the text "3". A null flatIndex gives the plain symbol.
   */
  private Symbol createVertexSymbol(boolean selected, Integer flatIndex)
  {
    final SketchStyle sketchStyle = sketchEditorImpl.getSketchStyle();
    final SketchSymbols symbolAdapter = sketchEditorImpl.getSymbolAdapter();
    Symbol symbol = selected ? symbolAdapter.getSelectedVertexSymbol() : symbolAdapter.getVertexSymbol();
    if (sketchStyle.isShowNumbersForVertices() && flatIndex != null)
    {
      final List<Symbol> symbolList = new ArrayList<>();
      symbolList.add(symbol);
      symbolList.add(createVertexTextSymbol(String.valueOf(flatIndex)));
      symbol = new CompositeSymbol(symbolList);
    }
    return symbol;
  }

  /**
   * Only the size and color are copied from the style's vertex text symbol, and the alignment is
   * always centered and middle.
   */
  private TextSymbol createVertexTextSymbol(String vertexLabel)
  {
    final TextSymbol vertexTextSymbol = sketchEditorImpl.getSketchStyle().getVertexTextSymbol();
    return new TextSymbol(vertexTextSymbol.getSize(), vertexLabel, vertexTextSymbol.getColor(), TextSymbol.HorizontalAlignment.CENTER, TextSymbol.VerticalAlignment.MIDDLE);
  }

  /**
   * Must run for the old vertex before setSelectedVertex and for the new vertex after it, as
   * selectVertex does, so the previous vertex loses its selected look. Midpoints switch between
   * the two mid-vertex symbols. Real vertices rebuild their symbol from FLAT_INDEX so that any
   * number label is kept. The method does nothing when no vertex is selected.
   */
  private void updateHighlight(boolean highlighted)
  {
    if (selectedVertex != null)
    {
      selectedVertex.setSelected(highlighted);
      final SketchSymbols symbolAdapter = sketchEditorImpl.getSymbolAdapter();
      if (selectedVertex.isMidVertex())
      {
        selectedVertex.setSymbol(highlighted ? symbolAdapter.getSelectedMidVertexSymbol() : symbolAdapter.getMidVertexSymbol());
      }
      else
      {
        Integer flatIndex = (Integer) selectedVertex.getAttributes().get("FLAT_INDEX");
        selectedVertex.setSymbol(createVertexSymbol(highlighted, flatIndex));
      }
    }
  }

  /**
   * Returns true only for a part outline or fill that may be dragged. When selection must come
   * first, only the already selected part counts and nothing new is selected. A negative
   * selectedPartIndex means no part is selected.
   */
  private boolean selectHitPart(Graphic hit)
  {
    if (!isPartSelectionAllowed())
    {
      return false;
    }
    if (isSelectionRequiredBeforeDrag())
    {
      return selectedPartIndex >= 0
        && (partOutlineGraphics.get(selectedPartIndex) == hit || partFillGraphics.get(selectedPartIndex) == hit);
    }
    if (partOutlineGraphics.contains(hit) || partFillGraphics.contains(hit))
    {
      // An outline or fill graphic without PART_INDEX is ignored, so no part is selected for it.
      Integer partIndex = (Integer) hit.getAttributes().get("PART_INDEX");
      if (partIndex == null)
      {
        return false;
      }
      selectPart(partIndex);
      return true;
    }
    return false;
  }

  /**
   * Returns false unless vertex interaction is set to edit. When selection is required before a
   * drag, only a graphic that belongs to the currently selected vertex counts. Otherwise, any
   * vertex or midpoint graphic becomes the new selection through selectVertex.
   */
  private boolean selectHitVertex(Graphic hit)
  {
    if (!isVertexInteractionEdit())
    {
      return false;
    }
    if (isSelectionRequiredBeforeDrag())
    {
      return selectedVertex != null && selectedVertex.containsGraphic(hit);
    }
    if (vertexGraphics.contains(hit) || midpointGraphics.contains(hit))
    {
      selectVertex(new SelectedVertex(hit));
      return true;
    }
    return false;
  }

  private void handleMapTap(double x, double y)
  {
    if (isVertexInteractionEdit())
    {
      // An empty sketch has its last edit undone before the tap is handled.
      if (isEmpty())
      {
        sketchEditorImpl.undo();
      }
      onMapTap(x, y);
    }
  }

  /**
   * onPointerDown tries vertex matching only for point geometries. Every hit, point or not, is
   * then tried as a part.
   */
  private boolean isPointGraphic(Graphic graphic)
  {
    return graphic.getGeometry().getGeometryType() == GeometryType.POINT;
  }

  /**
   * The geometry is cleared as well as the graphic removed, so the reused moving graphic starts
   * empty on the next press. This runs on every pointer-up, even when no press matched.
   */
  private void removeMovingGraphic()
  {
    final Graphic movingGraphic = getMovingGraphic();
    movingGraphic.setGeometry(null);
    graphicsOverlay.getGraphics().remove(movingGraphic);
  }

  @Override
  public ListenableFuture<HitResult> hitTestAsync(double x, double y, InputSource inputSource)
  {
    // Hit tests always pass true, so a miss here is also handled as a map tap.
    return identifyGraphicsAt(x, y, true);
  }

  /**
   * Identifies graphics within 10 pixels on the thread pool, and the future yields null when
   * nothing is hit. If nothing is hit and handleMissAsTap is true, the miss is handled as a map tap
   * on the pool thread.
   */
  protected ListenableFuture<HitResult> identifyGraphicsAt(final double x, final double y, final boolean handleMissAsTap)
  {
    ListenableFutureTask<HitResult> futureTask = new ListenableFutureTask<HitResult>(new Callable<HitResult>()
    {
      @Override public HitResult call() throws InterruptedException, ExecutionException
      {
        final ListenableFuture<IdentifyGraphicsOverlayResult> future = SketchVertexEditor.this.mapSketchEditor
          .identifyGraphicsOverlay(graphicsOverlay, new double[] { x, y }, 10, false);
        // Blocks the pool thread until the identify finishes. An interrupt or identify failure is
        // thrown out of call.
        final List<Graphic> hits = future.get().getGraphics();
        HitResult hitResult = null;
        if (hits.size() > 0)
        {
          // A null result from hitTestGraphics is treated the same as having no hits in the check
          // below.
          hitResult = hitTestGraphics(hits, new double[] { x, y });
        }
        if (hitResult == null && handleMissAsTap)
        {
          handleMapTap(x, y);
        }
        return hitResult;
      }
    });
    ThreadPool.getExecutor().execute(futureTask);
    return futureTask;
  }

  /**
   * Z-index 300 draws vertices above the moving graphic, which uses 250. The attributes are the
   * keys that findVertexGraphic and updateHighlight read, and INSERTION_INDEX is always -1 for
   * graphics added here. The graphic is on the overlay before it is returned.
   */
  protected Graphic addVertexGraphic(Point vertex, int partIndex, int pointIndex, int flatIndex)
  {
    Symbol symbol = createVertexSymbol(false, flatIndex);
    HashMap<String, Object> attributes = new HashMap<>();
    Graphic result = new Graphic(vertex, attributes, symbol);
    result.setZIndex(300);

    result.getAttributes().put("PART_INDEX", partIndex);
    result.getAttributes().put("POINT_INDEX", pointIndex);
    result.getAttributes().put("FLAT_INDEX", flatIndex);
    result.getAttributes().put("INSERTION_INDEX", -1);

    graphicsOverlay.getGraphics().add(result);

    return result;
  }

  /**
   * A non-negative point index means a real vertex, and a negative one means a midpoint, which is
   * found by its insertion index. For part 0, the list position is used directly: part 0, point 2
   * returns vertexGraphics.get(2) without checking its attributes. Other parts, and point indices
   * past the list end, fall back to a scan that compares PART_INDEX and POINT_INDEX. The method
   * returns null when nothing matches.
   */
  @Override
  public Graphic findVertexGraphic(SketchVertex sketchVertex)
  {
    Graphic vertexGraphic = null;
    if (sketchVertex.getPointIndex() >= 0)
    {
      if (sketchVertex.getPartIndex() == 0 && sketchVertex.getPointIndex() < vertexGraphics.size())
      {
        vertexGraphic = vertexGraphics.get(sketchVertex.getPointIndex());
      }
      else
      {
        for (Graphic graphic : vertexGraphics)
        {
          Integer partIndex = (Integer) graphic.getAttributes().get("PART_INDEX");
          Integer pointIndex = (Integer) graphic.getAttributes().get("POINT_INDEX");
          if (partIndex != null && pointIndex != null)
          {
            if (partIndex == sketchVertex.getPartIndex() && pointIndex == sketchVertex.getPointIndex())
            {
              vertexGraphic = graphic;
              break;
            }
          }
        }
      }
    }
    else
    {
      if (sketchVertex.getPartIndex() == 0 && sketchVertex.getInsertionIndex() < midpointGraphics.size())
      {
        vertexGraphic = midpointGraphics.get(sketchVertex.getInsertionIndex());
      }
      else
      {
        for (Graphic graphic : midpointGraphics)
        {
          Integer partIndex = (Integer) graphic.getAttributes().get("PART_INDEX");
          Integer pointIndex = (Integer) graphic.getAttributes().get("POINT_INDEX");
          if (partIndex != null && pointIndex != null)
          {
            // Midpoint graphics keep their insertion position under POINT_INDEX, so that attribute
            // is compared with getInsertionIndex.
            if (partIndex == sketchVertex.getPartIndex() && pointIndex == sketchVertex.getInsertionIndex())
            {
              vertexGraphic = graphic;
              break;
            }
          }
        }
      }
    }
    return vertexGraphic;
  }

  protected abstract void onMapTap(double x, double y);

  /**
   * Only the rubber-band geometry is cleared here. The drag movement itself is handled in
   * onPointerMove while dirty is set.
   */
  @Override
  public boolean onPointerDrag(double x, double y, InputSource inputSource)
  {
    getRubberBandGraphic().setGeometry(null);
    return true;
  }

  /**
   * The overlay selection is cleared and the old vertex unhighlighted before the new one is stored
   * and highlighted. Doing these steps in another order would leave the previous vertex drawn as
   * selected.
   */
  @Override
  public boolean selectVertex(SelectedVertex selectedVertex)
  {
    graphicsOverlay.clearSelection();
    updateHighlight(false);
    setSelectedVertex(selectedVertex);
    updateHighlight(true);
    return true;
  }

  @Override
  public boolean onPointerMove(double x, double y, InputSource inputSource)
  {
    // handleDrag runs only when the last pointer press found something to drag.
    if (dirty)
    {
      return handleDrag(x, y);
    }
    return true;
  }

  protected abstract boolean handleDrag(double x, double y);

  @Override
  public boolean onPointerUp(double x, double y, InputSource inputSource)
  {
    // dirty is cleared after handleDragEnd, so a later pointer-up with no new matching press does
    // not end a drag again.
    if (dirty)
    {
      handleDragEnd(x, y);
      dirty = false;
    }
    removeMovingGraphic();
    return true;
  }

  protected abstract void handleDragEnd(double x, double y);

  /**
   * dirty is cleared at once but set again only when the identify completes, so a reader right
   * after this returns may see false. For each hit in order, a vertex match is tried before a part
   * match, and the first match wins.
   */
  @Override
  public boolean onPointerDown(final double x, final double y, InputSource inputSource)
  {
    dirty = false;
    final ListenableFuture<IdentifyGraphicsOverlayResult> future = mapSketchEditor
      .identifyGraphicsOverlay(graphicsOverlay, new double[] { x, y }, 10, false);
    // Matching runs in the identify's done listener, so handlePress runs after this method has
    // already returned true.
    future.addDoneListener(new Runnable()
    {
      @Override public void run()
      {
        try
        {
          List<Graphic> hits = future.get().getGraphics();

          for (Graphic graphic : hits)
          {
            if (SketchVertexEditor.this.isPointGraphic(graphic) && SketchVertexEditor.this.selectHitVertex(graphic))
            {
              dirty = true;
              break;
            }
            if (SketchVertexEditor.this.selectHitPart(graphic))
            {
              dirty = true;
              break;
            }
          }
          if (dirty)
          {
            graphicsOverlay.getGraphics().add(getMovingGraphic());
            handlePress(x, y);
          }
        }
        catch (InterruptedException | ExecutionException e)
        {
          // A failed identify is rethrown unchecked from the listener before any match, so dirty
          // stays false.
          throw new RuntimeException(e);
        }
      }
    });
    return true;
  }

  protected abstract void handlePress(double x, double y);

  /**
   * Built on the first call with z-index 250 and a symbol for the current geometry type. Later
   * calls return the same graphic and do not update that symbol.
   */
  protected Graphic getMovingGraphic()
  {
    if (mMovingGeometryGraphic == null)
    {
      mMovingGeometryGraphic = new Graphic();
      mMovingGeometryGraphic.setZIndex(250);
      mMovingGeometryGraphic.setSymbol(symbolFor(getGeometryType()));
    }
    return mMovingGeometryGraphic;
  }

  /**
   * Created lazily with no symbol and no z-index set.
   */
  Graphic getRubberBandGraphic()
  {
    if (mRubberBandGraphic == null)
    {
      mRubberBandGraphic = new Graphic();
    }
    return mRubberBandGraphic;
  }
}
