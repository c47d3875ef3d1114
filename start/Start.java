/*
 * Plays a scripted run of the app for a person to watch. A stack of activities tracks which screen
 * is current, and each step acts on the top one. After each step the run waits for the main looper
 * and the Blogger stub server, opens any activity the step started and drops finished ones. It
 * then prints the visible texts, any dialog and the latest toast.
 */
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.Deque;

import bloggerstub.BloggerStub;

/**
 * Runs the app in its host, Robolectric: starts the activity that the manifest names as launcher,
 * with the Blogger API stand-in serving stubs/blogger/data, then plays the steps given in
 * -Dsteps (comma separated: "id=text" types into a field, "id" taps a view, "id#N" taps row N of a
 * list, "menu:id" picks a menu item, "up", "back"). It prints the texts on the screen after each
 * step and writes the last screen to target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    /**
     * The top is the screen that the next step acts on. open pushes, and play pops finished
     * screens but always keeps one, so peek never gives null.
     */
    private final Deque<Activity> screens = new ArrayDeque<>();

    @Test
    public void start() throws Exception {
        BloggerStub.start(new File("stubs/blogger/data"));
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        ResolveInfo launcher = app.getPackageManager().resolveActivity(launch, 0);
        // setClassName gives the intent a component, which open needs to know which class to
        // build.
        open(launch.setClassName(app, launcher.activityInfo.name));
        print("start");
        String steps = System.getProperty("steps", "");
        // Splitting an empty string yields one empty step, hence the check.
        for (String step : steps.isEmpty() ? new String[0] : steps.split(",")) {
            play(step.trim());
            print(step.trim());
        }
        // The picture is of whichever screen is on top after the last step.
        View root = screens.peek().getWindow().getDecorView().getRootView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        new File("target").mkdirs();
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen written to target/start.png");
    }

    private void open(Intent intent) throws Exception {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        screens.push(Robolectric.buildActivity(type, intent).setup().get());
        settle();
    }

    /**
     * The tests run in this order, so "menu:" is matched before "=" and "=" before "#":
     * "al_etEmail=a#b" types "a#b" into the field.
     */
    private void play(String step) throws Exception {
        Activity activity = screens.peek();
        if (step.equals("back")) {
            activity.onBackPressed();
        } else if (step.equals("up")) {
            shadowOf(activity).clickMenuItem(android.R.id.home);
        } else if (step.startsWith("menu:")) {
            shadowOf(activity).clickMenuItem(id(step.substring(5)));
        } else if (step.contains("=")) {
            ((EditText) activity.findViewById(id(step.substring(0, step.indexOf('='))))).setText(step.substring(step.indexOf('=') + 1));
        } else if (step.contains("#")) {
            RecyclerView list = activity.findViewById(id(step.substring(0, step.indexOf('#'))));
            // Row N must be laid out at this moment; a row with no view holder throws here.
            list.findViewHolderForAdapterPosition(Integer.parseInt(step.substring(step.indexOf('#') + 1))).itemView.performClick();
        } else {
            activity.findViewById(id(step)).performClick();
        }
        // Settling first lets the tap's posted work and any server answer run before the started
        // activity is looked for. An intent with no component, such as an implicit one, is not
        // opened.
        settle();
        Intent next = shadowOf(activity).getNextStartedActivity();
        if (next != null && next.getComponent() != null) {
            open(next);
        }
        // When a step finishes the top screen, as back usually does, that screen is popped so the
        // one beneath gets the next step.
        while (screens.size() > 1 && screens.peek().isFinishing()) {
            screens.pop();
        }
    }

    /**
     * getIdentifier gives 0 for a name that is not an id, so a misspelt step finds no view.
     */
    private int id(String name) {
        Activity activity = screens.peek();
        return activity.getResources().getIdentifier(name, "id", activity.getPackageName());
    }

    /**
     * Forty rounds advance looper time by 2 s in all, and each 25 ms sleep gives the server's
     * threads real time to answer.
     */
    private void settle() throws InterruptedException {
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(25);
        }
    }

    private void print(String step) {
        Activity activity = screens.peek();
        System.out.println("== after " + step + ": " + activity.getClass().getSimpleName());
        texts(activity.getWindow().getDecorView());
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("  dialog:");
            texts(dialog.getWindow().getDecorView());
        }
        // The latest toast stays latest until another is shown, so it may print again after later
        // steps.
        if (ShadowToast.getTextOfLatestToast() != null) {
            System.out.println("  toast: " + ShadowToast.getTextOfLatestToast());
        }
    }

    /**
     * Walks the view tree depth first and skips hidden views along with all their children. An
     * empty text view prints "hint: " and its hint, and a field's error is appended.
     */
    private void texts(View view) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            String shown = text.getText().length() > 0 ? text.getText().toString() : "hint: " + text.getHint();
            if (text.getText().length() > 0 || text.getHint() != null) {
                System.out.println("  " + shown + (text.getError() != null ? "  [error: " + text.getError() + "]" : ""));
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
