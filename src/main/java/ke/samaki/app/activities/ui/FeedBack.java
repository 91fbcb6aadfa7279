/*
 * Shows the feedback screen defined entirely by its layout. There is no logic beyond setting that
 * layout.
 */
package ke.samaki.app.activities.ui;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import ke.samaki.app.R;

public class FeedBack extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feed_back);
    }
}
