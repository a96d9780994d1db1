package com.norneza.colourmyspace.UserProfile;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.*;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonParser;
import com.norneza.colourmyspace.Db.AppDatabase;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.Map;

import stubs.server.AppHost;
import stubs.server.UserData;

import static org.robolectric.Shadows.shadowOf;

/** What the account and My-things tests do again and again: server data, typing, dialogs, screens, rows. */
final class Steps {

    private Steps() {
    }

    /** A server account that logs in with its e-mail or mobile and password; returns its id. */
    static int account(String email, String mobile, String password) {
        int id = UserData.ids.incrementAndGet();
        add(null, id, "{user_id:" + id + ",first_name:'Asha',email:'" + email + "',mobile_no:'" + mobile
                + "',password:'" + password + "',is_social:'false'}");
        return id;
    }

    /** Adds a JSON item to one of the user's lists, or (kind null) makes it the account. */
    static void add(Map<Integer, List<com.google.gson.JsonObject>> kind, int userId, String json) {
        com.google.gson.JsonObject item = new JsonParser().parse(json).getAsJsonObject();
        if (kind == null) UserData.users.put(userId, item);
        else UserData.of(kind, userId).add(item);
    }

    static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    /** The class name of the next activity of this app that the app starts (waited for), or null. */
    static String nextStarted() {
        Intent next = startedIntent();
        return next == null ? null : next.getComponent().getClassName();
    }

    static Intent startedIntent() {
        Intent[] next = new Intent[1];
        AppHost.waitFor(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null
                && next[0].getComponent() != null);
        return next[0];
    }

    /** The latest dialog's texts, once they hold the text (waited for). */
    static String dialogWith(String text) {
        String[] seen = {""};
        AppHost.waitFor(() -> (seen[0] = dialogTexts()).contains(text));
        return seen[0];
    }

    static String dialogTexts() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        StringBuilder texts = new StringBuilder();
        if (dialog != null && dialog.isShowing()) collect(dialog.getWindow().getDecorView(), texts);
        return texts.toString();
    }

    private static void collect(View view, StringBuilder texts) {
        if (view instanceof TextView) texts.append(((TextView) view).getText()).append('|');
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            collect(((ViewGroup) view).getChildAt(i), texts);
        }
    }

    static void confirm() {
        ShadowDialog.getLatestDialog().findViewById(com.norneza.colourmyspace.R.id.okButton).performClick();
    }

    /** The row view of an adapter position, once the list has laid it out. */
    static View row(RecyclerView list, int position) {
        AppHost.waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** A finger's tap on a list row (for lists that listen to touches, not clicks). */
    static void tap(RecyclerView list, int position) {
        View child = row(list, position);
        float x = child.getX() + child.getWidth() / 2f, y = child.getY() + child.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** The first value a query of the Room database gives, or null. */
    static String value(String sql) {
        android.database.Cursor c = AppDatabase.getAppDatabase(RuntimeEnvironment.getApplication()).query(sql, null);
        return c.moveToFirst() ? c.getString(0) : null;
    }

    static int rows(String table) {
        return Integer.parseInt(value("SELECT COUNT(*) FROM " + table));
    }
}
