/*
 * Builds the slide-out menu and driver header of the main screen on top of MainTabActivity.
 * setupMainViews creates the menu adapter, whose listener routes each menu type to an action
 * method from MainInfoActivity. It then sets up the drawer toggle and licence button, fills the
 * driver header, and loads the menu items last. setupMenuButton opens the drawer from the end
 * edge. The drawer stays locked closed except while open, so only the menu button opens it.
 */
package app.main;

import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;

import bundle.BundleHelper;

import app.adapters.SlideMenuAdapter;
import app.core.MenuPage;

import com.teldevik.R;
import com.teldevik.activity.login.license.DriverLicenseActivity;
import com.teldevik.dataManager.sharedPreference.DriverPreferenceManager;
import com.teldevik.model.CityItem;
import com.teldevik.model.SlideMenuItem;

import java.util.ArrayList;

public abstract class MainMenuActivity extends MainTabActivity {

    protected void setupMainViews() {
        LinearLayoutManager manager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(manager);
        // The adapter must exist before loadMenuItems runs at the end of this method, because
        // loadMenuItems passes the new list to slideMenuAdapter.setItems. MAIN only closes the
        // drawer, and a type with no branch is ignored.
        slideMenuAdapter = new SlideMenuAdapter(this, new SlideMenuAdapter.MenuItemListener() {
            @Override
            public void onMenuItemClick(SlideMenuItem item) {
                if (item.getSlideMenuType() == MenuPage.MAIN) {
                    drawerLayout.closeDrawers();
                } else if (item.getSlideMenuType() == MenuPage.MEMBERSHIP) {
                    openMembership(item);
                } else if (item.getSlideMenuType() == MenuPage.CALCULATOR) {
                    openCalculator(item);
                } else if (item.getSlideMenuType() == MenuPage.PAYMENT) {
                    openPayment(item);
                } else if (item.getSlideMenuType() == MenuPage.SETTING) {
                    openSettings(item);
                } else if (item.getSlideMenuType() == MenuPage.TECH_SUPPORT) {
                    contactTechSupport(item);
                } else if (item.getSlideMenuType() == MenuPage.TUTORIAL) {
                    openTutorial(item);
                } else if (item.getSlideMenuType() == MenuPage.LOGOUT) {
                    logout(item);
                }
            }
        }, menuItems);
        recyclerView.setAdapter(slideMenuAdapter);
        // Locking on close and unlocking on open means a swipe cannot open the drawer, but once
        // open it can be swiped shut. DrawerLayout's locked-closed mode still allows the
        // programmatic openDrawer that the menu button uses.
        drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.custom_drawer_open, R.string.custom_drawer_open) {
            @Override
            public void onDrawerClosed(View view) {
                drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
                super.onDrawerClosed(view);
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
                super.onDrawerOpened(drawerView);
            }

            @Override
            public void onDrawerStateChanged(int newState) {
            }
        };
        licenseButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Only drivers whose ct is 1, 2 or 7 go to the licence screen; for any other value
                // the button does nothing. The intent carries the bundle built for p and clear-top
                // flags, and this screen finishes after starting it.
                if (DriverPreferenceManager.getInstance().getDriverItem().getCt().equals("1") ||
                        DriverPreferenceManager.getInstance().getDriverItem().getCt().equals("2") ||
                        DriverPreferenceManager.getInstance().getDriverItem().getCt().equals("7")) {
                    Intent intent = new Intent(MainMenuActivity.this, DriverLicenseActivity.class);
                    intent.putExtras(BundleHelper.getInstance().createBundle("p"));
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
                    startActivity(intent);
                    overrideEnterTransition();
                    finish();
                }

            }
        });
        // With the toolbar indicator hidden and the drawer starting locked closed, the button from
        // setupMenuButton is the way to open the drawer.
        drawerToggle.setDrawerIndicatorEnabled(false);
        drawerToggle.syncState();
        drawerLayout.setDrawerListener(drawerToggle);
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);

        String driverIdValue = getResources().getString(R.string.main_menu_driver_label).replace("@@driver_id@@",
                DriverPreferenceManager.getInstance().getDriverItem().getId());
        driverIdView.setText(driverIdValue);
        String driverNameValue = DriverPreferenceManager.getInstance().getDriverItem().getDriverName();
        driverNameView.setText(driverNameValue);
        CityItem cityItem = DriverPreferenceManager.getInstance().getCityItem();
        // When no city item is stored, @@country_code@@ stays in the label as written; the phone
        // placeholder is always filled with the login name.
        String phoneNumberValue = getResources().getString(R.string.main_menu_phone_label);
        if(cityItem != null) {
            phoneNumberValue = phoneNumberValue.replace("@@country_code@@", cityItem.getCountry_code());
        }
        phoneNumberValue = phoneNumberValue.replace("@@phone_number@@",
                DriverPreferenceManager.getInstance().getDriverItem().getLoginName());
        phoneView.setText(phoneNumberValue);
        closeButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                drawerLayout.closeDrawers();
            }
        });
        loadMenuItems();
    }

    protected void setupMenuButton() {
        menuButton.setOnClickListener(new android.view.View.OnClickListener() {
            public void onClick(View view) {
                // GravityCompat.END opens the drawer from the end edge, the right side in
                // left-to-right layouts.
                drawerLayout.openDrawer((int) GravityCompat.END);
            }
        });

    }

    // 載入功能鍵選單
    protected void loadMenuItems() {
        // Replaces the list with eight entries in display order, each with 0 as its second
        // argument, and pushes it to the adapter. Every MenuPage added here has a branch in the
        // click listener in setupMainViews.
        menuItems = new ArrayList<SlideMenuItem>();
        menuItems.add(new SlideMenuItem(getResources().getString(R.string.main_menu_main_page), 0, MenuPage.MAIN));
        menuItems.add(new SlideMenuItem(getResources().getString(R.string.main_menu_member), 0, MenuPage.MEMBERSHIP));
        menuItems.add(new SlideMenuItem(getResources().getString(R.string.main_menu_calculator), 0, MenuPage.CALCULATOR));
        menuItems.add(new SlideMenuItem(getResources().getString(R.string.main_menu_payment), 0, MenuPage.PAYMENT));
        menuItems.add(new SlideMenuItem(getResources().getString(R.string.main_menu_setting), 0, MenuPage.SETTING));
        menuItems.add(new SlideMenuItem(getResources().getString(R.string.main_menu_tech_support), 0, MenuPage.TECH_SUPPORT));
        menuItems.add(new SlideMenuItem(getResources().getString(R.string.main_menu_tutorial), 0, MenuPage.TUTORIAL));
        menuItems.add(new SlideMenuItem(getResources().getString(R.string.main_logout), 0, MenuPage.LOGOUT));
        slideMenuAdapter.setItems(menuItems);
    }

}
