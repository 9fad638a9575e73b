/*
 * Integer codes for camera facing: back 0, front 1, none -1. They are kept only in source.
 */
package com.dalvivik.lib.camera.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface CameraFacing {
    int FACING_BACK = 0;
    int FACING_FRONT = 1;
    int FACING_NONE = -1;
}
