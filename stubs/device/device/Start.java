// The start: a stand-in for the phone and its user. It starts the stub server, starts the app as the launcher
// does (the manifest's MAIN/LAUNCHER activity, or the activity that -Dactivity names, as `am start -n` would)
// on Robolectric, then plays a user's steps from a text file, one a line ('#' lines and blank lines skipped):
//   tap ID | type ID TEXT | item ID N (row N, from 0) | pull ID | back | wait SECONDS | screen
//   | start CLASS (as `am start -n`)
// (pull drags a finger down the view, as a user pulls a list to refresh it). After each step it prints the top
// activity, a showing dialog's texts, new toasts and the screen's shown texts with their view ids, and writes
// target/screens/stepNN.png.
//   mvn -B -ntp -Pstart test -Dsteps=FILE [-Dactivity=CLASS]
package device;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.IntentService;
import android.app.Service;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;
import androidx.recyclerview.widget.RecyclerView;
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
import org.robolectric.shadows.ShadowDialog;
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
    private final List<ShadowActivity.PermissionsRequest> answered = new ArrayList<>();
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
                    : name + " is not built (tools/out-of-build.txt keeps it out, or no such class)")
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
        View v = null;
        if (List.of("tap", "type", "item", "pull").contains(w[0]) && (w.length < 2 || (v = find(root, w[1])) == null)) {
            System.out.println("error: no view with that id shown on top: " + String.join(" ", w));
            return;
        }
        double number = 0;
        if (w[0].equals("wait") || w[0].equals("item")) {
            try {
                number = Double.parseDouble(w[w[0].equals("wait") ? 1 : 2]);
            } catch (RuntimeException e) {
                System.out.println("error: a number is missing: " + String.join(" ", w));
                return;
            }
        }
        switch (w[0]) {
            case "screen" -> { }
            case "back" -> {
                if (dialog != null) dialog.onBackPressed();
                else top().activity().onBackPressed();
            }
            case "tap" -> v.performClick();
            case "type" -> {
                if (v instanceof EditText) ((EditText) v).setText(w.length > 2 ? w[2] : "");
                else System.out.println("error: " + w[1] + " is no EditText");
            }
            case "item" -> item(v, (int) number);
            case "pull" -> pull(v);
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

    /** Clicks row n of a ListView or GridView, or of a RecyclerView once it is laid out there. */
    private void item(View v, int n) {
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
        long t = android.os.SystemClock.uptimeMillis();
        for (int i = 0; i <= 10; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == 10 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            MotionEvent e = MotionEvent.obtain(t, t + i * 20L, action, v.getWidth() / 2f, 10 + Math.min(i, 9) * v.getHeight() / 12f, 0);
            v.dispatchTouchEvent(e);
            e.recycle();
        }
        ended(v);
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
        // The user allows what the app asks on the phone's permission dialog.
        ShadowActivity.PermissionsRequest asked = stack.isEmpty() ? null : shadowOf(top().activity()).getLastRequestedPermission();
        if (asked != null && !answered.contains(asked)) {
            answered.add(asked);
            shadowOf(app).grantPermissions(asked.requestedPermissions);
            System.out.println("phone: the user allows " + String.join(", ", asked.requestedPermissions));
            top().activity().onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[asked.requestedPermissions.length]);
        }
        List<ShadowActivity.IntentForResult> started = new ArrayList<>();
        for (ShadowActivity.IntentForResult i; !stack.isEmpty()
                && (i = shadowOf(top().activity()).getNextStartedActivityForResult()) != null; ) {
            shadowOf(app).getNextStartedActivity();
            if (!PackageManager.ACTION_REQUEST_PERMISSIONS.equals(i.intent.getAction())) started.add(0, i);
        }
        started.forEach(i -> launch(i.intent, top(), i.requestCode));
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

    /** The first shown view under v whose id has that name. */
    private static View find(View v, String id) {
        if (!v.isShown()) return null;
        if (name(v).equals(id)) return v;
        for (int i = 0; v instanceof ViewGroup group && i < group.getChildCount(); i++) {
            View found = find(group.getChildAt(i), id);
            if (found != null) return found;
        }
        return null;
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
