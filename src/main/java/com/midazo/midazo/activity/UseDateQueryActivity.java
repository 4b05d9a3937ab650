/*
 * Shows the free-class-time query screen as a single list, filled by a DateQueryAdapter built from
 * this activity with no data passed in.
 */
package com.midazo.midazo.activity;

import android.os.Bundle;
import android.widget.ListView;

import com.midazo.midazo.BaseActivity;
import com.midazo.midazo.R;
import com.midazo.midazo.adapter.DateQueryAdapter;
import com.midazo.midazo.inject.InjectView;
import com.midazo.midazo.inject.Injector;

public class UseDateQueryActivity extends BaseActivity {

    /**空课时间查询*/
    @InjectView(R.id.lv_listView)
    private ListView lv_listView;
    private DateQueryAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addChildView(R.layout.ac_use_date_query);
        Injector.get(this).inject();

        initialise();
    }

    @Override
    public void initialise()
    {
        setTitle(R.string.use_date_query);
        adapter=new DateQueryAdapter(UseDateQueryActivity.this);
        lv_listView.setAdapter(adapter);
        // Scrolls so the row at position 1 sits at the top, leaving position 0 above it.
        lv_listView.setSelection(1);
    }
}
