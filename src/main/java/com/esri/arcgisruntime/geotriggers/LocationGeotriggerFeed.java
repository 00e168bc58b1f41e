package com.esri.arcgisruntime.geotriggers;

import com.esri.arcgisruntime.arcade.ArcadeExpression;
import com.esri.arcgisruntime.internal.jni.CoreLocationGeotriggerFeed;
import com.esri.arcgisruntime.internal.util.LocationConverters;
import com.esri.arcgisruntime.internal.util.Preconditions;
import com.esri.arcgisruntime.location.LocationDataSource;

/**
 * A {@code GeotriggerFeed} based on a {@link LocationDataSource}.
 */
public final class LocationGeotriggerFeed extends GeotriggerFeed {

    /**
     * Typed core reference kept so getInternal can return the specific core class.
     */
    private final CoreLocationGeotriggerFeed mCoreLocationGeotriggerFeed;

    private ArcadeExpression mFilter;
    private LocationDataSource mLocationDataSource;

    /**
     * Creates a new instance of {@code LocationGeotriggerFeed}.
     * <p><b>Note</b>: In order to provide a location source, {@link #setLocationDataSource(LocationDataSource)} needs
     * to be used.
     */
    public LocationGeotriggerFeed() {
        // Starts with no location data source; until one is set, getLocationDataSource converts
        // whatever the core holds.
        this(createInternal(), null);
    }

    private LocationGeotriggerFeed(CoreLocationGeotriggerFeed coreLocationGeotriggerFeed,
                                   LocationDataSource locationDataSource) {
        super(coreLocationGeotriggerFeed);
        mCoreLocationGeotriggerFeed = coreLocationGeotriggerFeed;
        // Caching the caller's source here lets the getter return that same instance instead of a
        // converted one.
        mLocationDataSource = locationDataSource;
    }

    /**
     * Creates a new instance of a {@code LocationGeotriggerFeed} from the supplied {@code locationDataSource}.
     *
     * @param locationDataSource which to create the {@code LocationGeotriggerFeed} from
     */
    public LocationGeotriggerFeed(LocationDataSource locationDataSource) {
        // The null check runs inside the factory because this call must be the first statement of
        // the constructor.
        this(createInternalFromDataSource(locationDataSource), locationDataSource);
    }

    private static CoreLocationGeotriggerFeed createInternal() {
        return new CoreLocationGeotriggerFeed();
    }

    private static CoreLocationGeotriggerFeed createInternalFromDataSource(LocationDataSource locationDataSource) {
        Preconditions.checkNotNull(locationDataSource, "locationDataSource");
        return new CoreLocationGeotriggerFeed(locationDataSource.getInternal());
    }

    public static LocationGeotriggerFeed createFromInternal(
            CoreLocationGeotriggerFeed coreLocationGeotriggerFeed) {
        // No data source is cached here; it is converted from the core on first access.
        return coreLocationGeotriggerFeed != null ? new LocationGeotriggerFeed(coreLocationGeotriggerFeed, null) : null;
    }

    /**
     * Gets the feed filter.
     */
    public ArcadeExpression getFilter() {
        if (mFilter == null) {
            // If the core has no filter, this stays null and the conversion is retried on each
            // call.
            mFilter = ArcadeExpression.createFromInternal(mCoreLocationGeotriggerFeed.getFilter());
        }

        return mFilter;
    }

    @Override
    public CoreLocationGeotriggerFeed getInternal() {
        return mCoreLocationGeotriggerFeed;
    }

    /**
     * Gets the feed location data source.
     */
    public LocationDataSource getLocationDataSource() {
        if (mLocationDataSource == null) {
            mLocationDataSource = LocationConverters.toLocationDataSource(mCoreLocationGeotriggerFeed.getLocationDataSource());
        }

        return mLocationDataSource;
    }

    /**
     * Sets the feed filter.
     */
    public void setFilter(ArcadeExpression filter) {
        // Cache and core are updated together so the getter and the core always agree; passing
        // null clears the filter in both.
        mFilter = filter;
        mCoreLocationGeotriggerFeed.setFilter(filter == null ? null : filter.getInternal());
    }

    /**
     * Sets the feed location data source.
     */
    public void setLocationDataSource(LocationDataSource locationDataSource) {
        // Passing null clears the source in both the cache and the core; the next get then asks
        // the core again.
        mLocationDataSource = locationDataSource;
        mCoreLocationGeotriggerFeed.setLocationDataSource(locationDataSource == null ? null : locationDataSource.getInternal());
    }
}
