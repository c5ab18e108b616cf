/*
 * Pairs an int id array with an Item array, both starting at 16 slots.
 */
package heap;

import runtime.Item;

public final class SlotBuffers {

    private int[] ids;

    private Item[] items;

    public SlotBuffers(){
        ids = new int[16];
        items = new Item[16];
    }

}
