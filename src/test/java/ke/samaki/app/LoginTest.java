/*
 * Checks the OAuth sign-in flow of LoginActivity. A first start opens the server's authorize page
 * as a browser intent, and the code the portal returns yields a bearer token held in
 * LoginActivity.AccessToken, Constants.token and the local store. A stored token skips the portal,
 * a forged code stores nothing, and a stored token the server refuses is dropped so that the
 * portal opens again.
 */
package ke.samaki.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;

import ke.samaki.app.Constants.Constants;
import ke.samaki.app.Database.DBHelper;
import ke.samaki.app.activities.ui.LoginActivity;
import ke.samaki.app.activities.ui.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class LoginTest extends AppTest {

    @Test
    public void firstStartOpensThePortalAndItsCodeSignsIn() {
        Robolectric.buildActivity(LoginActivity.class).setup();
        idle();
        Intent page = nextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertTrue(page.getData().toString().startsWith(local + "/api/method/frappe.integrations.oauth2.authorize"));

        followPortal(page);
        waitUntil("signed in", () -> LoginActivity.AccessToken != null);
        assertEquals(MainActivity.class.getName(), nextStartedActivity().getComponent().getClassName());
        assertTrue(LoginActivity.AccessToken.startsWith("Bearer "));
        assertEquals(LoginActivity.AccessToken, Constants.token);
        assertEquals(LoginActivity.AccessToken, storedToken());
    }

    @Test
    public void aStoredTokenGoesStraightHome() {
        signIn();
        nextStartedActivity();
        String token = LoginActivity.AccessToken;
        // The static is cleared so that only the stored token can explain its return after the
        // second launch.
        LoginActivity.AccessToken = null;

        Robolectric.buildActivity(LoginActivity.class).setup();
        assertEquals(MainActivity.class.getName(), nextStartedActivity().getComponent().getClassName());
        assertEquals(token, LoginActivity.AccessToken);
    }

    @Test
    public void aCodeThePortalRefusesStoresNoToken() {
        // A callback carrying a code the server never issued, delivered as the launch intent.
        Robolectric.buildActivity(LoginActivity.class, new Intent(Intent.ACTION_VIEW,
                Uri.parse("abc://app.getpostman.com/oauth2/callback?code=forged"))).setup();
        waitUntil("toast", () -> "Sign-in failed".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(LoginActivity.AccessToken);
        assertNull(storedToken());
    }

    @Test
    public void aRefusedTokenIsDroppedAndThePortalOpensAgain() {
        new DBHelper(RuntimeEnvironment.getApplication()).createToken("Bearer expired");
        Robolectric.buildActivity(LoginActivity.class).setup();
        // Home is launched from the intent LoginActivity started, still holding the expired token,
        // so dropping the token and reopening the portal must happen from home's side.
        Robolectric.buildActivity(MainActivity.class, nextStartedActivity()).setup();
        waitUntil("token dropped", () -> storedToken() == null);
        waitUntil("portal opened", () -> {
            Intent page = nextStartedActivity();
            return page != null && page.getData().toString().contains("oauth2.authorize");
        });
    }
}
