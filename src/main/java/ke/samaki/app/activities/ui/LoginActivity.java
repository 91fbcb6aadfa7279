/*
 * Decides at launch whether the user is signed in and holds the token header that the forms send
 * with every API call. A redirect back to this activity that carries an authorization code is
 * exchanged for a token. With no code, a stored token opens the home screen at once; with none
 * stored, the portal's authorize page opens in a custom tab. Both the exchange and the stored
 * token path end in goHome, which sets the shared token fields before any form can use them.
 */
package ke.samaki.app.activities.ui;

import android.content.ComponentName;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.customtabs.CustomTabsClient;
import android.support.customtabs.CustomTabsIntent;
import android.support.customtabs.CustomTabsServiceConnection;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import ke.samaki.app.Constants.Constants;
import ke.samaki.app.Database.DBHelper;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Launcher. A stored token goes straight to the home screen; with none, the portal's OAuth
 * authorize page opens in a custom tab, and the portal's redirect back here with a code is
 * exchanged for a token, which is stored as the one row of DBHelper's token table.
 */
public class LoginActivity extends AppCompatActivity {

    /** The Authorization header value that the forms send verbatim: token type and token. */
    public static String AccessToken;

    /**
     * The same redirect URI goes into both the authorize request and the token request, and the
     * portal's redirect to it must reach this activity to deliver the code.
     */
    private static final String REDIRECT_URI = "abc://app.getpostman.com/oauth2/callback";
    private static final String CLIENT_ID = "YOUR_CLIENT_ID";

    private DBHelper dbHelper;
    private CustomTabsServiceConnection connection;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dbHelper = new DBHelper(getApplicationContext());
        // The launching intent may already be the redirect carrying the code, so it goes through
        // the same sign-in path.
        signIn(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent keeps getIntent in step with the redirect that just arrived.
        setIntent(intent);
        signIn(intent);
    }

    private void signIn(Intent intent) {
        Uri redirect = intent.getData();
        // A code in the redirect wins over any stored token, so a fresh sign-in replaces the old
        // one.
        if (redirect != null && redirect.getQueryParameter("code") != null) {
            exchangeCode(redirect.getQueryParameter("code"));
            return;
        }
        Cursor cursor = dbHelper.fetchToken();
        // Column 1 of the token row holds the stored header; an empty table means nobody is signed
        // in.
        String token = cursor.getCount() > 0 ? cursor.getString(1) : null;
        cursor.close();
        if (token != null) {
            goHome(token);
        } else {
            openAuthorizePage();
        }
    }

    private void openAuthorizePage() {
        final Uri authorize = Uri.parse(Constants.portal_url + "/api/method/frappe.integrations.oauth2.authorize")
                .buildUpon()
                .appendQueryParameter("redirect_uri", REDIRECT_URI)
                .appendQueryParameter("response_type", "code")
                .appendQueryParameter("client_id", CLIENT_ID)
                .appendQueryParameter("scope", "all")
                .build();
        // The tab is only launched once the browser's custom tabs service has connected.
        connection = new CustomTabsServiceConnection() {
            @Override
            public void onCustomTabsServiceConnected(ComponentName componentName, CustomTabsClient customTabsClient) {
                CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                builder.setToolbarColor(Color.parseColor("#512DA8"));
                customTabsClient.warmup(0L);
                builder.build().launchUrl(LoginActivity.this, authorize);
                // The connection is only needed to launch the tab once, so it unbinds straight
                // away.
                unbindService(this);
            }

            @Override
            public void onServiceDisconnected(ComponentName componentName) {

            }
        };
        // Binds to the custom tabs service of the browser package named here; the authorize page
        // opens from the connection callback above.
        CustomTabsClient.bindCustomTabsService(LoginActivity.this, "com.android.chrome", connection);
    }

    /**
     * Trades the portal's one-time code for a token off the main thread. A failed exchange stores
     * nothing and says so.
     */
    private void exchangeCode(String code) {
        // The code is posted as a form together with the same redirect URI and client id, with
        // 30-second connect and read timeouts.
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .build();
        FormBody body = new FormBody.Builder()
                .add("grant_type", "authorization_code")
                .add("code", code)
                .add("redirect_uri", REDIRECT_URI)
                .add("client_id", CLIENT_ID)
                .build();
        Request request = new Request.Builder()
                .url(Constants.portal_url + "/api/method/frappe.integrations.oauth2.get_token")
                .post(body)
                .build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
                signInFailed();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String token = null;
                try {
                    if (response.isSuccessful()) {
                        JSONObject json = new JSONObject(response.body().string());
                        // For example, token_type "Bearer" and access_token "xyz" give the header
                        // "Bearer xyz".
                        token = json.getString("token_type") + " " + json.getString("access_token");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (token == null) {
                    signInFailed();
                    return;
                }
                final String header = token;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The old row is deleted first, so the table keeps one token and signIn's
                        // read of the first row finds the newest.
                        dbHelper.deleteTableToken();
                        dbHelper.createToken(header);
                        goHome(header);
                    }
                });
            }
        });
    }

    private void signInFailed() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(LoginActivity.this, "Sign-in failed", Toast.LENGTH_LONG).show();
            }
        });
    }

    private void goHome(String token) {
        // Both static fields are set before the home screen starts, so forms opened from there
        // already hold the header.
        AccessToken = token;
        Constants.token = token;
        startActivity(new Intent(LoginActivity.this, MainActivity.class));
        // Finishing removes this screen from the back stack, so back from home does not return to
        // sign-in.
        finish();
    }
}
