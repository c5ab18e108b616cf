/*
 * Reports which accessibility services are switched on. getEnabledServices asks the
 * AccessibilityManager for enabled services of every feedback type. getEnabledServiceItems and
 * getAllServices instead read the secure setting that lists enabled services, and wrap each
 * colon-separated entry in an AccessibilityItem along with the manager's global enabled and
 * touch-exploration flags. collectServices merges getAllServices into the singleton's items list
 * by name, so the list grows across calls and getItems hands back that same list.
 */
package app.teldevik.nav;

import android.accessibilityservice.AccessibilityServiceInfo;
import android.content.Context;
import android.provider.Settings;
import android.view.accessibility.AccessibilityManager;

import com.teldevik.model.AccessibilityItem;

import java.util.ArrayList;
import java.util.List;

public class AccessibilityHelper {
    private static class InstanceHolder {
        public static final AccessibilityHelper INSTANCE = new AccessibilityHelper();
    }

    public static AccessibilityHelper getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * Returns AccessibilityServiceInfo objects, and on any exception returns whatever was
     * collected before it, so the result is never null.
     */
    public List getEnabledServices(Context context){

        List<AccessibilityServiceInfo> enabledServices = new ArrayList();

        try {
            AccessibilityManager accessibilityManager = (AccessibilityManager) context.getSystemService(Context.ACCESSIBILITY_SERVICE);

            List<AccessibilityServiceInfo> list = accessibilityManager.getEnabledAccessibilityServiceList(AccessibilityServiceInfo.FEEDBACK_ALL_MASK);

            for (AccessibilityServiceInfo accessibilityServiceInfo : list) {
                // Filters by the package that owns each service, so services belonging to the
                // system settings app are left out.
                if (!accessibilityServiceInfo.getResolveInfo().serviceInfo.applicationInfo.packageName.equals("com.android.settings")) {
                    enabledServices.add(accessibilityServiceInfo);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return enabledServices;
    }

    public List getEnabledServiceItems(Context context) {
        List<AccessibilityItem> enabledServices = new ArrayList();
        try {
            AccessibilityManager accessibilityManager = (AccessibilityManager) context.getSystemService(Context.ACCESSIBILITY_SERVICE);
            boolean active = accessibilityManager.isEnabled();
            boolean touchExplorationActive = accessibilityManager.isTouchExplorationEnabled();

            // Returns null, not an empty list, when accessibility is switched off as a whole.
            if (!active) {
                return null;
            }

            String string = Settings.Secure.getString(context.getApplicationContext().getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES);
            // The setting holds colon-separated entries, e.g. "a/.S1:b/.S2" gives two items. When
            // the setting is unset, getString returns null, split throws, and the catch turns that
            // into a null result.
            String[] arr = string.split(":");
            for (String value : arr) {
                if (!value.equals("com.android.settings")) {
                    AccessibilityItem item = new AccessibilityItem(value, active, touchExplorationActive);
                    enabledServices.add(item);
                }
            }
            return enabledServices;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Accumulates across collectServices calls, is never cleared here, and is shared by every
     * caller of the singleton.
     */
    private ArrayList<AccessibilityItem> items = new ArrayList();
    /**
     * For each current service, a linear scan of items sets checked when an item with the same
     * name already exists. For example, items [A] and services [A, B] give [A, B]. A null or empty
     * service list leaves items unchanged, and items already present keep the flags they had when
     * added.
     */
    public void collectServices(Context context) {
        boolean checked = false;
        List<AccessibilityItem> list = getAllServices(context);
        if (list != null && !list.isEmpty()) {
            for (AccessibilityItem accessibilityItem : list) {
                checked = false;
                if (items != null && !items.isEmpty()) {
                    for (AccessibilityItem it : items) {
                        if (it.getName().equals(accessibilityItem.getName())) {
                            checked = true;
                        }
                    }
                }
                if (!checked) {
                    items.add(accessibilityItem);
                }
            }
        }
    }

    /**
     * Returns the live list, not a copy, so callers see later additions and can change it.
     */
    public ArrayList getItems() {
        return items;
    }

    /**
     * Works like getEnabledServiceItems but keeps every entry, including the settings one, and
     * returns null when accessibility is off or any step throws.
     */
    public List getAllServices(Context context) {
        List<AccessibilityItem> enabledServices = new ArrayList();
        try {
            AccessibilityManager accessibilityManager = (AccessibilityManager) context.getSystemService(Context.ACCESSIBILITY_SERVICE);
            boolean active = accessibilityManager.isEnabled();
            boolean touchExplorationActive = accessibilityManager.isTouchExplorationEnabled();

            if (!active) {
                return null;
            }

            String string = Settings.Secure.getString(context.getApplicationContext().getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES);
            String[] arr = string.split(":");
            for (String value : arr) {
                AccessibilityItem item = new AccessibilityItem(value, active, touchExplorationActive);
                enabledServices.add(item);
            }
            return enabledServices;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }
}
