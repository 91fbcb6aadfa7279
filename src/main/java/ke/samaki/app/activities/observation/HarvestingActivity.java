package ke.samaki.app.activities.observation;

import android.support.v7.app.AppCompatActivity;

/** SKELETON. */
public class HarvestingActivity extends AppCompatActivity {
}
