/*
 * Demonstrates XListView pull-to-refresh and load-more with generated strings. geneItems appends
 * twenty numbered entries continuing from start. After a two-second delay, refresh restarts
 * numbering from a static counter and replaces the adapter, while load-more appends and notifies.
 * Both then call onLoad to stop the indicators.
 */
package com.selsavo.vspeed.online_education;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ArrayAdapter;

import com.selsavo.vspeed.BaseActivity;
import com.selsavo.vspeed.R;
import com.selsavo.vspeed.listview.XListView;

import java.util.ArrayList;

public class XListViewActivity extends BaseActivity implements XListView.IXListViewListener, View.OnClickListener {

    private static final String TAG = "XListViewActivity";
    private Handler mHandler;
    /**
     * Static, so it keeps counting across instances. The first refresh sets start to 1, giving
     * items "refresh cnt 2" through "refresh cnt 21".
     */
    private static int refreshCnt = 0;
    private XListView mListView;
    private ArrayAdapter<String> mAdapter;
    private ArrayList<String> items = new ArrayList<String>();

    private int start = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.oe_play_record_activity);
        geneItems();
        mListView = findViewById(R.id.mListview);
        mListView.setPullLoadEnable(true);
        mAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_expandable_list_item_1, items);
        mListView.setAdapter(mAdapter);
        mListView.setXListViewListener(this);
        mHandler = new Handler();
    }

    private void geneItems() {
        // Pre-increment numbers from start + 1. From 0 this gives 1 to 20, leaving start at 20, so
        // a load-more adds 21 to 40.
        for (int i = 0; i != 20; ++i) {
            items.add("refresh cnt " + (++start));
        }
    }

    /**
     * Stops both indicators whichever action ran.
     */
    private void onLoad() {
        mListView.stopRefresh();
        mListView.stopLoadMore();
        mListView.setRefreshTime("刚刚");
    }

    @Override
    public void onRefresh() {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                start = ++refreshCnt;
                items.clear();
                geneItems();
                mAdapter = new ArrayAdapter<String>(XListViewActivity.this, android.R.layout.simple_expandable_list_item_1, items);
                mListView.setAdapter(mAdapter);
                onLoad();
            }
        }, 2000);
    }

    @Override
    public void onLoadMore() {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                geneItems();
                // Load-more appends to the list the current adapter wraps, so a notify is enough;
                // refresh builds a new adapter instead.
                mAdapter.notifyDataSetChanged();
                onLoad();
            }
        }, 2000);
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }

    @Override
    public void onNoMore() {
    }
}
