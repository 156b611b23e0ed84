// Stand-in for the Android support library class ViewPager: a FrameLayout showing one page
// of its PagerAdapter at a time; pages change only through setCurrentItem (no swiping).
package android.support.v4.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class ViewPager extends FrameLayout {

    public interface OnPageChangeListener {
        void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

        void onPageSelected(int position);

        void onPageScrollStateChanged(int state);
    }

    private final List<OnPageChangeListener> listeners = new ArrayList<>();
    private PagerAdapter adapter;
    private int currentItem;
    /** Key returned by instantiateItem for the shown page, or null when none is shown. */
    private Object currentPage;

    public ViewPager(Context context) {
        super(context);
    }

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Drops the old adapter's page and shows page 0 of the new one, if it has any. */
    public void setAdapter(PagerAdapter adapter) {
        if (this.adapter != null && currentPage != null) {
            this.adapter.destroyItem(this, currentItem, currentPage);
        }
        this.adapter = adapter;
        currentItem = 0;
        currentPage = null;
        if (adapter != null && adapter.getCount() > 0) {
            currentPage = adapter.instantiateItem(this, 0);
        }
    }

    /** Moves to the page, clamped to the adapter's range, and tells the listeners. */
    public void setCurrentItem(int item) {
        if (adapter == null || adapter.getCount() == 0) {
            return;
        }
        int target = Math.max(0, Math.min(item, adapter.getCount() - 1));
        if (target == currentItem && currentPage != null) {
            return;
        }
        if (currentPage != null) {
            adapter.destroyItem(this, currentItem, currentPage);
        }
        currentItem = target;
        currentPage = adapter.instantiateItem(this, target);
        for (OnPageChangeListener listener : new ArrayList<>(listeners)) {
            listener.onPageSelected(target);
        }
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void addOnPageChangeListener(OnPageChangeListener listener) {
        listeners.add(listener);
    }
}
