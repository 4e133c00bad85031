/*
 * Carries one CustomFields value as collected data, starting as a new instance that the setter may
 * replace, null included.
 */
package com.velvetec.internal;

import com.velvetec.core.CustomFields;

public class CustomFieldsData extends CollectedData {
  private CustomFields fields = new CustomFields();

  public final CustomFields getFields() {
    return this.fields;
  }

  public final void setFields(CustomFields customFields) {
    this.fields = customFields;
  }
}
