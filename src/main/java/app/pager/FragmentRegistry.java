package app.pager;

import android.app.Activity;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.teldevik.model.MainTabModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The main screen's pager adapter: holds the tab pages by position and finds a page by its mode
 * ("record", "order", "drop").
 */
public class FragmentRegistry extends FragmentPagerAdapter {

    private final Activity activity;
    private SparseArray<Fragment> pageFragments;
    private List tabModels;

    public FragmentRegistry(FragmentManager manager, Activity activity, SparseArray pageFragments, List tabModels) {
        super(manager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.activity = activity;
        this.pageFragments = pageFragments != null ? pageFragments : new SparseArray<Fragment>();
        this.tabModels = tabModels != null ? tabModels : new ArrayList();
    }

    public void setPages(SparseArray pageFragments, List tabModels) {
        this.pageFragments = pageFragments;
        this.tabModels = tabModels;
        notifyDataSetChanged();
    }

    public void setTabModels(List tabModels) {
        this.tabModels = tabModels;
    }

    @Override
    public Fragment getItem(int position) {
        return pageFragments.get(position);
    }

    @Override
    public int getCount() {
        return pageFragments.size();
    }

    /**
     * Each page instance gets its own id, so pages built anew by setPages replace the old ones.
     */
    @Override
    public long getItemId(int position) {
        return System.identityHashCode(pageFragments.get(position));
    }

    @Override
    public int getItemPosition(Object object) {
        int index = pageFragments.indexOfValue((Fragment) object);
        return index < 0 ? POSITION_NONE : pageFragments.keyAt(index);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return position < tabModels.size() ? ((MainTabModel) tabModels.get(position)).getTitle() : null;
    }

    /**
     * The position of the page with this mode, or 0 when there is none.
     */
    public int getPosition(String pageMode) {
        for (int i = 0; i < tabModels.size(); i++) {
            if (((MainTabModel) tabModels.get(i)).getPageMode().equals(pageMode)) {
                return i;
            }
        }
        return 0;
    }

    /**
     * The page with this mode, or null when no tab has it.
     */
    public Fragment getFragment(String pageMode) {
        for (int i = 0; i < tabModels.size(); i++) {
            if (((MainTabModel) tabModels.get(i)).getPageMode().equals(pageMode)) {
                return pageFragments.get(i);
            }
        }
        return null;
    }

    public View getTabView(int position, int width, int color) {
        MainTabModel model = (MainTabModel) tabModels.get(position);
        TextView tab = new TextView(activity);
        tab.setLayoutParams(new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT));
        tab.setGravity(Gravity.CENTER);
        tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        tab.setText(model.getTitle());
        tab.setTextColor(color);
        return tab;
    }
}
