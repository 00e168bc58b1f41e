// Stand-in for the map SDK (not served; README "Stand-ins"): the comments on a portal item (read by Gson).
package com.esri.arcgisruntime.internal.io.handler.request.portal;

import java.util.List;

public final class CommentsResult {
  private List<Comment> comments;

  public List<Comment> getComments() {
    return comments;
  }

  public static final class Comment {
    private String comment;

    public String getComment() {
      return comment;
    }
  }
}
