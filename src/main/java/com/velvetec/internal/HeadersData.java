/*
 * Collected data pairing a name, null until set, with a two-level map from string keys to string
 * lists. The getter hands out the stored map itself, so changes made through it alter this object.
 */
package com.velvetec.internal;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HeadersData extends CollectedData {

  private String name = null;
  private Map<String, Map<String, List<String>>> headers = new HashMap<>();

  public final String getName() {
    return this.name;
  }

  public final void setName(String name) {
    this.name = name;
  }

  public final Map<String, Map<String, List<String>>> getHeaders() {
    return this.headers;
  }

  public final void setHeaders(Map<String, Map<String, List<String>>> headers) {
    this.headers = headers;
  }
}
