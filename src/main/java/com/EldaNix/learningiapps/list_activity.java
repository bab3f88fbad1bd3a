package com.EldaNix.learningiapps;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

/**
 * List screen of one topic. MainActivity starts it with the topic's number under "code" and its
 * title under "sub"; it shows that title and the phrases of the string array topic_code.
 */
public class list_activity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        getSupportActionBar().setTitle(getIntent().getStringExtra("sub"));

        int code = getIntent().getIntExtra("code", 0);
        int phrases = getResources().getIdentifier("topic_" + code, "array", getPackageName());
        ListView list = findViewById(R.id.list);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1,
                getResources().getStringArray(phrases)));
    }
}
