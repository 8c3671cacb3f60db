/*
 * Process-wide singleton that hands file downloads to the system DownloadManager. Requests are
 * limited to Wi-Fi, appear in the downloads UI with a completion notification, and are written
 * into the DocumentManager download directory. The download id is remembered per URL.
 */
package com.dorrolor.app.base.service;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.webkit.URLUtil;

import java.util.HashMap;

import th.eltavo.base.app.AppManager;

public class DownLoadService {
    private Context context;
    private DownloadManager downloadManager;
    private HashMap<String, Long> downIds;

    /**
     * Double-checked locking on the volatile instance, so concurrent first calls still create a
     * single object.
     */
    public static DownLoadService getInstance(){
        if(instance==null){
            synchronized (DownLoadService.class){
                if (instance==null)
                    instance=new DownLoadService();
            }
        }
        return instance;
    }

    private DownLoadService(){
        this.context= AppManager.getContext();

        downIds=new HashMap<>();
    }

    private static volatile DownLoadService instance;


    public long download(String url, String contentDisposition, String mimetype){
        String filename= URLUtil.guessFileName(url, contentDisposition, mimetype);
        return  download(url,filename);
    }

    public long download(String url,String filename){
        // The system service is looked up lazily, on the first download.
        if (downloadManager == null) {
            downloadManager = (DownloadManager) AppManager.getContext().getSystemService(Context.DOWNLOAD_SERVICE);
        }

        DownloadManager.Request request = makeRequest(url, filename);
        // Returns 0 when this URL was already enqueued or the target file already exists, and
        // otherwise the DownloadManager id. Entries are only ever added, so a URL is enqueued at
        // most once for the life of the singleton.
        if (request!=null&&!downIds.containsKey(url)){
            long orderId=downloadManager.enqueue(request);
            downIds.put(url,orderId);
            return orderId;
        }
        return 0;
    }


    private DownloadManager.Request makeRequest(String url, String filename) {
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        request.allowScanningByMediaScanner();
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        request.setVisibleInDownloadsUi(true);
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI);
        Uri fileUri=DocumentManager.getDownLoadFileUri(filename);
        if (fileUri==null)
            return  null;
        request.setDestinationUri(fileUri);
        return request;
    }
}
