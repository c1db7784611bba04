package com.example.myapplication;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.example.myapplication.passive.PassiveDataCollectionService;
import com.example.myapplication.passive.ServiceWatchdogWorker;
import com.example.myapplication.ui.BaseActivity;
import com.example.myapplication.ui.HealthFragment;
import com.example.myapplication.ui.community.CommunityFragment;
import com.example.myapplication.ui.passive.ResearchHomeFragment;
import com.example.myapplication.ui.profile.ProfileFragment;
import com.example.myapplication.update.AppUpdateChecker;
import com.google.android.material.bottomnavigation.BottomNavigationView;

/**
 * The signed-in start: one tab per bottom navigation item, each shown in nav_host_fragment.
 */
public class MainActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        BottomNavigationView bottomNav = findViewById(R.id.bottom_nav_container);
        bottomNav.setOnItemSelectedListener(item -> showTab(item.getItemId()));
        // A restored activity keeps the fragment it had.
        if (savedInstanceState == null) {
            showTab(bottomNav.getMenu().getItem(0).getItemId());
        }

        AppUpdateChecker.checkAsync(this);
        PassiveDataCollectionService.start(this);
        ServiceWatchdogWorker.schedule(this);
    }

    private boolean showTab(int itemId) {
        Fragment tab = createTab(itemId);
        if (tab == null) {
            return false;
        }
        // Screens opened inside the previous tab are dropped, so back never crosses tabs.
        FragmentManager fragmentManager = getSupportFragmentManager();
        fragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        fragmentManager.beginTransaction()
                .replace(R.id.nav_host_fragment, tab)
                .commit();
        return true;
    }

    /**
     * The host fragment of a menu item, or null for an item that shows nothing.
     */
    private Fragment createTab(int itemId) {
        if (itemId == R.id.navigation_home) {
            return new ResearchHomeFragment();
        }
        if (itemId == R.id.navigation_health) {
            return new HealthFragment();
        }
        if (itemId == R.id.navigation_community) {
            return new CommunityFragment();
        }
        if (itemId == R.id.navigation_profile) {
            return new ProfileFragment();
        }
        return null;
    }
}
