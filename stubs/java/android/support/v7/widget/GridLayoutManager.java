// Stand-in for the Android support library class GridLayoutManager: tells RecyclerView how
// many items to put in each row.
package android.support.v7.widget;

import android.content.Context;

public class GridLayoutManager extends RecyclerView.LayoutManager {

    private final int spanCount;

    public GridLayoutManager(Context context, int spanCount) {
        if (spanCount < 1) {
            throw new IllegalArgumentException("Span count should be at least 1. Provided " + spanCount);
        }
        this.spanCount = spanCount;
    }

    @Override
    int getSpanCount() {
        return spanCount;
    }
}
