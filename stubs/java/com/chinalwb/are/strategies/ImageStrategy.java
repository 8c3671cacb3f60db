package com.chinalwb.are.strategies;

import android.net.Uri;

/**
 * Stand-in for the chinalwb Android Rich-text Editor (ARE), which no registry serves: how a
 * picked image gets the address it is stored under in the HTML. The implementation uploads the
 * local image and reports the resulting URL (or a failure) to the callback, from any thread; the
 * editor then inserts the picture with that URL as its source.
 */
public interface ImageStrategy {

    void uploadAndInsertImage(Uri uri, ImageUploadCallback callback);

    interface ImageUploadCallback {
        void onImageUploaded(String imageUrl);

        void onImageUploadFailed(String message);
    }
}
