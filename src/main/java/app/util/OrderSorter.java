/*
 * Sorts raw lists of OrderItem in place with Collections.sort and returns the same list object.
 * Most comparators treat a pair that is not two OrderItems as equal, while sortById casts without
 * checking. sortByPickupDateAndStatus runs two passes and depends on the sort being stable.
 */
package app.util;

import com.teldevik.model.OrderItem;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class OrderSorter {
    public static OrderSorter getInstance() {
        return InstanceHolder.instance;
    }

    private static abstract class InstanceHolder {
        public static final OrderSorter instance = new OrderSorter();
    }

    /**
     * Sorts ascending by id, using the id type's own compareTo.
     */
    public List sortById(List orderList) {
        Collections.sort(orderList, new Comparator() {
            public int compare(Object o1, Object o2) {
                return (((OrderItem) o1).getId()).compareTo(((OrderItem) o2).getId());
            }
        });
        return orderList;
    }

    /**
     * Parses each distance string as a float on every comparison, so a distance that is not a
     * number throws NumberFormatException; the nearest order comes first.
     */
    public List sortByDistance(List orderList) {
        Collections.sort(orderList, new Comparator() {
            public int compare(Object o1, Object o2) {
                if (o1 instanceof OrderItem && o2 instanceof OrderItem) {
                    return Float.compare(Float.parseFloat(((OrderItem) o1).getDistance()), Float.parseFloat(((OrderItem) o2).getDistance()));
                }
                return 0;
            }
        });
        return orderList;
    }

    /**
     * The first pass sorts by pickup date, earliest first. The second, stable pass moves statuses
     * 14, 21, 31 and 41 ahead and keeps the date order inside each group. For example, A(10,
     * 9:00), B(21, 11:00), C(14, 10:00) ends up as C, B, A.
     */
    public List sortByPickupDateAndStatus(List orderList) {
        Collections.sort(orderList, new Comparator() {
            public int compare(Object o1, Object o2) {
                if (o1 instanceof OrderItem && o2 instanceof OrderItem) {
                    Boolean isLater = DateUtils.getInstance().isAfter(((OrderItem)o1).getDate_pickup(), ((OrderItem)o2).getDate_pickup());
                    if (isLater) {
                        return 1;
                    }
                    else if (DateUtils.getInstance().isAfter(((OrderItem)o2).getDate_pickup(), ((OrderItem)o1).getDate_pickup())) {
                        return -1;
                    }
                    else {
                        return 0;
                    }
                }
                return 0;
            }
        });
        Collections.sort(orderList, new Comparator() {
            public int compare(Object o1, Object o2) {
                if (o1 instanceof OrderItem && o2 instanceof OrderItem) {
                    boolean first1 = ((OrderItem) o1).getStatus().equals("14") || ((OrderItem) o1).getStatus().equals("21") || ((OrderItem) o1).getStatus().equals("31") || ((OrderItem) o1).getStatus().equals("41");
                    boolean first2 = ((OrderItem) o2).getStatus().equals("14") || ((OrderItem) o2).getStatus().equals("21") || ((OrderItem) o2).getStatus().equals("31") || ((OrderItem) o2).getStatus().equals("41");
                    return first1 == first2 ? 0 : (first1 ? -1 : 1);
                }
                return 0;
            }
        });
        return orderList;
    }

    /**
     * The arguments to Long.compare are swapped, so the newest creation date comes first.
     */
    public List sortByCreatedDateDesc(List orderList) {
        Collections.sort(orderList, new Comparator() {
            public int compare(Object o1, Object o2) {
                if (o1 instanceof OrderItem && o2 instanceof OrderItem) {
                    return Long.compare(((OrderItem) o2).getDate_cr().getTime(), ((OrderItem) o1).getDate_cr().getTime());
                }
                return 0;
            }
        });
        return orderList;
    }
}
