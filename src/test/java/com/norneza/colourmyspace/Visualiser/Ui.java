package com.norneza.colourmyspace.Visualiser;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.norneza.colourmyspace.R;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import stubs.server.AppHost;

/** What the visualiser tests do as a person would: taps on list cells, views found by their text, a room photo. */
final class Ui {

    private Ui() {
    }

    /** The app's start (the server stand-in, the splash screen's sync of the shades into Room). */
    static void start() throws Exception {
        AppHost.server();
        AppHost.launchSplash();
        AppHost.follow();
    }

    /** The view under root showing exactly this text, or null. */
    static View byText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = byText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Clicks the view of the activity that shows exactly this text. */
    static void click(Activity activity, String text) {
        byText(activity.getWindow().getDecorView(), text).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** A tap on the cell at position, which the lists' touch listeners read as a click. */
    static void tapCell(RecyclerView list, int position) {
        AppHost.waitFor(() -> list.getLayoutManager().findViewByPosition(position) != null);
        View cell = list.getLayoutManager().findViewByPosition(position);
        tap(list, cell.getLeft() + cell.getWidth() / 2f, cell.getTop() + cell.getHeight() / 2f);
    }

    /** A finger tap (down, then up) at x, y of the view. */
    static void tap(View view, float x, float y) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, x, y, 0));
        ShadowLooper.idleMainLooper();
    }

    /** Taps the shade at position in the colour sheet the host opened. */
    static void pickShade(FragmentActivity host, int position) {
        ShadowLooper.idleMainLooper();
        DialogFragment sheet = (DialogFragment) host.getSupportFragmentManager().findFragmentByTag("open_colorpalette_bottomsheet");
        AppHost.waitFor(() -> sheet.getDialog() != null && sheet.getDialog().findViewById(R.id.gridViewFragmentColor) != null);
        tapCell(sheet.getDialog().findViewById(R.id.gridViewFragmentColor), position);
    }

    /** The message of the dialog shown last, where it is an alert (BaseActivity.showAlert) or a result prompt; else null. */
    static String alertMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView message = dialog == null ? null : dialog.findViewById(R.id.alertMessage);
        return message == null ? null : message.getText().toString();
    }

    /** A PNG photo of a room: its left half a dark wall, its right half a light one. */
    static File photo(int width, int height) throws IOException {
        int[] pixels = new int[width * height];
        for (int i = 0; i < pixels.length; i++) pixels[i] = i % width < width / 2 ? 0xFF3C3C3C : 0xFFC8C8C8;
        Bitmap bitmap = Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "room" + width + "x" + height + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
