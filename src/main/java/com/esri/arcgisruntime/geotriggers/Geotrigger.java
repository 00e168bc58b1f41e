package com.esri.arcgisruntime.geotriggers;

import com.esri.arcgisruntime.arcade.ArcadeExpression;
import com.esri.arcgisruntime.internal.jni.CoreGeotrigger;
import com.esri.arcgisruntime.internal.util.InternalConverter;
import com.esri.arcgisruntime.internal.util.Preconditions;
import com.esri.arcgisruntime.internal.util.CoreArrayList;

import java.util.List;

/**
 * The definition of a geospatial condition.
 * <p>
 * Use a GeotriggerMonitor to start monitoring a Geotrigger.
 *
 * @see GeotriggerMonitor
 */
public class Geotrigger {

    private final CoreGeotrigger mCoreGeotrigger;

    /**
     * Protected so that subclass constructors can put the caller's instances in the cache
     * directly.
     */
    protected GeotriggerFeed mFeed;
    protected ArcadeExpression mMessageExpression;

    private List<String> mRequestedActions;

    /**
     * Creates an instance with a native reference
     *
     * @param coreGeotrigger the native reference
     */
    protected Geotrigger(CoreGeotrigger coreGeotrigger) {
        mCoreGeotrigger = coreGeotrigger;
    }

    /**
     * Returns a geotrigger containing information corresponding to a native reference
     *
     * @param coreGeotrigger the native reference
     *
     * @return a Geotrigger, or null if the native reference is null
     */
    public static Geotrigger createFromInternal(CoreGeotrigger coreGeotrigger) {
        // This creates a plain Geotrigger even when the native object is a fence trigger; callers
        // that need the subtype go through InternalConverter.
        return (coreGeotrigger == null) ? null : new Geotrigger(coreGeotrigger);
    }

    /**
     * Gets the source of data to be monitored through the geotrigger.
     *
     * @return the feed
     */
    public GeotriggerFeed getFeed() {
        if (mFeed == null) {
            mFeed = InternalConverter
                .convert(mCoreGeotrigger.getFeed());
        }
        return mFeed;
    }

    /**
     * Gets the ID of the geotrigger.
     *
     * @return the id of a geotrigger
     */
    public String getGeotriggerId() {
        return mCoreGeotrigger.getGeotriggerId();
    }

    /**
     * Gets the native reference
     *
     * @return the native reference
     */
    public CoreGeotrigger getInternal() {
        return mCoreGeotrigger;
    }

    /**
     * Gets the arcade expression used to specify the form of a geotrigger notification message.
     *
     * @return the MessageExpression
     *
     * @see #setMessageExpression(ArcadeExpression)
     */
    public ArcadeExpression getMessageExpression() {
        if (mMessageExpression == null) {
            // If the native object has no expression, the cache stays null and the native object
            // is asked again on each call.
            mMessageExpression = ArcadeExpression.createFromInternal(mCoreGeotrigger.getMessageExpression());
        }
        return mMessageExpression;
    }

    /**
     * Gets the user-defined name given a geotrigger.
     *
     * @return the user-defined name of a geotrigger
     */
    public String getName() {
        return mCoreGeotrigger.getName();
    }

    /**
     * Returns the actions requested to execute at the client when a geotrigger notification occurs.
     *
     * @return the actions requested to execute at the client when a geotrigger notification occurs.
     */
    public List<String> getRequestedActions() {
        if (mRequestedActions == null) {
            // Wrapped once and reused, so all callers share the same list view of the native
            // actions.
            mRequestedActions = new CoreArrayList<>(mCoreGeotrigger.getRequestedActions());
        }
        return mRequestedActions;
    }

    /**
     * Sets the arcade expression to be sent on a geotrigger notification.
     *
     * @param messageExpression the arcade expression representing the message to be sent on a geotrigger notification,
     *                          can be <code>null</code>
     *
     * @see #getMessageExpression()
     */
    public void setMessageExpression(ArcadeExpression messageExpression) {
        // The cache and the native value are set together, so a null argument clears both.
        mMessageExpression = messageExpression;
        mCoreGeotrigger.setMessageExpression((messageExpression == null) ? null : messageExpression.getInternal());
    }

    /**
     * Sets the user defined name to be associated with a geotrigger.
     *
     * @param name the user-defined name of a geotrigger
     */
    public void setName(String name) {
        Preconditions.checkNotNull(name, "name");
        mCoreGeotrigger.setName(name);
    }
}
