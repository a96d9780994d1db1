package com.norneza.colourmyspace.Palette;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.norneza.colourmyspace.R;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import stubs.server.AppHost;

import static org.robolectric.Shadows.shadowOf;

/** Steps the palette and colour picker tests share. */
public final class Steps {

    private Steps() {
    }

    /** The app from its start: the splash syncs Room from the server stand-in, then "Skip" on the login screen. */
    public static Activity home() throws Exception {
        AppHost.server();
        AppHost.launchSplash();
        AppHost.follow().findViewById(R.id.skip).performClick();
        return AppHost.follow();
    }

    public static Intent next() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** The text of a TextView in a screen (Activity, Dialog or View). */
    public static String text(Object screen, int id) {
        View view = screen instanceof Activity ? ((Activity) screen).findViewById(id)
                : screen instanceof Dialog ? ((Dialog) screen).findViewById(id) : ((View) screen).findViewById(id);
        return ((TextView) view).getText().toString().trim();
    }

    /** A finger's tap (down, up) at x, y of the view. */
    public static void touch(View view, float x, float y) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, x, y, 0));
        ShadowLooper.idleMainLooper();
    }

    /** A tap on the list's item at position. */
    public static void tap(RecyclerView list, int position) {
        ShadowLooper.idleMainLooper();
        View item = list.getLayoutManager().findViewByPosition(position);
        touch(list, item.getLeft() + item.getWidth() / 2f, item.getTop() + item.getHeight() / 2f);
    }

    /** AppHost.waitFor, moving the clock on as it waits, so delayed messages (Picasso's batched replies) come due. */
    public static boolean settle(BooleanSupplier done) {
        return AppHost.waitFor(() -> {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            return done.getAsBoolean();
        });
    }
}
