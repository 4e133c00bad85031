/*
 * Contract for turning several WorkData inputs into one.
 */
package com.velvetec.internal;

import java.util.List;

public abstract class InputDataMerger {
    public abstract WorkData merge(List<WorkData> list);
}
