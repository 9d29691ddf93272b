package com.torlara.superpontos.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Environment;
import android.os.IBinder;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;
import android.widget.AdapterView;
import android.widget.RatingBar;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;
import java.util.function.Consumer;
import java.util.function.Predicate;

/**
 * The Android host's part, under Robolectric: starts the app from its launcher intent, opens each
 * activity the app starts (returning results to the one that asked), and lets a person, or a
 * test, touch the screen: click, type, rate, go back, and read what is shown.
 */
public class Host {

    /**
     * The action the app binds to for billing; billing() answers it with the given binder.
     */
    public static final String BILLING_ACTION = "com.android.vending.billing.InAppBillingService.BIND";

    /**
     * An activity on the back stack, with what started it.
     */
    private static class Entry {
        /**
         * requestCode -1 marks an activity started without asking for a result. intent is the one
         * the app sent, not the explicit copy.
         */
        final ActivityController<? extends Activity> controller;
        final Intent intent;
        final int requestCode;

        Entry(ActivityController<? extends Activity> controller, Intent intent, int requestCode) {
            this.controller = controller;
            this.intent = intent;
            this.requestCode = requestCode;
        }
    }

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The head is the top: push and peek act on the current activity.
     */
    private final Deque<Entry> stack = new ArrayDeque<>();
    /**
     * Intents the app sent to other apps (camera, gallery, crop), newest last.
     */
    public final List<Intent> outside = new ArrayList<>();
    /**
     * Told of each activity as soon as it shows.
     */
    public Consumer<Activity> opened = activity -> {
    };

    /**
     * Binds the stand-in as the Play Store's billing service, as the device would.
     */
    public Host billing(IBinder service) {
        // Matched by action and package, as the app asks. The ComponentName is only what the bind
        // reports back.
        Intent intent = new Intent(BILLING_ACTION).setPackage("com.android.vending");
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent,
                new ComponentName("com.android.vending", "BillingService"), service);
        return this;
    }

    /**
     * Opens the app as the launcher does, and follows it until it settles.
     */
    public Activity launch() {
        // Android creates the app's content providers when it starts, Robolectric only on first
        // use: Picasso's hands Picasso.get() its context.
        app.getContentResolver().acquireContentProviderClient(app.getPackageName() + ".com.squareup.picasso").close();
        // The device has a camera app, and its shared Pictures folder lies in the external storage
        // that FileProvider shares.
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "com.android.camera";
        camera.activityInfo.name = "com.android.camera.Camera";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
        ShadowEnvironment.setExternalStorageDirectory(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getParentFile().toPath());
        // The package is set so only this app's launcher activity can resolve.
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(app.getPackageName());
        return open(intent);
    }

    /**
     * Opens a link or any intent of the app's as a new task.
     */
    public Activity open(Intent intent) {
        // -1: an activity opened this way returns no result to anyone.
        start(intent, -1);
        return settle();
    }

    public Activity current() {
        return stack.isEmpty() ? null : stack.peek().controller.get();
    }

    /**
     * Lets the main thread run what is due, follows started and finished activities, and repeats
     * until nothing changes.
     */
    public Activity settle() {
        // Each pass runs four 50 ms steps, 200 ms of clock, with a frame after each. It then
        // follows one start or one finish, and repeats until neither happens.
        boolean changed = true;
        while (changed) {
            for (int i = 0; i < 4; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
                frame();
            }
            // || short-circuits: a pass that followed a start leaves checking for a finish to the
            // next pass.
            changed = followStarted() || followFinished();
        }
        return current();
    }

    /**
     * Waits as a person would, e.g. for a screen that closes itself later.
     */
    public Activity waitFor(Duration duration) {
        // The whole duration elapses on the main looper at once, and only then does settling
        // begin.
        shadowOf(Looper.getMainLooper()).idleFor(duration);
        return settle();
    }

    /**
     * Draws a frame of each window, as the display does: a scroll (a pager turning to a page)
     * moves on as it is drawn.
     */
    private void frame() {
        // Nothing to draw before launch or after the last activity finished.
        if (current() == null) return;
        for (View root : roots()) {
            // Windows not yet laid out have zero size, and a bitmap of zero width or height cannot
            // be created.
            if (root.getWidth() > 0 && root.getHeight() > 0) {
                root.draw(new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888)));
            }
        }
    }

    private boolean followStarted() {
        Activity top = current();
        if (top == null) return false;
        // Takes one started activity per pass; any others stay queued for later passes.
        ShadowActivity.IntentForResult next = shadowOf(top).getNextStartedActivityForResult();
        if (next == null) return false;
        start(next.intent, next.requestCode);
        return true;
    }

    private void start(Intent intent, int requestCode) {
        ResolveInfo info = app.getPackageManager().resolveActivity(intent, 0);
        // Unresolved intents and those for other apps are recorded, not opened; reply() or
        // permissions() answers them later.
        if (info == null || !info.activityInfo.packageName.equals(app.getPackageName())) {
            outside.add(intent);
            return;
        }
        Class<? extends Activity> type;
        try {
            type = Class.forName(info.activityInfo.name).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        // Robolectric builds the activity from its class, so the intent is made explicit. The
        // stack keeps the original to pass back with the result.
        Intent explicit = new Intent(intent).setClassName(app, info.activityInfo.name);
        // CLEAR_TASK destroys every activity on the stack first. Otherwise the current one is only
        // paused and stopped beneath the new one.
        if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) {
            while (!stack.isEmpty()) stack.pop().controller.pause().stop().destroy();
        } else if (!stack.isEmpty()) {
            stack.peek().controller.pause().stop();
        }
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, explicit);
        stack.push(new Entry(controller, intent, requestCode));
        // setup() takes the new activity through create, start, resume and visible before anyone
        // is told.
        controller.setup();
        opened.accept(controller.get());
    }

    private boolean followFinished() {
        // Only the top activity is checked; one below that finishes stays until it reaches the
        // top.
        if (stack.isEmpty() || !stack.peek().controller.get().isFinishing()) return false;
        Entry done = stack.pop();
        Activity activity = done.controller.get();
        done.controller.pause().stop().destroy();
        if (!stack.isEmpty()) {
            ActivityController<? extends Activity> below = stack.peek().controller;
            // Only an activity started for a result gets one; -1 means none was asked.
            if (done.requestCode >= 0) {
                shadowOf(below.get()).receiveResult(done.intent, shadowOf(activity).getResultCode(),
                        shadowOf(activity).getResultIntent());
            }
            // The activity below returns through onRestart and onResume, as on a device.
            below.restart().resume();
        }
        return true;
    }

    /**
     * Answers the newest intent sent outside the app, as that app would, to the current activity.
     */
    public Activity reply(int resultCode, Intent data) {
        // Removes the newest outside intent, so the next reply answers the one sent before it.
        // With none left, this throws.
        Intent request = outside.remove(outside.size() - 1);
        // The result goes to the current activity, which has to be the one that sent the request.
        shadowOf(current()).receiveResult(request, resultCode, data);
        return settle();
    }

    /**
     * Answers the app's permission request as Android's permission screen does, with a result
     * for each permission asked (all granted when none is given).
     */
    public Activity permissions(int... results) {
        // Only reads the request; reply() below removes it.
        Intent request = outside.get(outside.size() - 1);
        String[] asked = request.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
        // A fresh array is all zeros, and PERMISSION_GRANTED is 0, so giving no results grants
        // everything asked.
        if (results.length == 0) results = new int[asked.length];
        // results needs at least one entry per permission asked, or this throws.
        for (int i = 0; i < asked.length; i++) {
            // Only granted permissions are set on the app; denied ones keep whatever state they
            // had.
            if (results[i] == PackageManager.PERMISSION_GRANTED) shadowOf(app).grantPermissions(asked[i]);
        }
        return reply(Activity.RESULT_OK, new Intent().putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, asked)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, results));
    }

    public Activity back() {
        // Goes through the activity's own back handling, which may or may not finish it.
        current().onBackPressed();
        return settle();
    }

    /**
     * Clicks the view named by its id name, its tag or its text, on the topmost window that shows
     * it (a dialog or menu over the activity first).
     */
    public Activity click(String name) {
        View view = touched(find(name));
        // A list row is clicked through its list, so the item-click listener runs rather than the
        // row's own.
        if (view.getParent() instanceof AdapterView) {
            AdapterView<?> list = (AdapterView<?>) view.getParent();
            int position = list.getPositionForView(view);
            list.performItemClick(view, position, list.getItemIdAtPosition(position));
        } else {
            view.performClick();
        }
        return settle();
    }

    /**
     * Where a finger on the view lands: the view itself, or else the list row (a popup menu's item)
     * or the clickable view (a card) around it.
     */
    private static View touched(View view) {
        // Walks up from the view itself. The first clickable view, or a direct child of an
        // AdapterView, wins; the walk stops at the root, whose parent is not a View.
        for (View v = view; v.getParent() instanceof View; v = (View) v.getParent()) {
            if (v.isClickable() || v.getParent() instanceof AdapterView) return v;
        }
        // With nothing clickable above, the found view itself is clicked.
        return view;
    }

    public Activity type(String name, String text) {
        ((TextView) find(name)).setText(text);
        return settle();
    }

    /**
     * Touches the star bar in the row that shows text, at its given star, as a finger would.
     */
    public Activity rate(String text, int stars) {
        // The bar must share a parent with the view showing text; the first RatingBar under that
        // parent is used.
        RatingBar bar = findIn((View) find(text).getParent(), v -> v instanceof RatingBar);
        float width = bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight();
        // A quarter star short of the star's right edge. For example, 3 stars out of 5 on 500 px
        // of content land at padding + 275 px.
        float x = bar.getPaddingLeft() + width * (stars - 0.25f) / bar.getNumStars();
        float y = bar.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        // Down and up at one point, 50 ms apart.
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        return settle();
    }

    public View find(String name) {
        View view = lookup(name);
        // The message lists the whole screen, to show what was there instead.
        if (view == null) throw new AssertionError("nothing shows \"" + name + "\":\n" + screen());
        return view;
    }

    public boolean shows(String name) {
        return lookup(name) != null;
    }

    /**
     * The view named, on the topmost window that has it, among those that lie on the screen; else
     * the first that its list or scroll view brings on the screen, as a finger swiping to it does.
     * A pager's other pages are laid out too, but nothing brings them on the screen.
     */
    private View lookup(String name) {
        // getIdentifier gives 0 for an unknown name; then only tag and text can match.
        int id = app.getResources().getIdentifier(name, "id", app.getPackageName());
        List<View> roots = roots();
        // Topmost window first, so a match in a dialog wins over one in the activity below.
        for (int i = roots.size() - 1; i >= 0; i--) {
            List<View> found = new ArrayList<>();
            // The predicate always answers false, so the walk visits every view and collects all
            // matches.
            findIn(roots.get(i), v -> {
                if (shown(v) && ((id != 0 && v.getId() == id) || name.equals(v.getTag())
                        || (v instanceof TextView && name.contentEquals(((TextView) v).getText())))) found.add(v);
                return false;
            });
            // A match already on the screen is preferred over one that needs scrolling.
            for (View view : found) if (onScreen(view)) return view;
            for (View view : found) {
                // Asks the enclosing scrolling views to bring the whole view into sight at once
                // (immediate = true).
                view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
                if (onScreen(view)) return view;
            }
        }
        return null;
    }

    /**
     * The window roots of the current activity and of what it shows over itself, bottom first.
     */
    private List<View> roots() {
        List<View> roots = new ArrayList<>();
        WindowManagerGlobal windows = WindowManagerGlobal.getInstance();
        // current() must not be null here; with no activity this throws.
        View decor = current().getWindow().getDecorView();
        for (String rootName : windows.getViewRootNames()) {
            View root = windows.getRootView(rootName);
            // A window belongs to the activity when it is the decor, carries the decor's window
            // token as its application token, or was added with the same layout token, as a dialog
            // is.
            if (root == decor || (root.getWindowToken() != null && (root.getApplicationWindowToken() == decor.getWindowToken()
                    || token(root) != null && token(root) == token(decor)))) {
                roots.add(root);
            }
        }
        // The decor goes first even before it is registered, so it is searched last and drawn
        // under the rest.
        if (!roots.contains(decor)) roots.add(0, decor);
        return roots;
    }

    /**
     * The token a window was added with: a dialog's is its activity's.
     */
    private static IBinder token(View root) {
        // A root without WindowManager layout params has no token and never matches.
        return root.getLayoutParams() instanceof WindowManager.LayoutParams ? ((WindowManager.LayoutParams) root.getLayoutParams()).token : null;
    }

    /**
     * Whether the view lies, at least in part, on the screen.
     */
    private static boolean onScreen(View view) {
        // getGlobalVisibleRect is false when no part of the view lies on the screen.
        return view.getGlobalVisibleRect(new Rect());
    }

    private static boolean shown(View view) {
        // Walks up to the root; one ancestor that is not VISIBLE hides the view.
        for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            if (v.getVisibility() != View.VISIBLE) return false;
        }
        return true;
    }

    /**
     * The first view, depth first from view itself, that matches.
     */
    @SuppressWarnings("unchecked")
    public static <V extends View> V findIn(View view, Predicate<View> match) {
        // The view is tested before its children, so a matching group hides matches inside it.
        if (match.test(view)) return (V) view;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                V found = findIn(group.getChildAt(i), match);
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * What the screen shows: the activity's name, then each text, star bar and checked state that
     * lies on the screen, window by window.
     */
    public String screen() {
        // current() must not be null here; with no activity this throws.
        StringBuilder out = new StringBuilder("== " + current().getClass().getSimpleName() + "\n");
        for (View root : roots()) describe(root, out);
        return out.toString();
    }

    private void describe(View view, StringBuilder out) {
        // A hidden or off-screen view is skipped together with its whole subtree.
        if (view.getVisibility() != View.VISIBLE || !onScreen(view)) return;
        // Views without a positive id get no name prefix.
        String id = view.getId() > 0 && view.getResources() != null ? idName(view) : "";
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            TextView text = (TextView) view;
            // Checkable text views, such as check boxes, get " (x)" when checked.
            String checked = text instanceof android.widget.Checkable && ((android.widget.Checkable) text).isChecked() ? " (x)" : "";
            out.append("  ").append(id).append("\"").append(text.getText()).append("\"").append(checked).append("\n");
        } else if (view instanceof RatingBar) {
            out.append("  ").append(id).append(((RatingBar) view).getRating()).append(" stars\n");
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) describe(group.getChildAt(i), out);
        }
    }

    private static String idName(View view) {
        try {
            return view.getResources().getResourceEntryName(view.getId()) + ": ";
        } catch (RuntimeException e) {
            return "";
        }
    }

    /**
     * Draws the current activity's window into a PNG file.
     */
    public void screenshot(File file) throws IOException {
        View decor = current().getWindow().getDecorView();
        // A window not laid out yet writes no file at all.
        if (decor.getWidth() == 0 || decor.getHeight() == 0) return;
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        // The result of mkdirs is not checked; a failure shows up when the stream opens.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
