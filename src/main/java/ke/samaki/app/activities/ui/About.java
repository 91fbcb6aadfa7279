/*
 * Builds the about screen in code instead of from a layout. It first forces day theme through
 * simulateDayNight. It then assembles a page with the logo, a description, a version entry, an
 * about entry, contact and store entries, and a footer element showing the current year, and sets
 * that page as the content view.
 */
package ke.samaki.app.activities.ui;

import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.app.AppCompatDelegate;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import java.util.Calendar;

import ke.samaki.app.R;

import mehdi.sakout.aboutpage.AboutPage;
import mehdi.sakout.aboutpage.Element;

public class About extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The value 0 matches DAY in simulateDayNight, so the day theme is requested.
        int simulatedDayNightMode = 0;
        simulateDayNight(simulatedDayNightMode);

        // This element has a title only and no click action.
        Element aboutUsElement = new Element();

        aboutUsElement.setTitle("About us");

        View samakiPage = new AboutPage(this)
                .isRTL(false)
                .setImage(R.mipmap.samaki_logo)
                .addGroup("Connect with us")
                .setDescription(getString(R.string.samaki_bio))
                .addItem(new Element().setTitle("Version 1.0"))
                .addItem(aboutUsElement)
                .addEmail("info@company.example")
                .addWebsite("http://company.example")
                .addFacebook("companyprofile")
                .addTwitter("companyprofile")
                .addPlayStore("https://play.google.com/store/apps/details?id=ke.samaki.app")
                .addItem(getCopyRightsElement())
                .create();

        setContentView(samakiPage);
    }

    /**
     * The footer title is the device clock's current year as digits, and tapping the footer shows
     * the same text in a toast.
     */
    Element getCopyRightsElement() {
        Element copyRightsElement = new Element();
        // Declared final so the click listener below can capture it.
        final String copyrights = String.valueOf(Calendar.getInstance().get(Calendar.YEAR));
        copyRightsElement.setTitle(copyrights);
        copyRightsElement.setIconDrawable(R.mipmap.samaki_logo);
        copyRightsElement.setIconTint(R.color.about_item_icon_color);
        copyRightsElement.setIconNightTint(android.R.color.white);
        copyRightsElement.setGravity(Gravity.CENTER);
        copyRightsElement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(About.this, copyrights, Toast.LENGTH_SHORT).show();
            }
        });
        return copyRightsElement;
    }

    /**
     * Masks uiMode down to its night bits and changes the default mode only when it differs from
     * the request. For example, a setting of 0 while the configuration is night sets
     * MODE_NIGHT_NO, and 0 while already in day does nothing. A setting of 2 or any other unlisted
     * value changes nothing.
     */
    void simulateDayNight(int currentSetting) {
        final int DAY = 0;
        final int NIGHT = 1;
        final int FOLLOW_SYSTEM = 3;

        int currentNightMode = getResources().getConfiguration().uiMode
                & Configuration.UI_MODE_NIGHT_MASK;

        if (currentSetting == DAY && currentNightMode != Configuration.UI_MODE_NIGHT_NO) {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        } else if (currentSetting == NIGHT && currentNightMode != Configuration.UI_MODE_NIGHT_YES) {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
        } else if (currentSetting == FOLLOW_SYSTEM) {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
        }
    }
}
