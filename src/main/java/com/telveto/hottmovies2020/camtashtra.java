package com.telveto.hottmovies2020;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

/** The search screen: shows the catalog's movies whose name holds the query, in camtasharea. */
public class camtashtra extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String query = getIntent().getStringExtra("ibalpunsamo");
        Intent intent = new Intent(this, camtasharea.class);
        intent.putExtra("which", Uri.encode(query));
        intent.putExtra("title", query);
        startActivity(intent);
        finish();
    }
}
