/*
 * Displays the activity_goumai layout on creation and adds no other behavior of its own.
 */
package garlavan.com.diandu.activity.homework;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import garlavan.com.diandu.R;

public class GoumaiActivity extends AppCompatActivity {


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goumai);
    }
}
