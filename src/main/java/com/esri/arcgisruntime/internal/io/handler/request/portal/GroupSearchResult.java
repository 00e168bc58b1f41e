package com.esri.arcgisruntime.internal.io.handler.request.portal;

import com.esri.arcgisruntime.portal.PortalGroup;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Represents the group search result.
 */
public final class GroupSearchResult {
  /**
   * Results start as an empty list and are never null, even when no groups match.
   */
  @SerializedName("results")
  private final List<PortalGroup> mResults;
  @SerializedName("total")
  private int mTotal;
  @SerializedName("start")
  private int mStart;
  @SerializedName("num")
  private int mNum;
  /**
   * Start record for the next page of results; the portal sets it in the response, and nothing in
   * this class computes it.
   */
  @SerializedName("nextStart")
  private int mNextStart;
  @SerializedName("query")
  private String mQuery;

  GroupSearchResult() {
    mResults = new ArrayList<>();
  }

  /*
   * gets the starting record for the next query.
   *
   * @return the next starting record
   */
  public int getNextStart() {
    return mNextStart;
  }

  /**
   * Gets the collection of PortalGroup which are the search results.
   *
   * @return collection of PortalGroup
   */
  public List<PortalGroup> getResults() {
    return mResults;
  }

  /**
   * Gets the total count of results found for the specified criteria.
   *
   * @return total results count
   */
  public int getTotal() {
    return mTotal;
  }
}
