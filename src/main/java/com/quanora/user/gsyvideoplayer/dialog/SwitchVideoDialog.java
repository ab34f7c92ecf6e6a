/*
 * Fills a dialog with a list of video choices and reports the tapped row's position to a listener
 * supplied by the caller. show(data, listener) inflates a fresh layout on each call and fills the
 * ListView through an ArrayAdapter, which renders each item with its toString. It also sets the
 * window width to 80% of the screen. A tap dismisses the dialog before passing the row index on.
 */
package com.quanora.user.gsyvideoplayer.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.quanora.user.R;
import com.quanora.user.gsyvideoplayer.model.SwitchVideoModel;

import java.util.List;

/**
 * 视频切换Dialog
 */

public class SwitchVideoDialog extends Dialog {

    private ListView listView = null;
    private ArrayAdapter<SwitchVideoModel> adapter = null;
    private Context mContext;
    private OnVideoSwitchListener listener;
    private List<SwitchVideoModel> videos;

    public SwitchVideoDialog(Context context) {
        super(context, R.style.dialog_style);
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public void show(List<SwitchVideoModel> data, OnVideoSwitchListener listener) {

        this.listener = listener;
        this.videos = data;

        LayoutInflater inflater = LayoutInflater.from(mContext);
        View dialog = inflater.inflate(R.layout.layout_switch_video_dialog, null);

        listView = (ListView) dialog.findViewById(R.id.switch_dialog_list);
        setContentView(dialog);

        // 添加数据显示
        adapter = new ArrayAdapter<>(mContext, R.layout.item_switch_video_dialog, data);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new ItemClickListener());

        Window window = getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        // Example: a 1080-pixel-wide display gives 864 after the int cast truncates; the height
        // keeps whatever the window attributes already held.
        attributes.width = (int) (mContext.getResources().getDisplayMetrics().widthPixels * 0.8);
        window.setAttributes(attributes);

    }

    public interface OnVideoSwitchListener {
        void onItemSelected(int position);
    }

    private class ItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Dismisses first and then reports the position, an index into the list given to show.
            // A null listener makes this throw a NullPointerException.
            dismiss();
            listener.onItemSelected(position);
        }
    }
}
