package ke.samaki.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import ke.samaki.app.activities.ui.MainActivity;

import org.junit.Test;

public class LoginTest extends AppTest {

    @Test
    public void firstStartSignsInThroughThePortalAndOpensHome() {
        signIn();
        Intent home = nextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        assertTrue(LoginActivity_token().startsWith("Bearer "));
    }

    private static String LoginActivity_token() {
        return ke.samaki.app.activities.ui.LoginActivity.AccessToken;
    }
}
