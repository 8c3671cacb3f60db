/*
 * Adds nothing to FileProvider; it only gives the provider a distinct class.
 */
package com.jph.takephoto.permission;

import androidx.core.content.FileProvider;

public class TakePhotoFileProvider extends FileProvider {
}
