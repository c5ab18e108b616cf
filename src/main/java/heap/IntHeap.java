/*
 * Min-heap of int keys where each insert returns a handle that stays fixed while its entry moves.
 * keys and values are parallel heap arrays, and values holds each entry's handle. indices maps a
 * live handle to its current slot; for unused handles it instead chains to the next free handle,
 * starting from freeHead.
 */
package heap;

import kotlin.collections.ArraysKt;

public final class IntHeap {

    private int[] keys;

    private int[] values;

    // capacity is always a power of two
    private int[] indices;

    private int freeHead;

    private int size;

    public IntHeap(){
        keys = new int[16];
        values = new int[16];
        indices = new int[16];
        // every free slot links to the next one
        int i = 0;
        do {
            indices[i] = i + 1;
        } while (++i < 16);

    }

    /**
     * Pops the head of the free chain. When the chain runs past the array, the array doubles, say
     * from 16 to 32; handle 16 is then returned and freeHead becomes 17.
     */
    private final int allocate(){
        int[] tmp  = indices;
        if(freeHead >= tmp.length){
            int newLength = tmp.length * 2;
            int[] grown = new int[newLength];
            int i = 0;
            do{
                grown[i] = i + 1;
            } while(++i < newLength);
            ArraysKt.copyInto(tmp,grown,0,0,tmp.length);
            indices = tmp = grown;
        }
        int i = freeHead;
        freeHead = tmp[i];

        return i;
    }

    private final void ensureCapacity(int required){
        int length = keys.length;
        if(required <= length) return;
        int newLength = length * 2;
        int[] k = new int[newLength];
        int[] v = new int[newLength];
        ArraysKt.copyInto(keys,k,0,0,keys.length);
        ArraysKt.copyInto(values,v,0,0,values.length);
        keys = k;
        values = v;
    }

    private final void siftUp(int i){
        int t;
        if(i > 0){
            t = keys[i];
            do{
                // The parent slot is ((i + 1) >> 1) - 1, so slots 5 and 6 both get 2. The strict >
                // leaves equal keys where they are.
                int j = i + 1 >> 1;
                j--;
                if(keys[j] > t){
                    swap(j,i);
                    i = j;
                } else {
                    break;
                }
            } while(i > 0);
        }
    }

    private final void swap(int i, int j){
        int[] k = keys;
        int[] v = values;
        int[] idx = indices;
        int t = k[i];
        k[i] = k[j];
        k[j] = t;
        t = v[i];
        v[i] = v[j];
        v[j] = t;
        // Re-points both moved handles at their new slots.
        idx[v[i]] = i;
        idx[v[j]] = j;
    }

    public final int insert(int key){
        ensureCapacity(size + 1);
        int slot = size;
        size = slot + 1;
        int handle = allocate();
        keys[slot] = key;
        values[slot] = handle;
        indices[handle] = slot;
        siftUp(slot);
        return handle;

    }

    public final int peekOr(int fallback){
        return size > 0 ? keys[0] : fallback;
    }

}
