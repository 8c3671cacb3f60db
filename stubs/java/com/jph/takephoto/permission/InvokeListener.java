package com.jph.takephoto.permission;

import com.jph.takephoto.model.InvokeParam;

/**
 * Stand-in for TakePhoto 4.x (a photo pick/capture and compress library), which no registry
 * serves: asked before each TakePhoto call made through TakePhotoInvocationHandler; returning
 * WAIT defers the call.
 */
public interface InvokeListener {
    PermissionManager.TPermissionType invoke(InvokeParam invokeParam);
}
