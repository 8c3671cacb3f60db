package com.jph.takephoto.compress;

import java.io.Serializable;

/**
 * Stand-in for TakePhoto 4.x (a photo pick/capture and compress library), which no registry
 * serves: how picked images are compressed. maxSize is in bytes (reached by lowering the JPEG
 * quality), maxPixel is the longest side in pixels; enableReserveRaw keeps the uncompressed copy.
 * Serializable so TakePhotoImpl can keep it across activity re-creation.
 */
public class CompressConfig implements Serializable {

    private int maxSize = 100 * 1024;
    private int maxPixel = 1200;
    private boolean enableReserveRaw = true;

    private CompressConfig() {
    }

    public int getMaxSize() {
        return maxSize;
    }

    public int getMaxPixel() {
        return maxPixel;
    }

    public boolean isEnableReserveRaw() {
        return enableReserveRaw;
    }

    public static class Builder {
        private final CompressConfig config = new CompressConfig();

        public Builder setMaxSize(int maxSize) {
            config.maxSize = maxSize;
            return this;
        }

        public Builder setMaxPixel(int maxPixel) {
            config.maxPixel = maxPixel;
            return this;
        }

        public Builder enableReserveRaw(boolean enableReserveRaw) {
            config.enableReserveRaw = enableReserveRaw;
            return this;
        }

        public CompressConfig create() {
            return config;
        }
    }
}
