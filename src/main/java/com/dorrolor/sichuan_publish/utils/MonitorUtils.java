package com.dorrolor.sichuan_publish.utils;

import android.app.Activity;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.dorrolor.app.base.utils.ToolsUtils;
import com.dorrolor.sichuan_publish.application.App;
import com.dorrolor.sichuan_publish.location.LocationHelper;

/**
 * 采集定位信息
 */
public class MonitorUtils {

    /**
     * Locates the device once through the app's LocationHelper and keeps the position: in App's
     * latitude/longitude, which requests send, and saved for the next start. Needs the location
     * permission; a failed fix leaves the previous position in place.
     */
    public static void location(Activity activity) {
        final LocationHelper locationHelper = ((App) activity.getApplication()).mLocationHelper;
        if (locationHelper == null) {
            // 用户尚未同意隐私政策，定位未初始化
            return;
        }
        // The listener is registered before start so that the first result is not missed.
        locationHelper.registerListener(new BDLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation location) {
                // One-shot: on the first callback, fix or not, the listener removes itself and the
                // client stops. A failed fix is therefore not retried.
                locationHelper.unregisterListener(this);
                locationHelper.stop();
                if (LocationHelper.isFix(location)) {
                    App.latitude = String.valueOf(location.getLatitude());
                    App.longitude = String.valueOf(location.getLongitude());
                    ToolsUtils.updateLocation(location.getLatitude(), location.getLongitude());
                }
            }
        });
        // Options are reset to the defaults before each start, which replaces any options set
        // earlier on the helper shared through App.
        locationHelper.setLocationOption(locationHelper.getDefaultLocationClientOption());
        locationHelper.start();
    }
}
