package com.velvetec.provider.base;

import androidx.annotation.Nullable;

public interface WorkCallback <DataOutput>{


     /**
      * Its argument may be null.
      */
     void onFinished(@Nullable DataOutput output);

}
