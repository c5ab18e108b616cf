/*
 * Drives the main screen's tabs and pages. setupTabs turns the comma-separated order types for the
 * driver's city and display mode into tab names, with one fragment per known name (record, order,
 * drop). refreshTabs then rebuilds the tab models and tab views from those names and colours the
 * current page. Both methods use the FragmentRegistry that setupViewPager creates. Page selection
 * and display-mode checks call refreshTabs, or setupTabs again when the mode has changed.
 * tabNames, tabModels and pageFragments are shared fields replaced wholesale on each rebuild.
 */
package app.main;

import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import app.teldevik.nav.OrderTypeProvider;

import app.util.DeviceUtil;

import com.teldevik.R;
import com.teldevik.dataManager.sharedPreference.DriverPreferenceManager;
import com.teldevik.model.MainTabModel;

import java.util.ArrayList;

import app.driver.order.OrderFragment;
import app.order.list2.RideListFragment;
import app.taxi.order.DropOrderFragment;

import app.pager.FragmentRegistry;

public abstract class MainTabActivity extends MainInfoActivity {

    private void buildTabModels() {
        tabModels = new ArrayList<>();
        for (final String tabName : tabNames) {
            if (!TextUtils.isEmpty(tabName) && tabName.equals("record")) {
                MainTabModel tabModel = new MainTabModel();
                tabModel.setPageMode("record");
                tabModel.setTitle(getResources().getString(R.string.main_record_title));
                tabModel.setCurrentColor(ContextCompat.getColor(this, R.color.color_navi_yellow));
                tabModel.setInvalidColor(ContextCompat.getColor(this, R.color.color_navi_grey));
                tabModels.add(tabModel);
            } else if (!TextUtils.isEmpty(tabName) && tabName.equals("order")) {
                MainTabModel tabModel = new MainTabModel();
                tabModel.setPageMode("order");
                if (getOrderList() != null && getOrderList().size() > 0) {
                    tabModel.setTitle(getResources().getString(R.string.main_order_parent_title).replace("@@order@@", String.valueOf(getOrderList().size())));

                } else {
                    tabModel.setTitle(getResources().getString(R.string.main_order_title));
                }
                tabModel.setCurrentColor(ContextCompat.getColor(this, R.color.color_navi_yellow));
                tabModel.setInvalidColor(ContextCompat.getColor(this, R.color.color_navi_grey));
                tabModels.add(tabModel);
            } else if (!TextUtils.isEmpty(tabName) && tabName.equals("drop")) {
                MainTabModel tabModel = new MainTabModel();
                tabModel.setPageMode("drop");
                tabModel.setTitle(getResources().getString(R.string.main_drop_title));
                tabModel.setCurrentColor(ContextCompat.getColor(this, R.color.color_navi_yellow));
                tabModel.setInvalidColor(ContextCompat.getColor(this, R.color.color_navi_grey));
                tabModels.add(tabModel);
            }
        }
    }

    @Override
    protected void setupViewPager() {
        // Created with the current pageFragments and tabModels; the setupTabs call at the end
        // replaces both through setPages.
        fragmentRegistry = new FragmentRegistry(getSupportFragmentManager(), this, pageFragments, tabModels);

        viewPager.setAdapter(fragmentRegistry);
        tabLayout.setTabModeFixed(true);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Runs on every scroll frame, not only when a page settles.
                onTabPageChanged();
            }

            @Override
            public void onPageSelected(int position) {
                // Rebuilding on selection recolours the tabs, since refreshTabs compares each
                // index with viewPager.getCurrentItem.
                refreshTabs();
                onTabPageChanged();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        setupTabs();
    }


    @Override
    protected void checkDisplayMode() {
        // The first call only records the mode, so it compares equal and just refreshes. A later
        // mode change rebuilds tabs and pages through setupTabs.
        if (cachedDisplayMode == null) {
            cachedDisplayMode = DriverPreferenceManager.getInstance().getDisplayMode();
        }
        if (cachedDisplayMode != DriverPreferenceManager.getInstance().getDisplayMode()) {
            cachedDisplayMode = DriverPreferenceManager.getInstance().getDisplayMode();
            setupTabs();
        } else {
            refreshTabs();
        }
    }

    public void setupTabs() {
        pageFragments = new SparseArray<>();
        tabModels = new ArrayList<>();
        // For example, record,order puts RideListFragment at 0 and OrderFragment at 1, then
        // selects the order tab. The index also advances past unknown names, so fragment keys
        // follow positions in tabNames while tabModels leaves those names out.
        String orderTypeString = OrderTypeProvider.getInstance().getOrderTypes(DriverPreferenceManager.getInstance().getDriverItem().getCityId(),
                DriverPreferenceManager.getInstance().getDisplayMode());
        tabNames = orderTypeString.split(",");
        int index = 0;
        String autoChooseTab = null;
        for (String tabName : tabNames) {
            if (tabName.equals("record")) {
                pageFragments.append(index, new RideListFragment());
            } else if (tabName.equals("order")) {
                pageFragments.append(index, new OrderFragment());
                autoChooseTab = "order";
            } else if (tabName.equals("drop")) {
                pageFragments.append(index, new DropOrderFragment());
            }
            index++;
        }

        // tabNames is set by now, so refreshTabs builds models instead of calling back into
        // setupTabs.
        refreshTabs();
        fragmentRegistry.setPages(pageFragments, tabModels);
        // An off-screen limit equal to the fragment count keeps every page alive when switching
        // tabs.
        viewPager.setOffscreenPageLimit(pageFragments.size());

        // Only a layout with an order tab auto-selects a page; otherwise the ViewPager keeps its
        // current item.
        if (!TextUtils.isEmpty(autoChooseTab)) {
            selectPage(autoChooseTab);
        }
    }

    public void refreshTabs() {
        // Before any setup, this hands over to setupTabs, which sets tabNames and then calls back
        // here once.
        if (tabNames == null) {
            setupTabs();
            return;
        }
        buildTabModels();

        fragmentRegistry.setTabModels(tabModels);

        int paddingSize = getResources().getDimensionPixelSize(R.dimen.table_layout_padding_size);
        int tabLayoutWidth = (DeviceUtil.getInstance().getScreenWidth()) - paddingSize;
        int modeCount = tabModels.size();
        // Integer division: 1080 px minus 60 px of padding over 3 tabs gives 340 px each. With no
        // known tab names, modeCount is 0, the width is 0 and no tabs are added.
        int tabLayoutTabWidth = modeCount > 0 ? tabLayoutWidth / modeCount : 0;

        // All tab views are removed and recreated on each call. The current page gets its model's
        // current colour and the rest the invalid colour, and each view's click moves the
        // ViewPager to its index.
        tabLayout.removeAllTabs();
        for (int i = 0; i < tabModels.size(); i++) {
            MainTabModel model = (MainTabModel) tabModels.get(i);
            int tabSelectColor = model.getInvalidColor();
            if (i == viewPager.getCurrentItem()) {
                tabSelectColor = model.getCurrentColor();
            }
            View itemView = fragmentRegistry.getTabView(i, tabLayoutTabWidth, tabSelectColor);
            final int position = i;
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    viewPager.setCurrentItem(position);
                }
            });
            tabLayout.addTab(itemView, tabLayoutTabWidth);
        }
        // Scrolls the rebuilt strip so the selected tab stays in view.
        tabLayout.scrollToTab(viewPager.getCurrentItem());
    }

}
