package com.quanora.home;

import android.support.v7.widget.RecyclerView;
import com.quanora.centre.Backend;
import com.quanora.common.activity.BaseActivity;
import com.quanora.common.adapter.UniversalAdapter;
import com.quanora.server.StandInServer;
import java.util.List;
import org.robolectric.Robolectric;

/**
 * Test set-up for the home rules: Backend's (BaseApplication, ARouter, the stand-in server as the
 * app's host), with the home lists' steps: a post, a host screen, bound rows.
 */
public class HomeEnv extends Backend {

    /** Publishes a short post as the user of token; returns its id. */
    public static String post(String token, String content) {
        return StandInServer.check(StandInServer.call("POST", "article/v1/shortPublish", token,
                "{\"content\":\"" + content + "\"}")).getAsJsonObject().get("articleId").getAsString();
    }

    public static BaseActivity host() {
        return Robolectric.buildActivity(BaseActivity.class).setup().get();
    }

    /** Creates and binds every row of items in a list on host, as the list does for rows it shows. */
    public static UniversalAdapter.ViewHolder[] bind(BaseActivity host, List<?> items) {
        RecyclerView list = new RecyclerView(host);
        UniversalAdapter adapter = new UniversalAdapter();
        list.setAdapter(adapter);
        @SuppressWarnings("unchecked") List<Object> rows = (List<Object>) items;
        adapter.setData(rows, false, true);
        UniversalAdapter.ViewHolder[] holders = new UniversalAdapter.ViewHolder[items.size()];
        for (int i = 0; i < holders.length; i++) {
            holders[i] = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(holders[i], i);
            holders[i].getBinding().executePendingBindings();
        }
        return holders;
    }

    /** Runs the main looper for about ms of real time (a reply that is expected to change nothing arrives). */
    public static void idle(long ms) {
        for (long i = 0; i < ms / 10; i++) {
            idleFor(10);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        idle();
    }
}
