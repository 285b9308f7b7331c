/*
 * Shows the coach posts list screen by inflating its layout when the activity is created; no data
 * is loaded or bound here.
 */
package com.obneria.hca.Coach.Activities;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.obneria.hca.R;

public class CoachPostsListActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coach_posts_list);
    }
}
