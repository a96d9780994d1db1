/*
 * Holds a Gson-only pair of strings, an update stamp and a URL. It is not a Room entity, and
 * neither value is parsed.
 */
package com.norneza.colourmyspace.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DynamicContentModel {
  /**
   * The stamp is kept as raw text, so any comparison between two stamps is a string comparison
   * unless the caller parses it.
   */
  @SerializedName("last_updated_at")
  @Expose private String last_updated_at;
  @SerializedName("url")
  @Expose private String url;

  public String getLast_updated_at () {
    return last_updated_at;
  }

  public String getUrl () {
    return url;
  }

  public void setLast_updated_at (String last_updated_at) {
    this.last_updated_at = last_updated_at;
  }

  public void setUrl (String url) {
    this.url = url;
  }
}
