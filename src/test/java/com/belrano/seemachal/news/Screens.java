package com.belrano.seemachal.news;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import bloggerstub.BloggerStub;

/** Steps the tests share: the app from its launcher, the API stand-in with a test's own posts, waiting. */
final class Screens {

    static final String BREAKING = "2109310998474317766";
    static final String VIDESH = "1473876228665117611";
    private static File data;

    /** Points the Blogger API stand-in at an empty folder of this test's own, beside a red picture. */
    static void serve() throws Exception {
        data = Files.createTempDirectory("blogs").toFile();
        BloggerStub.start(data);
        Bitmap red = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(new File(data, "red.png"))) {
            red.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** Gives a blog n posts titled "prefix 1".., each dated and with the red picture, at the stand-in. */
    static void posts(String blog, String prefix, int n) throws Exception {
        StringBuilder json = new StringBuilder("[");
        for (int i = 1; i <= n; i++) {
            json.append(i > 1 ? "," : "").append(String.format("{\"title\":\"%1$s %2$d\",\"published\":\"2026-11-%2$02dT10:00:00+05:30\","
                    + "\"content\":\"<p>Body %2$d, 100%% <a href='#top'>up</a><img src='%3$s'></p>\",\"url\":\"https://news.test/%1$s-%2$d\"}", prefix, i, picture()));
        }
        write(blog, json.append("]").toString());
    }

    static String picture() {
        return new File(data, "red.png").toURI().toString();
    }

    static void write(String blog, String json) throws Exception {
        Files.write(new File(data, blog + ".json").toPath(), json.getBytes(StandardCharsets.UTF_8));
    }

    static void remove(String blog) {
        new File(data, blog + ".json").delete();
    }

    /** The blog id of a posts URL. */
    static String blog(String url) {
        return url.split("/")[6];
    }

    static int requests() {
        return BloggerStub.requests.get();
    }

    static void offline() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    /** The activity that the manifest names as launcher, started as the launcher starts it. */
    static Activity launcher() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        String name = app.getPackageManager().resolveActivity(launch, 0).activityInfo.name;
        return Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), launch).setup().get();
    }

    /** Starts the activity that from asked for, which must be of the given type. */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            idle();
            Thread.sleep(25);
        }
    }

    /** Waits long enough for a request that is not expected to come. */
    static void settle() throws InterruptedException {
        for (int i = 0; i < 40; i++) {
            idle();
            Thread.sleep(25);
        }
    }

    /** The colour at the middle of the picture that an image view shows. */
    static int pixel(ImageView view) {
        Bitmap bitmap = ((BitmapDrawable) view.getDrawable()).getBitmap();
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }

    /** The titles that a list shows, in order. */
    static List<String> titles(RecyclerView list) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            idle();
            titles.add(((TextView) list.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.tvName_design_extra_things_list)).getText().toString());
        }
        return titles;
    }

    static RecyclerView list(View root) {
        return root.findViewById(R.id.rvExtraThings_home_frag);
    }

    /** A finger dragging the list from its top to its end. No answer is let in until the caller idles. */
    static void dragToEnd(RecyclerView list) {
        list.scrollToPosition(0);
        idle();
        drag(list, -4000);
    }

    /** A finger moving by the given height, up the screen (towards the list's end) when negative. */
    static void drag(RecyclerView list, int by) {
        long t = SystemClock.uptimeMillis();
        float x = list.getWidth() / 2f, y = by < 0 ? list.getHeight() - 5 : 5;
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 40; i++) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, y + i * by / 40, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 500, MotionEvent.ACTION_UP, x, y + by, 0));
    }
}
