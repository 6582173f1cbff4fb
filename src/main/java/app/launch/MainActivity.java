/*
 * Shows the cleanup home page in fragment_container and passes the activity's create, resume and
 * pause on to the ad manager.
 */
package app.launch;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.brilavan.ad.common.ADManager;

import app.cleanup.home.ui.CleanupHomeFragment;

public class MainActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Each create puts in a new home fragment, replacing whatever the container held.
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, new CleanupHomeFragment()).commit();
        ADManager.getInstance().activityOnCreate(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        ADManager.getInstance().activityOnResume(this);
    }

    @Override
    protected void onPause() {
        // The ad manager hears of the pause before the activity's own onPause runs.
        ADManager.getInstance().activityOnPause(this);
        super.onPause();
    }
}
