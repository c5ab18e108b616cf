/*
 * Adds fragments to an activity's container through one shared helper, logging each add to
 * AnalyticsTracker first.
 */
package app.util;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

public class FragmentUtil {

  public void addFragment(FragmentActivity activity,int containerViewId,
                          Fragment fragment,String nodeName) {

    AnalyticsTracker.getInstance().logMessage("FragmentUtil beginTransactionAdd=>activity="+activity.toString()+"fragment="+fragment.toString());
    // The add is kept off the back stack, so Back does not undo it; commit schedules it
    // asynchronously.
    activity.getSupportFragmentManager().beginTransaction().add(containerViewId,fragment,nodeName)
            .disallowAddToBackStack().commit();

  }

  private static abstract class FragmentUtilHolder {

    public static final FragmentUtil INSTANCE = new FragmentUtil();
  }

  public static FragmentUtil getInstance() {
    return FragmentUtilHolder.INSTANCE;
  }
}
