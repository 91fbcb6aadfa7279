package ke.samaki.app.activities.ui;

import android.support.v7.app.AppCompatActivity;

/** SKELETON. */
public class LoginActivity extends AppCompatActivity {
    public static String AccessToken;
}
