package com.velvetec.provider.base;

import androidx.annotation.Nullable;

public interface BoundaryCalculationWorker <DataOutput>{


     /**
      * The method shares the interface's name; its argument may be null.
      */
     void BoundaryCalculationWorker(@Nullable DataOutput detectIllegalLocation);

}
