package privenor.tapthelight;

import android.os.Bundle;
import android.preference.PreferenceActivity;

/**
 * The player's settings that the game reads: gplus_enabled, ads_enabled and taps_to_reach.
 */
public class SettingsActivity extends PreferenceActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The keys in this resource must match the ones the game reads.
        addPreferencesFromResource(R.xml.preferences);
    }
}
