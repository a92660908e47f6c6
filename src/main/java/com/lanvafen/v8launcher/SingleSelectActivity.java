/*
 * Shows a list of string choices with one marked as selected. Callers go through start(), which
 * puts the title, items, selected index and callback into static fields before launching, because
 * the Intent carries no extras. The adapter built in initViews is given this activity. The back
 * button only finishes. Because the fields are static, each start call overwrites what the
 * previous one left.
 */
package com.lanvafen.v8launcher;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ListView;
import android.widget.TextView;

import com.lanvafen.halolauncher.R;

public class SingleSelectActivity extends Activity implements View.OnClickListener {
    private static String title;
    private static String subtitle;
    static int selectedIndex;
    static String[] items;
    static SelectCallback selectListener;

    View.OnClickListener backClickListener = new BackClickListener(this);
    SingleSelectAdapterHolder adapterHolder;
    LayoutInflater inflater;
    private ListView list;
    private SingleSelectAdapter listAdapter;

    /**
     * The screen reads only these static fields, so a plain Intent to this class shows whatever
     * the last start call stored.
     */
    public static void start(Context context, String selectTitle, String selectSubtitle, String[] selectItems, int index, SelectCallback callback) {
        title = selectTitle;
        subtitle = selectSubtitle;
        items = selectItems;
        selectedIndex = index;
        selectListener = callback;
        context.startActivity(new Intent(context, SingleSelectActivity.class));
    }

    private void initViews() {
        TextView titleText = (TextView) findViewById(R.id.title);
        // title is read in onCreate, so start must have set it before the activity is created.
        titleText.setText(title);
        findViewById(R.id.back_btn).setOnClickListener(this);

        list = (ListView) findViewById(R.id.list);
        listAdapter = new SingleSelectAdapter(this);
        list.setAdapter(listAdapter);

        inflater = LayoutInflater.from(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.single_select_layout);

        initViews();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        PageTracker.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        PageTracker.onPause(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.back_btn) {
            finish();
        }
    }

}
