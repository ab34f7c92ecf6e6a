package com.quanora.find;

import android.app.Activity;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.quanora.server.StandInServer;
import java.util.ArrayList;
import java.util.List;

/** What a user's finger and eyes do on the find and search screens, for the job tests. */
public final class JobSteps {

    private JobSteps() {}

    /** The first text (or hint) shown under root that equals text, or null. */
    public static TextView text(View root, String text) {
        List<TextView> found = new ArrayList<>();
        collect(root, text, false, found);
        return found.isEmpty() ? null : found.get(0);
    }

    public static TextView textWith(Activity activity, String part) {
        return textWith(activity.getWindow().getDecorView(), part);
    }

    /** The first text shown under root that contains part, or null. */
    public static TextView textWith(View root, String part) {
        List<TextView> found = new ArrayList<>();
        collect(root, part, true, found);
        return found.isEmpty() ? null : found.get(0);
    }

    public static TextView text(Activity activity, String text) {
        return text(activity.getWindow().getDecorView(), text);
    }

    private static void collect(View v, String text, boolean part, List<TextView> out) {
        if (v.getVisibility() != View.VISIBLE || !v.isShown()) return;
        if (v instanceof TextView) {
            TextView t = (TextView) v;
            CharSequence s = t.getText().length() > 0 ? t.getText() : t.getHint();
            if (s != null && (part ? s.toString().contains(text) : s.toString().equals(text))) out.add(t);
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) collect(g.getChildAt(i), text, part, out);
        }
    }

    /** The nearest view from v up that reacts to a click (a row, a button holding a label). */
    public static View clickable(View v) {
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        return v;
    }

    /** Taps the tab (of a TabLayout) that shows the label. */
    public static void tab(View root, String label) {
        ((View) text(root, label).getParent()).performClick();
    }

    /**
     * Taps a view inside a RecyclerView's row as a finger does: down and up over its middle, given
     * to the list (its rows' clicks are read from touches).
     */
    public static void tap(View view) {
        View list = view;
        while (!(list instanceof RecyclerView)) list = (View) list.getParent();
        int[] at = new int[2];
        int[] origin = new int[2];
        view.getLocationInWindow(at);
        list.getLocationInWindow(origin);
        float x = at[0] - origin[0] + view.getWidth() / 2f;
        float y = at[1] - origin[1] + view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** Publishes a short text article through the server, as the app's editor does; returns its id. */
    public static String publish(String token, String content) {
        return StandInServer.check(StandInServer.call("POST", "article/v1/shortPublish", token,
                "{\"content\":\"" + content + "\",\"showType\":1}")).getAsJsonObject().get("articleId").getAsString();
    }
}
