// The start: a stand-in for the phone and its user. It starts the stub server, starts the app as the launcher
// does (the manifest's MAIN/LAUNCHER activity, or the activity that -Dactivity names, as `am start -n` would)
// on Robolectric, then plays a user's steps from a text file, one a line ('#' lines and blank lines skipped):
//   tap ID [N] (the Nth shown view with that id, from 0) | type ID TEXT | code ID MOBILE | item ID N (row N, from 0)
//   | pull ID | scroll ID | touch ID right | scan TEXT | back | wait SECONDS | screen | log
//   | start CLASS (as `am start -n`)
// (code types the SMS code that the stub server last sent to MOBILE, as the user reads the message; pull drags a
// finger down the view, as a user pulls a list to refresh it; scroll drags it up to its end and lets go; touch puts
// a finger down and up at the view's right end, where a field's icon sits; scan: the phone's camera shows TEXT as a
// code to the scanner on top; log prints the phone's new log lines). The phone has a back camera, and its gallery
// holds one picture that the start writes. After each step it prints the top activity, a showing dialog's texts, new
// toasts and the screen's shown texts with their view ids, and writes target/screens/stepNN.png.
//   mvn -B -ntp -Pstart test -Dsteps=FILE [-Dactivity=CLASS]
package device;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.IntentService;
import android.app.Service;
import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.Environment;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.util.Log;
import android.view.MotionEvent;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AbsSpinner;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;
import androidx.recyclerview.widget.RecyclerView;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.journeyapps.barcodescanner.BarcodeCallback;
import com.journeyapps.barcodescanner.BarcodeResult;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
    /** An activity on the back stack: the top one is resumed, the ones below are stopped. */
    private record Frame(ActivityController<? extends Activity> controller, Intent intent, Frame caller, int requestCode) {
        Activity activity() {
            return controller.get();
        }
    }

    private final Application app = RuntimeEnvironment.getApplication();
    private final List<Frame> stack = new ArrayList<>();
    private int toastsSeen;
    private int logsSeen;
    private final java.util.Set<TextureView> surfaced = java.util.Collections.newSetFromMap(new java.util.WeakHashMap<>());

    @Test
    public void start() throws Exception {
        String steps = property("steps");
        if (steps == null || !new File(steps).isFile()) {
            System.out.println(steps == null ? "start: name a steps file with -Dsteps=FILE"
                    : "start: no steps file " + steps + " (a path from the project root)");
            return;
        }
        File screens = new File(property("vspeed.out") == null ? "target" : property("vspeed.out"), "screens");
        screens.mkdirs();
        for (File old : screens.listFiles()) old.delete();
        stubserver.StubServer.ensureStarted();
        ShadowMediaPlayer.setMediaInfoProvider(source -> video());
        ShadowCamera.addCameraInfo(0, new Camera.CameraInfo()); // the back camera, facing away, unrotated
        System.setProperty("robolectric.useRealSpinnerSelection", "true"); // a pick hands the listener its row's view
        Gallery.picture = picture();
        Robolectric.setupContentProvider(Gallery.class, MediaStore.AUTHORITY);
        Intent launch = launchIntent();
        if (launch == null) return;
        List<String> lines = new ArrayList<>(List.of("start " + launch.getComponent().getClassName()));
        for (String line : Files.readAllLines(Paths.get(steps))) {
            if (!line.isBlank() && !line.trim().startsWith("#")) lines.add(line.trim());
        }
        for (int n = 0; n < lines.size(); n++) {
            System.out.println("== " + lines.get(n));
            try {
                if (n == 0) launch(launch, null, -1);
                else act(lines.get(n).split("\\s+", 3));
                settle();
            } catch (Throwable t) {
                crash(t);
                return;
            }
            if (stack.isEmpty()) {
                System.out.println("the app has no activity left; the run ends");
                return;
            }
            show(new File(screens, String.format("step%02d.png", n)));
        }
    }

    /** The manifest's launcher activity (as the launcher finds it), or the one that -Dactivity names. */
    private Intent launchIntent() {
        String name = property("activity");
        Intent intent = new Intent().addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (name == null) {
            intent.setAction(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
            name = className(intent, false);
        } else if (name.startsWith(".")) {
            name = app.getPackageName() + name;
        }
        if (name == null || load(name) == null) {
            System.out.println("start: " + (name == null ? "the manifest names no MAIN/LAUNCHER activity"
                    : name + " is not built (no such class)")
                    + "; start another with -Dactivity=CLASS");
            return null;
        }
        return intent.setClassName(app, name);
    }

    /** Creates, starts and resumes the activity over the top one, which is paused and stopped. */
    @SuppressWarnings("unchecked")
    private void launch(Intent intent, Frame caller, int requestCode) {
        String name = className(intent, false);
        Class<?> cls = name == null ? null : load(name);
        if (cls == null || !Activity.class.isAssignableFrom(cls)) {
            System.out.println("phone: nothing here opens " + intent + (name == null ? "" : ": " + name + " is not built"));
            return;
        }
        Frame below = top();
        if (below != null) below.controller().pause();
        Frame frame = new Frame(Robolectric.buildActivity((Class<? extends Activity>) cls, intent), intent, caller, requestCode);
        stack.add(frame);
        frame.controller().setup();
        if (below != null) below.controller().stop();
    }

    /** One step of the user on what is on top: the showing dialog, else the top activity's window. */
    private void act(String[] w) throws InterruptedException {
        Dialog dialog = dialog();
        View root = (dialog != null ? dialog.getWindow() : top().activity().getWindow()).getDecorView();
        double number = 0;
        if (w[0].equals("wait") || w[0].equals("item") || (w[0].equals("tap") && w.length > 2)) {
            try {
                number = Double.parseDouble(w[w[0].equals("wait") ? 1 : 2]);
            } catch (RuntimeException e) {
                System.out.println("error: a number is missing: " + String.join(" ", w));
                return;
            }
        }
        View v = null;
        if (List.of("tap", "type", "code", "item", "pull", "scroll", "touch").contains(w[0])
                && (w.length < 2 || (v = find(root, w[1], w[0].equals("tap") ? (int) number : 0)) == null)) {
            System.out.println("error: no view with that id shown on top: " + String.join(" ", w));
            return;
        }
        switch (w[0]) {
            case "screen" -> { }
            case "log" -> log();
            case "back" -> {
                if (dialog != null) dialog.onBackPressed();
                else top().activity().onBackPressed();
            }
            case "tap" -> v.performClick();
            case "type" -> type(v, w.length > 2 ? w[2] : "");
            case "code" -> type(v, w.length > 2 ? stubserver.StubServer.ensureStarted().lastCode(w[2]) : null);
            case "item" -> item(v, (int) number);
            case "pull" -> pull(v);
            case "scroll" -> scroll(v);
            case "touch" -> {
                if (w.length > 2 && w[2].equals("right")) finger(v, v.getWidth() - 1, v.getHeight() / 2f, v.getHeight() / 2f);
                else System.out.println("error: touch ID right: " + String.join(" ", w));
            }
            case "scan" -> scan(root, String.join(" ", List.of(w).subList(1, w.length)));
            case "start" -> launch(new Intent().setClassName(app, w.length < 2 ? "" : w[1].startsWith(".") ? app.getPackageName() + w[1] : w[1]), top(), -1);
            case "wait" -> {
                for (long ms = Math.round(number * 1000), t = 0; t < ms; t += 100) {
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.min(100, ms - t)));
                    phone();
                    Thread.sleep(100);
                }
            }
            default -> System.out.println("error: unknown step: " + String.join(" ", w));
        }
    }

    /** Prints the phone's log lines of level info and up (as logcat shows them) since the last `log`. */
    private void log() {
        List<ShadowLog.LogItem> lines = ShadowLog.getLogs();
        for (; logsSeen < lines.size(); logsSeen++) {
            ShadowLog.LogItem line = lines.get(logsSeen);
            if (line.type < Log.INFO) continue;
            System.out.println("log: " + "IWEA".charAt(line.type - Log.INFO) + "/" + line.tag + ": " + line.msg);
        }
    }

    /** Types text into a field; a null text is an SMS code that never came. */
    private static void type(View v, String text) {
        if (text == null) System.out.println("error: no SMS code came to that number");
        else if (v instanceof EditText field) field.setText(text);
        else System.out.println("error: " + name(v) + " is no EditText");
    }

    /** Clicks row n of a ListView or GridView, or of a RecyclerView once it is laid out there; picks row n of a
     *  Spinner, as its opened list does. */
    private void item(View v, int n) {
        if (v instanceof AbsSpinner spinner && spinner.getAdapter() != null && n >= 0 && n < spinner.getCount()) {
            spinner.setSelection(n);
            layout(spinner.getRootView()); // the next layout tells the spinner's listener
            return;
        }
        if (v instanceof AdapterView<?> list && list.getAdapter() != null && n >= 0 && n < list.getCount()) {
            View row = list.getChildAt(n - list.getFirstVisiblePosition());
            if (row == null) row = list.getAdapter().getView(n, null, list);
            if (row.hasOnClickListeners()) row.performClick(); // a row that takes its own taps (a footer)
            else list.performItemClick(row, n, list.getItemIdAtPosition(n));
            return;
        }
        RecyclerView.ViewHolder holder = null;
        if (v instanceof RecyclerView list) {
            list.scrollToPosition(n);
            layout(list.getRootView());
            holder = list.findViewHolderForAdapterPosition(n);
        }
        if (holder != null) holder.itemView.performClick();
        else System.out.println("error: no row " + n + " in " + name(v));
    }

    /** Drags a finger from the top of v down three quarters of its height, as a pull to refresh. */
    private void pull(View v) {
        finger(v, v.getWidth() / 2f, 10, 10 + v.getHeight() * 3 / 4f);
        ended(v);
    }

    /** A finger lands halfway down the list's rows, drags up four fifths of the list's height and lets go, again until
     *  the list shows its end: a list that loads its next page there does. */
    private static void scroll(View v) {
        for (int n = 0; n == 0 || (n < 50 && v.canScrollVertically(1)); n++) {
            View last = v instanceof ViewGroup list && list.getChildCount() > 0 ? list.getChildAt(list.getChildCount() - 1) : null;
            float y = Math.min(v.getHeight() * 0.9f, last == null ? v.getHeight() : last.getBottom() / 2f);
            finger(v, v.getWidth() / 2f, y, y - v.getHeight() * 0.8f);
        }
    }

    /** A finger on v at x: down at y0, moves to y1 in nine steps, rests there and lets go (so it flings nothing).
     *  The events carry the window's coordinates as their raw ones. */
    private static void finger(View v, float x, float y0, float y1) {
        int[] at = new int[2];
        v.getLocationInWindow(at);
        long t = android.os.SystemClock.uptimeMillis();
        for (int i = 0; i <= 11; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == 11 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            float y = y0 + Math.min(i, 9) * (y1 - y0) / 9;
            MotionEvent e = MotionEvent.obtain(t, t + Math.min(i, 9) * 20L + (i > 9 ? 500 : 0), action, at[0] + x, at[1] + y, 0);
            e.offsetLocation(-at[0], -at[1]);
            v.dispatchTouchEvent(e);
            e.recycle();
        }
    }

    /** The phone's camera sees a code that reads text: the scanner on top (zxing's BarcodeView) hands it on to its
     *  screen's callback as its decoder does, and that screen returns it to the one that opened the scanner. */
    private static void scan(View root, String text) {
        View scanner = find(root, "zxing_barcode_surface", 0);
        BarcodeCallback callback = scanner == null ? null : ReflectionHelpers.getField(scanner, "callback");
        if (callback == null) System.out.println("error: no code scanner is on top");
        else callback.barcodeResult(new BarcodeResult(new Result(text, text.getBytes(), null, BarcodeFormat.QR_CODE), null));
    }

    /** The one picture in the phone's gallery: a small photo (a JPEG of one colour) in the phone's DCIM/Camera. */
    private static File picture() throws java.io.IOException {
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera/IMG_0001.jpg");
        file.getParentFile().mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFF3F7FBF);
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    /** The phone's media store (authority "media"), as the gallery sees it: every query lists the one picture on its
     *  first page, with the columns asked for; its content is the picture's file. */
    public static class Gallery extends ContentProvider {
        static File picture;

        @Override
        public Cursor query(Uri uri, String[] projection, Bundle query, CancellationSignal signal) {
            String limit = query == null ? null : query.getString(ContentResolver.QUERY_ARG_SQL_LIMIT);
            return query(uri, projection, null, null, limit == null ? null : "limit " + limit);
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            String[] columns = new String[projection.length];
            for (int i = 0; i < columns.length; i++) columns[i] = projection[i].replaceAll("(?i).* AS ", "");
            MatrixCursor cursor = new MatrixCursor(columns);
            // A page after the first ("limit N offset M", M > 0, in the sort order or the query's SQL limit) is empty.
            if (order == null || !order.matches("(?is).*offset\\s+0*[1-9].*")) {
                cursor.addRow(List.of(columns).stream().map(Gallery::value).toArray());
            }
            return cursor;
        }

        private static Object value(String column) {
            return switch (column) {
                case "_id", "bucket_id", "count" -> 1;
                case "_data" -> picture.getPath();
                case "_display_name" -> picture.getName();
                case "_size" -> picture.length();
                case "mime_type" -> "image/jpeg";
                case "media_type" -> MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE;
                case "width" -> 640;
                case "height" -> 480;
                case "bucket_display_name" -> "Camera";
                case "date_added", "date_modified" -> picture.lastModified() / 1000;
                case "duration", "orientation" -> 0;
                default -> null;
            };
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws java.io.FileNotFoundException {
            return ParcelFileDescriptor.open(picture, ParcelFileDescriptor.MODE_READ_ONLY);
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return "image/jpeg";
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

    /** Runs the view animations under v to their ends, as the phone's frames would (a refresh spinner's
     *  end starts the refresh). */
    private static void ended(View v) {
        if (v.getAnimation() != null) {
            v.clearAnimation();
            ReflectionHelpers.callInstanceMethod(View.class, v, "onAnimationEnd");
        }
        for (int i = 0; v instanceof ViewGroup group && i < group.getChildCount(); i++) ended(group.getChildAt(i));
    }

    /** Lets pending work settle: runs the main looper's due tasks while background threads finish. */
    private void settle() throws InterruptedException {
        long end = System.currentTimeMillis() + 1500;
        for (int quiet = 0; quiet < 4 && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            boolean busy = phone();
            Thread.sleep(50);
            quiet = busy || !shadowOf(Looper.getMainLooper()).isIdle() ? 0 : quiet + 1;
        }
    }

    /** What the phone does for the app: starts the activities and services it asked for, pops finished ones. */
    private boolean phone() {
        List<ShadowActivity.IntentForResult> started = new ArrayList<>();
        for (ShadowActivity.IntentForResult i; !stack.isEmpty()
                && (i = shadowOf(top().activity()).getNextStartedActivityForResult()) != null; ) {
            shadowOf(app).getNextStartedActivity();
            started.add(0, i);
        }
        Frame asker = top();
        for (ShadowActivity.IntentForResult i : started) {
            if (PackageManager.ACTION_REQUEST_PERMISSIONS.equals(i.intent.getAction())) allow(asker.activity(), i.intent);
            else launch(i.intent, top(), i.requestCode);
        }
        List<Intent> services = new ArrayList<>();
        for (Intent i; (i = shadowOf(app).getNextStartedService()) != null; ) services.add(0, i);
        services.forEach(this::service);
        boolean busy = !started.isEmpty() || !services.isEmpty() || (!stack.isEmpty() && surfaces(top().activity().getWindow().getDecorView()));
        for (int n = stack.size() - 1; n >= 0; n--) {
            Frame f = stack.get(n);
            if (!f.activity().isFinishing()) continue;
            busy = true;
            stack.remove(f);
            if (n == stack.size()) {
                f.controller().pause();
                if (n > 0) {
                    Frame below = top();
                    if (f.requestCode() >= 0 && below == f.caller()) {
                        ShadowActivity shadow = shadowOf(f.activity());
                        shadowOf(below.activity()).receiveResult(f.intent(), shadow.getResultCode(), shadow.getResultIntent());
                    }
                    below.controller().restart().resume();
                }
                f.controller().stop();
            }
            f.controller().destroy();
        }
        return busy;
    }

    /** The user allows what the app asks on the phone's permission dialog, which answers as the system does. */
    private void allow(Activity asker, Intent asked) {
        String[] names = asked.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
        shadowOf(app).grantPermissions(names);
        System.out.println("phone: the user allows " + String.join(", ", names));
        Intent answer = new Intent().putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, names)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, new int[names.length]);
        shadowOf(asker).receiveResult(asked, Activity.RESULT_OK, answer);
    }

    /** Creates the service and hands it the intent (onHandleIntent for an IntentService, else onStartCommand). */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private void service(Intent intent) {
        String name = className(intent, true);
        Class cls = name == null ? null : load(name);
        System.out.println("phone: " + (cls == null ? "no service built for " + intent : "runs service " + name));
        if (cls != null && IntentService.class.isAssignableFrom(cls)) {
            Robolectric.buildIntentService(cls, intent).create().handleIntent().destroy();
        } else if (cls != null && Service.class.isAssignableFrom(cls)) {
            Robolectric.buildService(cls, intent).create().startCommand(0, 1);
        }
    }

    /** Any address plays as a video of five minutes whose first frame shows at once. */
    private static ShadowMediaPlayer.MediaInfo video() {
        ShadowMediaPlayer.MediaInfo video = new ShadowMediaPlayer.MediaInfo(300000, 0);
        video.scheduleInfoAtOffset(100, MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START, 0);
        return video;
    }

    /** The screen gives each shown video surface (TextureView) under v its texture, once. */
    private boolean surfaces(View v) {
        if (!v.isShown()) return false;
        if (v instanceof TextureView t && t.getSurfaceTextureListener() != null && surfaced.add(t)) {
            t.getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(0), t.getWidth(), t.getHeight());
            return true;
        }
        boolean any = false;
        for (int i = 0; v instanceof ViewGroup group && i < group.getChildCount(); i++) any |= surfaces(group.getChildAt(i));
        return any;
    }

    /** Prints what the user sees, and draws it into a PNG. */
    private void show(File png) {
        StringBuilder out = new StringBuilder("activity: " + top().activity().getClass().getName() + "\n");
        Dialog dialog = dialog();
        if (dialog != null) {
            out.append("dialog:\n");
            texts(layout(dialog.getWindow().getDecorView()), out);
        }
        List<Toast> toasts = shadowOf(app).getShownToasts();
        for (; toastsSeen < toasts.size(); toastsSeen++) {
            String text = ReflectionHelpers.getField(Shadow.extract(toasts.get(toastsSeen)), "text");
            out.append("toast: ").append(text != null ? text : "(a custom view)").append('\n');
        }
        out.append("screen:\n");
        View screen = layout(top().activity().getWindow().getDecorView());
        texts(screen, out);
        System.out.print(out);
        try (OutputStream file = new FileOutputStream(png)) {
            Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            screen.draw(canvas);
            if (dialog != null) {
                View d = dialog.getWindow().getDecorView();
                canvas.drawColor(0x99000000);
                canvas.translate((screen.getWidth() - d.getWidth()) / 2f, (screen.getHeight() - d.getHeight()) / 2f);
                d.draw(canvas);
            }
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, file);
            System.out.println("png: " + png);
        } catch (Exception | LinkageError e) {
            System.out.println("png: not drawn (" + e + ")");
        }
    }

    /** The shown texts under v as `id: text`; empty EditTexts show their hint, lists their row count, web views
     *  their address, other clickable views with an id their class. */
    private static void texts(View v, StringBuilder out) {
        if (!v.isShown()) return;
        String shown = null;
        if (v instanceof TextView t) {
            shown = t.getText().length() == 0 && v instanceof EditText ? "(" + t.getHint() + ")" : t.getText().toString();
        } else if (v instanceof AdapterView<?> list) {
            shown = "[list, " + list.getCount() + " rows]";
        } else if (v instanceof RecyclerView list) {
            shown = "[list, " + (list.getAdapter() == null ? 0 : list.getAdapter().getItemCount()) + " rows]";
        } else if (v instanceof WebView web) {
            shown = "[web " + web.getUrl() + "]";
        } else if (v.isClickable() && v.getId() != View.NO_ID) {
            shown = "[" + v.getClass().getSimpleName() + "]";
        }
        if (shown != null && !shown.isEmpty()) out.append("  ").append(name(v)).append(": ").append(shown.replace("\n", " / ")).append('\n');
        if (v instanceof ViewGroup group) {
            for (int i = 0; i < group.getChildCount(); i++) texts(group.getChildAt(i), out);
        }
    }

    /** The nth shown view under root whose id has that name (from 0, in the order the screen lists them). */
    private static View find(View root, String id, int n) {
        List<View> found = new ArrayList<>();
        find(root, id, found);
        return n >= 0 && n < found.size() ? found.get(n) : null;
    }

    private static void find(View v, String id, List<View> found) {
        if (!v.isShown()) return;
        if (name(v).equals(id)) found.add(v);
        for (int i = 0; v instanceof ViewGroup group && i < group.getChildCount(); i++) find(group.getChildAt(i), id, found);
    }

    private static String name(View v) {
        try {
            return v.getId() == View.NO_ID ? "-" : v.getResources().getResourceEntryName(v.getId());
        } catch (RuntimeException e) {
            return "#" + Integer.toHexString(v.getId());
        }
    }

    /** Measures and lays out a window's root view at its size (the screen's when it has none yet). */
    private View layout(View root) {
        int w = root.getWidth() > 0 ? root.getWidth() : app.getResources().getDisplayMetrics().widthPixels;
        int h = root.getHeight() > 0 ? root.getHeight() : app.getResources().getDisplayMetrics().heightPixels;
        root.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, w, h);
        return root;
    }

    /** The showing dialog over the top activity, the latest first. */
    private Dialog dialog() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            Context c = shown.get(i).getContext();
            while (c instanceof ContextWrapper && !(c instanceof Activity)) c = ((ContextWrapper) c).getBaseContext();
            if (shown.get(i).isShowing() && (!(c instanceof Activity) || c == top().activity())) return shown.get(i);
        }
        return null;
    }

    private Frame top() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1);
    }

    /** The class that handles the intent: its component, else what the manifest's intent filters give. */
    private String className(Intent intent, boolean service) {
        if (intent.getComponent() != null) return intent.getComponent().getClassName();
        ResolveInfo info = service ? app.getPackageManager().resolveService(intent, 0)
                : app.getPackageManager().resolveActivity(intent, 0);
        return info == null ? null : service ? info.serviceInfo.name : info.activityInfo.name;
    }

    private static Class<?> load(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            return null;
        }
    }

    private static String property(String name) {
        String value = System.getProperty(name);
        return value == null || value.isBlank() || value.startsWith("${") ? null : value;
    }

    /** The app crashed, as it would on a phone: prints the exception and where, up to this runner. */
    private static void crash(Throwable t) {
        System.out.println("CRASH: the app stopped; the run ends");
        for (; t.getCause() != null; t = t.getCause()) System.out.println("  " + t);
        System.out.println("  " + t);
        StackTraceElement[] trace = t.getStackTrace();
        for (int i = 0; i < Math.min(10, trace.length) && !trace[i].getClassName().startsWith("device."); i++) {
            System.out.println("    at " + trace[i]);
        }
    }
}
