package ke.samaki.app.activities.ui;

import android.support.v7.app.AppCompatActivity;

/** SKELETON. */
public class OfflineRecordsActivity extends AppCompatActivity {

}
