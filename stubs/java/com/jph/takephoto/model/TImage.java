package com.jph.takephoto.model;

/**
 * Stand-in for TakePhoto 4.x (a photo pick/capture and compress library), which no registry
 * serves: one picked image. The compress path is the compressed file, or the copied original when
 * no compression was asked for or the original already met the limits.
 */
public class TImage {

    private final String compressPath;

    public TImage(String compressPath) {
        this.compressPath = compressPath;
    }

    public String getCompressPath() {
        return compressPath;
    }
}
