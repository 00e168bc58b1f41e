package com.esri.arcgisruntime.geotriggers;

import com.esri.arcgisruntime.ArcGISRuntimeException;
import com.esri.arcgisruntime.internal.io.ServerResource;
import com.esri.arcgisruntime.internal.jni.CoreGeotriggersInfo;
import com.esri.arcgisruntime.internal.jni.CoreRequest;
import com.esri.arcgisruntime.internal.loadable.LoadableInner;
import com.esri.arcgisruntime.internal.requestable.RequestHandler;
import com.esri.arcgisruntime.internal.util.CoreArrayList;
import com.esri.arcgisruntime.loadable.LoadStatus;
import com.esri.arcgisruntime.loadable.LoadStatusChangedListener;
import com.esri.arcgisruntime.loadable.Loadable;

import java.util.List;

/**
 * Loadable information holding a list of geotriggers.
 */
public class GeotriggersInfo implements Loadable {

    /**
     * The loadable state and the list of geotriggers both come from this single core object.
     */
    private final CoreGeotriggersInfo mCoreGeotriggersInfo;
    private final LoadableInner mLoadableInner;
    private final RequestHandler mRequestHandler = new RequestHandler();

    private List<Geotrigger> mGeotriggers;

    private GeotriggersInfo(CoreGeotriggersInfo coreGeotriggersInfo) {
        mCoreGeotriggersInfo = coreGeotriggersInfo;
        // Load state, listeners and cancellation are delegated; network requests the core raises
        // during loading are routed to handleRequest.
        mLoadableInner = new LoadableInner(this, coreGeotriggersInfo, this::handleRequest);
    }

    /**
     * Each core request is answered against a server resource built from the request URL only,
     * with both other arguments left null.
     */
    private void handleRequest(CoreRequest request) {
        mRequestHandler.handle(request, new ServerResource(request.getUrl(),
                null, null));
    }

    /**
     * Null in gives null out, so a missing core object never yields an empty wrapper.
     */
    public static GeotriggersInfo createFromInternal(CoreGeotriggersInfo coreGeotriggersInfo) {
        return coreGeotriggersInfo == null ? null : new GeotriggersInfo(coreGeotriggersInfo);
    }

    /**
     * Adds a listener that will be notified when loading completes or fails.
     *
     * @param listener the {@link Runnable} to be notified
     */
    @Override
    public void addDoneLoadingListener(Runnable listener) {
        mLoadableInner.addDoneLoadingListener(listener);
    }

    /**
     * Adds a load status changed listener to be notified when the load status of this object changes.
     *
     * @param listener the {@link LoadStatusChangedListener} to be notified when the load status changes
     */
    @Override
    public void addLoadStatusChangedListener(LoadStatusChangedListener listener) {
        mLoadableInner.addLoadStatusChangedListener(listener);
    }

    /**
     * Cancels the current load process.
     */
    @Override
    public void cancelLoad() {
        mLoadableInner.cancelLoad();
    }

    /**
     * Gets the list of geotriggers.
     *
     * @see Geotrigger
     */
    public List<Geotrigger> getGeotriggers() {
        // The wrapper list is created once on first call; if it is read before loading completes,
        // it reflects whatever the core holds at that moment.
        if (mGeotriggers == null) {
            mGeotriggers = new CoreArrayList<>(mCoreGeotriggersInfo.getGeotriggers());
        }

        return mGeotriggers;
    }

    public CoreGeotriggersInfo getInternal() {
        return mCoreGeotriggersInfo;
    }

    /**
     * Gets the load error.
     */
    @Override
    public ArcGISRuntimeException getLoadError() {
        return mLoadableInner.getLoadError();
    }

    /**
     * Gets the load status.
     */
    @Override
    public LoadStatus getLoadStatus() {
        return mLoadableInner.getLoadStatus();
    }

    /**
     * Begins an asynchronous load of this object.
     */
    @Override
    public void loadAsync() {
        mLoadableInner.loadAsync();
    }

    /**
     * Removes a listener for the done-loading event.
     *
     * @return true if the listener was removed successfully
     */
    @Override
    public boolean removeDoneLoadingListener(Runnable listener) {
        // Returns the delegate's result, which is false when the listener was never registered.
        return mLoadableInner.removeDoneLoadingListener(listener);
    }

    /**
     * Removes a load status changed listener that was previously added.
     *
     * @param listener the load status changed listener to remove
     * @return true if the listener was removed successfully
     */
    @Override
    public boolean removeLoadStatusChangedListener(LoadStatusChangedListener listener) {
        return mLoadableInner.removeLoadStatusChangedListener(listener);
    }

    /**
     * Attempts to retry a failed load operation.
     */
    @Override
    public void retryLoadAsync() {
        mLoadableInner.retryLoadAsync();
    }
}
