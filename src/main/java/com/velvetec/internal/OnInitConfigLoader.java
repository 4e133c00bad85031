/*
 * ConfigEntry that holds a CustomFields, starting from a newly constructed one; the setter
 * replaces it with any value, null included.
 */
package com.velvetec.internal;

import com.velvetec.core.CustomFields;

public class OnInitConfigLoader extends ConfigEntry {

    private CustomFields customFields;

    public OnInitConfigLoader() {
        this.customFields = new CustomFields();
    }

    public final CustomFields getCustomFields() {
        return this.customFields;
    }

    public final void setCustomFields(CustomFields customFields) {
        this.customFields = customFields;
    }
}
