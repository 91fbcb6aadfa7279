/*
 * Runs the home screen once as a manual check. Once the header's farm name fills in, it lays the
 * window out at 1080 by 1920 pixels, draws it into a PNG under target, and prints the toolbar
 * title, drawer email, farm, user and each record card's text. Nothing is asserted beyond waiting
 * for the header.
 */
package ke.samaki.app;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;

import ke.samaki.app.activities.ui.MainActivity;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (README): the host's part only. Starts the stand-in server, launches the
 * launcher activity, plays the browser through the portal's sign-in, waits on the home screen
 * until its data has loaded, saves a screenshot and prints what the screen shows.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppTest {

    @Test
    public void start() throws Exception {
        MainActivity home = openHome().get();
        TextView farm = home.findViewById(R.id.farmNametv);
        // The farm name filling in stands for home's data having loaded; the other fields are
        // printed as they are at that moment.
        waitUntil("header data", () -> farm.getText().length() > 0);

        View screen = home.getWindow().getDecorView();
        // Measured and laid out explicitly at the bitmap's size, so that draw paints the full 1080
        // by 1920 screen.
        screen.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        screen.layout(0, 0, 1080, 1920);
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        File png = new File("target/home.png");
        // mkdirs creates target when it is missing; its result is ignored because it also returns
        // false for a folder that already exists.
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        // Looked up from the navigation view's parent, so the drawer's header is searched for the
        // email.
        TextView email = ((View) home.findViewById(R.id.nav_view).getParent())
                .findViewById(R.id.ownerEmail);
        System.out.println("Screenshot: " + png.getAbsolutePath());
        System.out.println("Title:  " + ((Toolbar) home.findViewById(R.id.toolbarMain)).getTitle());
        System.out.println("Drawer: " + email.getText());
        System.out.println("Farm:   " + farm.getText());
        System.out.println("User:   " + ((TextView) home.findViewById(R.id.usernameTv)).getText());
        for (int id : new int[]{R.id.obsnRecordsBtn, R.id.feedingRecordsBtn, R.id.samplingRecordsBtn,
                R.id.deadFishRecordsBtn, R.id.harvestingRecordBtn, R.id.fish_stock}) {
            System.out.println("Card:   " + text(home.findViewById(id)));
        }
    }

    /**
     * Concatenates every TextView text below view depth-first with no separator, so a card's title
     * and count read as one run.
     */
    private static String text(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        StringBuilder words = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                words.append(text(((ViewGroup) view).getChildAt(i)));
            }
        }
        return words.toString();
    }
}
