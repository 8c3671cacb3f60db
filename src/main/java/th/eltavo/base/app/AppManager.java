package th.eltavo.base.app;

import android.content.Context;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Holds the application context for code that has no context of its own, and a shared pool for
 * background work. The application sets it up once, at its start.
 */
public class AppManager {

    /**
     * Null until init runs.
     */
    private static Context context;
    /**
     * A cached pool creates threads as needed and reuses idle ones, so there is no fixed limit on
     * parallel tasks.
     */
    private static final ExecutorService executor = Executors.newCachedThreadPool();

    public static void init(Context appContext) {
        // Only the application context is kept, so no activity is held by this static field.
        context = appContext.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }

    public static ExecutorService getExecutor() {
        return executor;
    }
}
