/*
 * Supplies OkHttp clients by type. The default type returns one shared client, held by a holder
 * class, with 10-second connect and read timeouts, a resolver that puts IPv4 addresses first, and
 * body-level logging to Logcat in debug builds. The download type builds a new client on each call
 * with the same timeouts but without the resolver or the logger. Any unknown type falls back to
 * the shared client.
 */
package th.eltavo.base.net.rx;

import android.text.TextUtils;
import android.util.Log;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Dns;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import th.eltavo.base.utils.BuildConfig;

public class HttpClient {

    /**
     * Each DOWNLOAD_CLIENT call builds a separate client, so these clients do not share connection
     * pools or dispatchers. Any other value gets the single shared instance.
     */
    public static OkHttpClient getOkHttpClient(int clientType){
        switch (clientType){
            case DEFAULT_CLIENT:
                return SingletonHolder.instance.okHttpClient;
            case DOWNLOAD_CLIENT:
                OkHttpClient  okHttpClient = new OkHttpClient.Builder()
                        .connectTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS)
                        .readTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS)
                        .build();

                return okHttpClient;
            default:
                return SingletonHolder.instance.okHttpClient;
        }
    }

    private OkHttpClient okHttpClient ;
    /**
     * Used with TimeUnit.SECONDS, so this means 10 seconds.
     */
    private static final int DEFAULT_TIMEOUT = 10;
    public static final int DEFAULT_CLIENT = 0x00;
    public static final int DOWNLOAD_CLIENT = 0x01;

    /**
     * The JVM initialises this holder only when instance is first read, so the shared client is
     * built once and without explicit locking.
     */
    private static class SingletonHolder {
        private static final HttpClient instance = new HttpClient();
    }
    private HttpClient(){
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
            @Override
            public  void log(String message) {
                Log.i("HttpLoggingInterceptor","message===="+message);
            }
        });
        logging.setLevel(HttpLoggingInterceptor.Level.BODY);

        OkHttpClient.Builder builder = new OkHttpClient.Builder().dns(new EngDNS())
                .connectTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS)
                .readTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS);

        // Only debug builds get the logger. At BODY level it prints the headers and full bodies of
        // every request and response.
        if (BuildConfig.DEBUG) {
            builder.addInterceptor(logging);
        }
        okHttpClient = builder.build();
    }
    /**
     * Each IPv4 address is inserted at the head of the list and any other address is appended. For
     * example, [v6a, v4a, v4b] becomes [v4b, v4a, v6a]. An empty host, or a NullPointerException
     * during lookup, falls back to the system resolver.
     */
    static class EngDNS implements Dns {
        @Override
        public List<InetAddress> lookup(String s) throws UnknownHostException {
            if (TextUtils.isEmpty(s)) {
                return Dns.SYSTEM.lookup(s);
            } else {
                try {
                    List<InetAddress> inetAddressList = new ArrayList<>();
                    InetAddress[] address = InetAddress.getAllByName(s);
                    for (InetAddress inetAddress : address) {
                        if (inetAddress instanceof Inet4Address) {
                            // 优先ipv4
                            inetAddressList.add(0, inetAddress);
                        } else {
                            inetAddressList.add(inetAddress);
                        }
                    }
                    return inetAddressList;
                } catch (NullPointerException e) {
                    return Dns.SYSTEM.lookup(s);
                }
            }
        }
    }
}
