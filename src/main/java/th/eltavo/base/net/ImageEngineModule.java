package th.eltavo.base.net;

import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.module.AppGlideModule;

/**
 * Glide的AppGlideModule：注解处理器据此生成ImageEngine、GlideRequests、GlideRequest
 */
@GlideModule(glideName = "ImageEngine")
public final class ImageEngineModule extends AppGlideModule {

    /**
     * No library declares a Glide module in its manifest, so manifest parsing is skipped.
     */
    @Override
    public boolean isManifestParsingEnabled() {
        // Glide then reads its setup only from this module.
        return false;
    }
}
