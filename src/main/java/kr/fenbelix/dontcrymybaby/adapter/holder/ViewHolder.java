package kr.fenbelix.dontcrymybaby.adapter.holder;

import android.util.SparseArray;
import android.view.View;

/**
 * Looks up children of a recycled row by id and remembers them in the row's tag, so that a row
 * pays for findViewById only once per id.
 */
public class ViewHolder {
    private ViewHolder() {
    }

    /**
     * Returns the child of view with the given id, or null when there is none. The cache is a
     * SparseArray kept in view's tag, so view's tag must not be used for anything else.
     */
    @SuppressWarnings("unchecked")
    public static <T extends View> T get(View view, int id) {
        SparseArray<View> cache;
        Object tag = view.getTag();
        if (tag instanceof SparseArray) {
            cache = (SparseArray<View>) tag;
        } else {
            cache = new SparseArray<View>();
            view.setTag(cache);
        }

        View child = cache.get(id);
        if (child == null) {
            child = view.findViewById(id);
            if (child != null) {
                cache.put(id, child);
            }
        }
        return (T) child;
    }
}
