package com.dorrolor.sichuan_publish;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.dorrolor.app.base.utils.SPUtils;
import com.dorrolor.sichuan_publish.login.activity.LoginActivity;
import com.dorrolor.app.base.utils.ToolsUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.net.URI;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import stubs.server.StubServer;

/**
 * Plays Android's part for the app under Robolectric: launches the manifest's launcher activity,
 * follows each activity the app starts, lets the main looper and the clock run, and prints each
 * screen (activity, fragments, dialog or popup window, visible texts) with a PNG of it under
 * target/screens. What a user does is a list of taps: texts or view id names, tapped in order when
 * they show, "name=text" to type a text into the field with that id, or "swipe" for a swipe to the
 * left on the screen's pager. It also plays the phone's own part: grants each permission the app
 * asks for, and answers the camera, the album and the cropper with a plain picture.
 */
public class AppDriver {

    /**
     * A fresh install's first taps: 同意, two swipes through the pager, then the views with these id
     * names in order.
     */
    public static final String FIRST_RUN = "同意,swipe,swipe,btn_enter,next_step,btn_enter";

    /**
     * Consumed from the head; a tap stays queued until the view it names shows.
     */
    private final LinkedList<String> taps;
    /**
     * Numbers the printed screens from 1 and names their PNG files.
     */
    private int shot;
    /**
     * The activity on top as the driver follows it.
     */
    public Activity current;
    /**
     * The latest dialog while it shows, else null.
     */
    public Dialog dialog;
    /** The activities started, each with its controller, the newest last: back returns to the one below. */
    private final LinkedList<ActivityController<? extends Activity>> stack = new LinkedList<>();
    /** A tap was made since the last screen was printed: the screen it changed prints once it rests. */
    private boolean tapped;
    /** When the last tap was made, in the real time the app's double-tap filter reads. */
    private long lastTap;
    /** The permission requests answered already. */
    private final List<Object> allowed = new ArrayList<>();
    /** Saves a PNG of each screen (needs Robolectric's native graphics). */
    public boolean pictures;

    public AppDriver(String taps) {
        // Split on commas, so a tap text cannot itself hold a comma.
        this.taps = new LinkedList<>(Arrays.asList(taps.split(",")));
        // An empty taps string splits into one empty entry; remove takes the first empty entry
        // out.
        this.taps.remove("");
    }

    /**
     * A new process for a new test: Robolectric gives each test a new application and empty
     * preferences but keeps the app's static fields, so the preferences singleton is dropped, the
     * image loader with its memory of the pictures an earlier test loaded, and the file provider's
     * roots (an earlier test's folders).
     */
    public static void newProcess() throws Exception {
        // The field names below are read by reflection, so renaming them in the app or the library
        // makes this throw NoSuchFieldException.
        Field instance = SPUtils.class.getDeclaredField("instance");
        instance.setAccessible(true);
        // The next getInstance builds a new singleton on this test's empty preferences.
        instance.set(null, null);
        com.bumptech.glide.Glide.tearDown();
        // The file provider's static cache of roots, keyed by authority.
        Field roots = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((java.util.Map<?, ?>) roots.get(null)).clear();
    }

    /** Starts the server stand-in on the manifest's SERVER_URL port. */
    public static StubServer server() throws Exception {
        // getPort is -1 when SERVER_URL names no port.
        return StubServer.start(URI.create(ToolsUtils.initServerUrl(RuntimeEnvironment.getApplication())).getPort());
    }

    /** Launches the app as the launcher would, then follows it until it rests with no tap left to make. */
    public Activity launch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The intent of the manifest's launcher activity, as a home screen would send it.
        start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        return follow();
    }

    /** Starts the activity the intent names, as the app would, then follows the app. */
    public Activity open(Intent intent) throws Exception {
        start(intent);
        return follow();
    }

    /** Logs in through the app's own login screen with a user of the stand-in's data. */
    public Activity login(String mobile, String password) throws Exception {
        // Put ahead of any taps still queued, in this order.
        taps.addAll(0, Arrays.asList("check_box", "et_login_phone=" + mobile, "et_login_password=" + password, "tv_login"));
        return open(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
    }

    /** Makes these taps too, in order, then follows the app. */
    public Activity follow(String more) throws Exception {
        // Appended after the taps still queued.
        taps.addAll(Arrays.asList(more.split(",")));
        return follow();
    }

    /** Follows the app: the activities it starts, its dialogs, the taps; returns the activity it rests on. */
    public Activity follow() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Dialog shownDialog = null;
        android.widget.PopupWindow shownPopup = null;
        // Counts quiet 100 ms rounds; any change resets it, and 100 quiet rounds, about 10 seconds
        // of looper time, end the loop.
        int quiet = 0;
        while (quiet < 100) {
            run(Duration.ofMillis(100));
            // Taking the intent consumes it, so each started activity is seen once.
            Intent next = shadowOf(app).getNextStartedActivity();
            dialog = ShadowDialog.getLatestDialog();
            // A dismissed dialog stays the latest one, so it counts only while it shows.
            if (dialog != null && !dialog.isShowing()) {
                dialog = null;
            }
            android.widget.PopupWindow popup = popup();
            // An explicit intent names an activity of the app, which the driver starts itself.
            if (next != null && next.getComponent() != null) {
                start(next);
                quiet = 0;
            } else if (next != null && answer(next) || allow()) {
                quiet = 0;
            } else if (dialog != shownDialog || popup != shownPopup) {
                shownDialog = dialog;
                shownPopup = popup;
                if (dialog != null || popup != null) {
                    print(current, dialog);
                }
                quiet = 0;
            } else if (current.isFinishing()) {
                System.out.println("== " + current.getClass().getName() + " finished");
                Activity below = below(current);
                // With no taps left, or nothing below, the finished activity stays current and
                // follow returns it.
                if (taps.isEmpty() || below == null) {
                    break;
                }
                returnTo(below);
                quiet = 0;
            } else if (quiet == 19 && tapped) {
                print(current, dialog);
                quiet++;
            } else if (quiet == 20 && tap(window(current, dialog, popup))) {
                quiet = 0;
            } else {
                quiet++;
            }
        }
        return current;
    }

    /**
     * Plays the phone's camera, album and cropper for a picture the app asks for with this intent
     * and hands the app their answer; whether the intent was such a request. The camera saves the
     * stand-in's placeholder picture into the app's EXTRA_OUTPUT; the album gives a content uri of
     * it, as a gallery does (Album); the cropper gives the picture at the size the request asks
     * for, as its "data" bitmap or into its output.
     */
    private boolean answer(Intent request) throws Exception {
        android.content.ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        Intent result = null;
        if (MediaStore.ACTION_IMAGE_CAPTURE.equals(request.getAction())) {
            // A camera given an output writes the picture there and returns no data, so result
            // stays null.
            try (java.io.OutputStream out = resolver.openOutputStream(request.getParcelableExtra(MediaStore.EXTRA_OUTPUT))) {
                out.write(placeholder());
            }
        } else if (Intent.ACTION_PICK.equals(request.getAction()) || Intent.ACTION_GET_CONTENT.equals(request.getAction())) {
            // Each pick adds a new picture to the album with its own uri.
            result = new Intent().setData(Album.add(placeholder()));
        } else if ("com.android.camera.action.CROP".equals(request.getAction())) {
            Bitmap picture;
            try (java.io.InputStream in = resolver.openInputStream(request.getData())) {
                picture = android.graphics.BitmapFactory.decodeStream(in);
            }
            // outputX and outputY default to the picture's own size, so a request without them
            // gets it unscaled.
            Bitmap cropped = Bitmap.createScaledBitmap(picture, request.getIntExtra("outputX", picture.getWidth()),
                    request.getIntExtra("outputY", picture.getHeight()), true);
            Uri output = request.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
            // The bitmap goes back in "data" when asked for, or when there is nowhere to write it.
            if (request.getBooleanExtra("return-data", false) || output == null) {
                result = new Intent().putExtra("data", cropped);
            } else {
                try (java.io.OutputStream out = resolver.openOutputStream(output)) {
                    cropped.compress(Bitmap.CompressFormat.PNG, 100, out);
                }
                result = new Intent().setData(output);
            }
        } else {
            return false;
        }
        System.out.println("-- the phone answers " + request.getAction() + " with a picture");
        // receiveResult finds the request code the app used with this intent and delivers
        // onActivityResult.
        shadowOf(current).receiveResult(request, Activity.RESULT_OK, result);
        return true;
    }

    /** The stand-in's placeholder picture, the one the phone's camera and album give. */
    private static byte[] placeholder() throws Exception {
        // Relative to the working directory the tests run in.
        return java.nio.file.Files.readAllBytes(java.nio.file.Paths.get("stubs/server/data/placeholder.png"));
    }

    /**
     * Plays a user tapping 允许 on the permission request the app made last, if not answered yet:
     * grants it and hands the app its answer; whether there was one.
     */
    private boolean allow() {
        org.robolectric.shadows.ShadowActivity.PermissionsRequest request = shadowOf(current).getLastRequestedPermission();
        // The shadow keeps returning the last request, so answered ones are remembered to answer
        // each only once.
        if (request == null || allowed.contains(request)) {
            return false;
        }
        allowed.add(request);
        System.out.println("-- allow " + Arrays.toString(request.requestedPermissions));
        // Granted first, so a permission check in the callback already sees the grant.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
        current.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[request.requestedPermissions.length]); // each PERMISSION_GRANTED
        return true;
    }

    /**
     * The phone's gallery, as the app reads it: a picture's content uri answers a query for
     * MediaStore.Images.Media.DATA with its file, and opens as a stream.
     */
    public static class Album extends android.content.ContentProvider {

        /**
         * Static, so ids keep growing across tests in one process and no two pictures share a
         * file.
         */
        private static int count;

        /** Puts the picture into the gallery's folder and returns its content uri. */
        static Uri add(byte[] picture) throws Exception {
            // Registered on every add so that content uris under MediaStore.AUTHORITY resolve to
            // this provider in the current application.
            Robolectric.setupContentProvider(Album.class, MediaStore.AUTHORITY);
            // The first picture gets id 1 and lives as IMG_1.png in the DCIM folder.
            Uri uri = android.content.ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, ++count);
            File file = file(uri);
            file.getParentFile().mkdirs();
            java.nio.file.Files.write(file.toPath(), picture);
            return uri;
        }

        private static File file(Uri uri) {
            return new File(android.os.Environment.getExternalStoragePublicDirectory(android.os.Environment.DIRECTORY_DCIM),
                    "IMG_" + uri.getLastPathSegment() + ".png");
        }

        @Override
        public android.database.Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            android.database.MatrixCursor cursor = new android.database.MatrixCursor(new String[]{MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA});
            // One row for the uri whatever projection, selection or order is asked for.
            cursor.addRow(new Object[]{uri.getLastPathSegment(), file(uri).getPath()});
            return cursor;
        }

        @Override
        public android.os.ParcelFileDescriptor openFile(Uri uri, String mode) throws java.io.FileNotFoundException {
            // Opened read-only whatever mode is asked for.
            return android.os.ParcelFileDescriptor.open(file(uri), android.os.ParcelFileDescriptor.MODE_READ_ONLY);
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return "image/png";
        }

        @Override
        public Uri insert(Uri uri, android.content.ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, android.content.ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    private Activity start(Intent intent) throws Exception {
        @SuppressWarnings("unchecked")
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        // setup takes the activity through create, start, resume and makes it visible.
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent).setup();
        // Newest last, which below and returnTo rely on.
        stack.add(controller);
        current = controller.get();
        // One second of looper time to load before the first print.
        run(Duration.ofSeconds(1));
        print(current, null);
        return current;
    }

    /** Lets the main looper and the clock run, with real time for the network threads. */
    private void run(Duration time) throws InterruptedException {
        // Each 50 ms step of looper time sleeps 5 ms of real time: one second of app time gives
        // network threads about 100 ms.
        for (long t = 0; t < time.toMillis(); t += 50) {
            Thread.sleep(5);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    private boolean tap(View root) throws InterruptedException {
        if (taps.isEmpty()) {
            return false;
        }
        // A swipe waits in the queue while no pager shows.
        if ("swipe".equals(taps.peek())) {
            View pager = pager(root);
            if (pager == null) {
                return false;
            }
            System.out.println("-- " + taps.poll());
            swipe(pager);
            return true;
        }
        String what = taps.peek();
        // Only an = after the first character marks typing, so a text starting with = is tapped as
        // written.
        int eq = what.indexOf('=');
        View view = find(root, eq > 0 ? what.substring(0, eq) : what);
        if (view == null) {
            return false;
        }
        if (eq > 0) {
            System.out.println("-- type " + taps.poll());
            ((TextView) view).setText(what.substring(eq + 1));
            return true;
        }
        // at a person's pace: the app drops a tap that comes within 500 ms of the last (FastDoubleUtils)
        Thread.sleep(Math.max(0, lastTap + 600 - System.currentTimeMillis()));
        System.out.println("-- tap " + taps.poll());
        click(view);
        lastTap = System.currentTimeMillis();
        // Lets follow print the screen this tap changes.
        tapped = true;
        return true;
    }

    /**
     * Clicks where a finger on the view would land: its nearest clickable ancestor when the view
     * itself takes no clicks (a tab's title, a row's text), or the item of the list holding it;
     * when nothing holds it, the view under it that takes the touch (a word laid over a button).
     */
    private static void click(View view) {
        // Kept for the touch fallback below, which starts from the view that was found.
        View word = view;
        while (!view.isClickable() && view.getParent() instanceof View) {
            // Inside a list or grid the row is clicked through the list, as a finger on it would.
            if (view.getParent() instanceof android.widget.AdapterView) {
                android.widget.AdapterView<?> list = (android.widget.AdapterView<?>) view.getParent();
                int position = list.getPositionForView(view);
                list.performItemClick(view, position, list.getItemIdAtPosition(position));
                return;
            }
            view = (View) view.getParent();
        }
        // Reached either because a clickable ancestor was found or because the climb ran out of
        // parents.
        if (view.isClickable()) {
            view.performClick();
            return;
        }
        // The middle of the word in its own coordinates, carried upward: each step adds the
        // child's offset and takes away the parent's scroll.
        float x = word.getWidth() / 2f;
        float y = word.getHeight() / 2f;
        for (View child = word; child.getParent() instanceof View; child = (View) child.getParent()) {
            View parent = (View) child.getParent();
            x += child.getLeft() - parent.getScrollX();
            y += child.getTop() - parent.getScrollY();
            // The first ancestor that takes the ACTION_DOWN gets the whole tap.
            if (touch(parent, x, y)) {
                return;
            }
        }
    }

    /** A finger's tap at (x, y) of the view; whether the view took it. */
    private static boolean touch(View view, float x, float y) {
        long down = SystemClock.uptimeMillis();
        // A view that refuses the ACTION_DOWN gets no ACTION_UP.
        if (!view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0))) {
            return false;
        }
        view.dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_UP, x, y, 0));
        return true;
    }

    /** Taps the middle of the view with a finger (a picture with no word), then follows the app. */
    public Activity touch(View view) throws Exception {
        System.out.println("-- touch the middle of " + view.getClass().getSimpleName());
        touch(view, view.getWidth() / 2f, view.getHeight() / 2f);
        return follow();
    }

    private static View pager(View view) {
        // isShown also needs every ancestor visible, so a pager on a hidden page is skipped.
        if (view instanceof ViewPager && view.isShown()) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = pager(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** A finger dragged from the right of the pager to its left, a move every 10 ms. */
    private void swipe(View pager) throws InterruptedException {
        long down = SystemClock.uptimeMillis();
        float y = pager.getHeight() / 2f;
        // From 90% to 10% of the width: a 1080 px pager drags from 972 to 108 in ten steps of 86.4
        // px.
        float from = pager.getWidth() * 0.9f;
        float to = pager.getWidth() * 0.1f;
        pager.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, from, y, 0));
        for (int i = 1; i <= 10; i++) {
            // Looper time passes between moves so the pager measures a speed, not an instant jump.
            run(Duration.ofMillis(10));
            pager.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, from + (to - from) * i / 10, y, 0));
        }
        pager.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, to, y, 0));
    }

    private View find(View view, String what) {
        // A hidden view or a pager's other page hides its whole subtree.
        if (view.getVisibility() != View.VISIBLE || offPage(view)) {
            return null;
        }
        // An id name matches only a clickable view or a text view; a text matches after trimming.
        // Depth-first, the first match in child order wins.
        if (view.getId() > 0 && what.equals(resourceName(view)) && (view.isClickable() || view instanceof TextView)
                || view instanceof TextView && what.equals(((TextView) view).getText().toString().trim())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), what);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Whether the view is a page of a pager beside the one it shows: off the screen, out of a finger's reach. */
    private static boolean offPage(View view) {
        if (!(view.getParent() instanceof ViewPager)) {
            return false;
        }
        ViewPager pager = (ViewPager) view.getParent();
        // A 1080 px pager without padding or margin shows the page at left 2160 only when its
        // current item is 2.
        int pageWidth = pager.getWidth() - pager.getPaddingLeft() - pager.getPaddingRight() + pager.getPageMargin();
        // A pager not yet laid out has width 0, and then none of its pages count as off.
        return pageWidth > 0 && view.getLeft() != pager.getPaddingLeft() + pager.getCurrentItem() * pageWidth;
    }

    private static String resourceName(View view) {
        try {
            return view.getResources().getResourceEntryName(view.getId());
        } catch (RuntimeException e) {
            // Ids with no resource entry make getResourceEntryName throw; they get an empty name
            // instead.
            return "";
        }
    }

    private void print(Activity activity, Dialog dialog) throws Exception {
        // Cleared on every print, so follow prints a tapped screen only once.
        tapped = false;
        StringBuilder out = new StringBuilder("== screen " + (++shot) + ": " + activity.getClass().getName());
        if (activity instanceof FragmentActivity) {
            List<String> names = new ArrayList<>();
            fragments(((FragmentActivity) activity).getSupportFragmentManager().getFragments(), names);
            out.append("\n   fragments: ").append(names);
        }
        android.widget.PopupWindow popup = popup();
        View root = window(activity, dialog, popup);
        if (popup != null) {
            out.append("\n   popup: ").append(popup.getClass().getName());
        } else if (dialog != null) {
            out.append("\n   dialog: ").append(dialog.getClass().getName());
        }
        List<String> texts = new ArrayList<>();
        texts(root, texts);
        out.append("\n   texts: ").append(texts);
        System.out.println(out);
        if (pictures) {
            // Names files like 3-MainActivity-dialog.png.
            save(root, shot + "-" + activity.getClass().getSimpleName() + (popup != null ? "-popup" : dialog != null ? "-dialog" : ""));
        }
    }

    /** The window on top, where a finger lands: the popup window, else the dialog, else the activity's. */
    private static View window(Activity activity, Dialog dialog, android.widget.PopupWindow popup) {
        return popup != null ? popup.getContentView() : dialog != null ? dialog.getWindow().getDecorView() : activity.getWindow().getDecorView();
    }

    /** The popup window (comment box, share menu) showing over the current screen, or null. */
    private android.widget.PopupWindow popup() {
        android.widget.PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        if (popup == null || !popup.isShowing()) {
            return null;
        }
        android.content.Context owner = popup.getContentView().getContext();
        // The popup's context may wrap the activity several times; it is unwrapped until the
        // activity is reached.
        while (owner != current && owner instanceof android.content.ContextWrapper) {
            owner = ((android.content.ContextWrapper) owner).getBaseContext();
        }
        // A popup that belongs to another activity is ignored.
        return owner == current ? popup : null;
    }

    private static void fragments(List<Fragment> fragments, List<String> names) {
        for (Fragment f : fragments) {
            // Only visible fragments are listed, each followed by its visible children.
            if (f.isVisible()) {
                names.add(f.getClass().getSimpleName());
                fragments(f.getChildFragmentManager().getFragments(), names);
            }
        }
    }

    private static void texts(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            // Newlines become spaces so each text prints on one line.
            texts.add(((TextView) view).getText().toString().replace('\n', ' '));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    private static void save(View root, String name) throws Exception {
        // Bitmap.createBitmap throws on a zero width or height, as for a view not laid out.
        if (root.getWidth() == 0 || root.getHeight() == 0) {
            return;
        }
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // Relative to the working directory the tests run in.
        File dir = new File("target/screens");
        dir.mkdirs();
        try (FileOutputStream file = new FileOutputStream(new File(dir, name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, file);
        }
    }

    /**
     * Pulls the pull-to-refresh list shown on the screen with a finger: down (refresh) or, after
     * scrolling its list to the end, up (load more); then follows the app.
     */
    public Activity pull(boolean down) throws Exception {
        ViewGroup layout = (ViewGroup) shown(current.getWindow().getDecorView(), com.scwang.smartrefresh.layout.SmartRefreshLayout.class);
        androidx.recyclerview.widget.RecyclerView list = (androidx.recyclerview.widget.RecyclerView) shown(layout, androidx.recyclerview.widget.RecyclerView.class);
        if (list != null && list.getAdapter() != null) {
            // The list is scrolled to its first or last item so the layout lets the pull through.
            list.scrollToPosition(down ? 0 : list.getAdapter().getItemCount() - 1);
            run(Duration.ofMillis(200));
        }
        System.out.println("-- pull " + (down ? "down" : "up"));
        long at = SystemClock.uptimeMillis();
        float from = layout.getHeight() / 2f;
        // A 1000 px drag from the middle of the layout, downward for refresh or upward for more.
        float to = from + (down ? 1 : -1) * 1000f;
        layout.dispatchTouchEvent(MotionEvent.obtain(at, at, MotionEvent.ACTION_DOWN, 10, from, 0));
        for (int i = 1; i <= 10; i++) {
            run(Duration.ofMillis(10));
            layout.dispatchTouchEvent(MotionEvent.obtain(at, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, 10, from + (to - from) * i / 10, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(at, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 10, to, 0));
        return follow();
    }

    /** The first view of this type that shows on the screen (a pager's other pages do not). */
    public static View shown(View view, Class<?> type) {
        // getGlobalVisibleRect is false for a view clipped entirely off the screen.
        if (view.getVisibility() != View.VISIBLE || !view.getGlobalVisibleRect(new android.graphics.Rect())) {
            return null;
        }
        if (type.isInstance(view)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = shown(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Makes these taps in the popup window showing now (comment box, share menu): a text or view
     * id name, "name=text" to type; a tap on a row of a list or grid clicks that row, else the
     * nearest clickable view that holds the text. Then follows.
     */
    public Activity popup(String popupTaps) throws Exception {
        for (String what : popupTaps.split(",")) {
            android.widget.PopupWindow window = popup();
            if (window == null) {
                // Each tap needs a popup showing at that moment; a missing popup fails the test at
                // once.
                throw new AssertionError("no popup window shows for " + what);
            }
            int eq = what.indexOf('=');
            View view = find(window.getContentView(), eq > 0 ? what.substring(0, eq) : what);
            if (view == null) {
                throw new AssertionError("no " + what + " in the popup window");
            }
            System.out.println("-- popup " + (eq > 0 ? "type " : "tap ") + what);
            if (eq > 0) {
                ((TextView) view).setText(what.substring(eq + 1));
                continue;
            }
            View row = view;
            // Climbs to the direct child of a list, if the view sits in one.
            while (row.getParent() instanceof View && !(row.getParent() instanceof android.widget.AdapterView)) {
                row = (View) row.getParent();
            }
            if (row.getParent() instanceof android.widget.AdapterView) {
                android.widget.AdapterView<?> list = (android.widget.AdapterView<?>) row.getParent();
                int position = list.getPositionForView(row);
                // The row's id comes from the adapter itself, where click uses the list's
                // getItemIdAtPosition.
                list.performItemClick(row, position, list.getAdapter().getItemId(position));
            } else {
                while (!view.isClickable() && view.getParent() instanceof View) {
                    view = (View) view.getParent();
                }
                view.performClick();
            }
            // Half a second of looper time after each tap for the popup to react.
            run(Duration.ofMillis(500));
        }
        return follow();
    }

    /**
     * Plays the renderer of the screen's WebViews: fetches the page each one was told to load
     * from the server stand-in, gives the view its parent's size (Robolectric's WebView measures
     * nothing), tells its WebViewClient the page finished, and returns the pages' text (tags
     * dropped, numeric character references read).
     */
    public String pages() throws Exception {
        StringBuilder text = new StringBuilder();
        for (android.webkit.WebView web : webViews(current.getWindow().getDecorView(), new ArrayList<>())) {
            String url = shadowOf(web).getLastLoadedUrl();
            // Pages not loaded over http are skipped.
            if (url == null || !url.startsWith("http")) {
                continue;
            }
            try (java.io.InputStream in = new java.net.URL(url).openStream()) {
                // Tags become spaces, then numeric references are decoded: &#65; becomes A. Named
                // entities stay as written.
                text.append(java.util.regex.Pattern.compile("&#(\\d+);").matcher(new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8)
                        .replaceAll("<[^>]*>", " ")).replaceAll(c -> new String(Character.toChars(Integer.parseInt(c.group(1))))));
            }
            // Only a WebView with no width takes its parent's size.
            if (web.getWidth() == 0 && web.getParent() instanceof View) {
                View parent = (View) web.getParent();
                web.layout(0, 0, parent.getWidth(), parent.getHeight());
            }
            shadowOf(web).getWebViewClient().onPageFinished(web, url);
        }
        // Lets the app react to the finished pages before returning.
        run(Duration.ofMillis(300));
        return text.toString();
    }

    /**
     * Plays the renderer of a web screen that posts a form (BasePostWebActivity: a web app):
     * posts the screen's "params" to its "url" as its WebView's postUrl does (Robolectric's
     * WebView records no post) and returns the page's text (tags dropped).
     */
    public String posted() throws Exception {
        java.net.HttpURLConnection post = (java.net.HttpURLConnection) new java.net.URL(current.getIntent().getStringExtra("url")).openConnection();
        post.setDoOutput(true);
        // The params go as the raw request body, in UTF-8.
        post.getOutputStream().write(current.getIntent().getStringExtra("params").getBytes(java.nio.charset.StandardCharsets.UTF_8));
        try (java.io.InputStream in = post.getInputStream()) {
            return new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8).replaceAll("<[^>]*>", " ");
        }
    }

    /** Calls what the page's script calls: method of the JavaScript interface "android" of the screen's first WebView. */
    public Object js(String method, Object... args) throws Exception {
        android.webkit.WebView web = webViews(current.getWindow().getDecorView(), new ArrayList<>()).get(0);
        Object bridge = shadowOf(web).getJavascriptInterface("android");
        // The first declared method with this name and argument count is called;
        // getDeclaredMethods returns them in no set order.
        for (java.lang.reflect.Method m : bridge.getClass().getDeclaredMethods()) {
            if (m.getName().equals(method) && m.getParameterCount() == args.length) {
                // Lets a bridge method of a non-public class be called.
                m.setAccessible(true);
                System.out.println("-- page calls android." + method + Arrays.toString(args));
                Object result = m.invoke(bridge, args);
                // Follows whatever the call started before returning its result.
                follow();
                return result;
            }
        }
        throw new AssertionError("no android." + method + " on the page");
    }

    private static List<android.webkit.WebView> webViews(View view, List<android.webkit.WebView> found) {
        // A WebView's own children are not searched.
        if (view instanceof android.webkit.WebView) {
            found.add((android.webkit.WebView) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                webViews(((ViewGroup) view).getChildAt(i), found);
            }
        }
        return found;
    }
    /**
     * Swipes the screen's pager to the left, low on the screen, and lets it settle on the next page as drawn frames
     * would (Robolectric draws none, and a pager ends its scroll, and tells its page it shows, in
     * computeScroll); then follows the app.
     */
    public Activity swipeAndSettle() throws Exception {
        View pager = pager(current.getWindow().getDecorView());
        System.out.println("-- swipe");
        long down = SystemClock.uptimeMillis();
        float y = pager.getHeight() * 0.95f; // below a page's banner, which would take the swipe itself
        float from = pager.getWidth() * 0.9f;
        float to = pager.getWidth() * 0.1f;
        pager.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, from, y, 0));
        for (int i = 1; i <= 10; i++) {
            run(Duration.ofMillis(10));
            pager.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, from + (to - from) * i / 10, y, 0));
        }
        pager.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, to, y, 0));
        // A hundred frames of 16 ms, about 1.6 seconds of looper time, each ending with
        // computeScroll.
        for (int frame = 0; frame < 100; frame++) {
            run(Duration.ofMillis(16));
            pager.computeScroll();
        }
        return follow();
    }
    /** The view showing this text (or with this id name) on the dialog, or else the screen, where a finger reaches it. */
    public View find(String what) {
        // Only the dialog or the screen is searched; a popup window is not.
        View view = find(dialog != null ? dialog.getWindow().getDecorView() : current.getWindow().getDecorView(), what);
        if (view == null) {
            throw new AssertionError("nothing shows " + what);
        }
        return view;
    }

    /**
     * Taps the view showing this text (or with this id name) where a finger would land: on its
     * nearest clickable ancestor when the view itself takes no clicks (a tab's title, a row's
     * text), then follows the app.
     */
    public Activity press(String what) throws Exception {
        View view = find(what);
        System.out.println("-- press " + what);
        click(view);
        follow();
        // Prints again after following, so the screen the press led to always shows.
        print(current, dialog);
        return current;
    }

    /**
     * Ends the current activity as its back or result path did, hands its result to the activity
     * below it, as Android does for startActivityForResult, and brings that activity back through
     * its lifecycle (pause, stop, restart, start, resume: its fragments resume too); then follows
     * the app.
     */
    public Activity back(Activity below) throws Exception {
        Activity done = current;
        // An activity already finishing, as after the app called finish, gets no back press.
        if (!done.isFinishing()) {
            done.onBackPressed();
        }
        returnTo(below);
        return follow();
    }

    /** Hands the finished activity's result to the activity below and resumes that one as Android does. */
    private void returnTo(Activity below) throws Exception {
        Activity done = current;
        org.robolectric.shadows.ShadowActivity shadow = shadowOf(done);
        // below must be in the stack, or get throws NoSuchElementException.
        ActivityController<? extends Activity> controller = stack.stream().filter(c -> c.get() == below).findFirst().get();
        // Every finishing activity leaves the stack, the one just done included.
        stack.removeIf(c -> c.get().isFinishing());
        controller.pause().stop().restart().start();
        // The result arrives between start and resume, the order Android uses for
        // onActivityResult.
        shadowOf(below).receiveResult(done.getIntent(), shadow.getResultCode(), shadow.getResultIntent());
        controller.resume();
        current = below;
        run(Duration.ofSeconds(1));
        print(current, null);
    }

    /** The newest activity started before this one that is still open. */
    private Activity below(Activity activity) {
        // Finishing activities are skipped; null when the activity is the bottom one or not in the
        // stack.
        Activity below = null;
        for (ActivityController<? extends Activity> c : stack) {
            if (c.get() == activity) {
                return below;
            }
            if (!c.get().isFinishing()) {
                below = c.get();
            }
        }
        return null;
    }

    /** The visible texts of an activity's window, as the screen prints list them. */
    public static List<String> texts(Activity activity) {
        List<String> texts = new ArrayList<>();
        texts(activity.getWindow().getDecorView(), texts);
        return texts;
    }
    /** Prints the screen the app rests on now (after a change the driver does not see, e.g. a pager's page). */
    public void show() throws Exception {
        print(current, dialog);
    }

    /** Taps the page showing now in the shown pager with this id name (a banner), then follows the app. */
    public Activity pressPager(String idName) throws Exception {
        ViewPager pager = shownPager(current.getWindow().getDecorView(), idName);
        if (pager == null) {
            throw new AssertionError("no pager " + idName + " shows");
        }
        // The middle of what the pager shows, in scroll coordinates: scrollX 2160 on a 1080 px
        // pager gives 2700, inside the page at left 2160.
        int middle = pager.getScrollX() + pager.getWidth() / 2;
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            if (page.getLeft() <= middle && middle < page.getRight()) {
                System.out.println("-- press the page of " + idName);
                page.performClick();
                return follow();
            }
        }
        throw new AssertionError("the pager " + idName + " shows no page");
    }

    private static ViewPager shownPager(View view, String idName) {
        // Needs the id name to match, so of several pagers only the named one is pressed.
        if (view instanceof ViewPager && view.isShown() && idName.equals(resourceName(view))) {
            return (ViewPager) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ViewPager found = shownPager(((ViewGroup) view).getChildAt(i), idName);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
