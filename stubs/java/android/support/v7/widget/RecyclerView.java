// Stand-in for the Android support library class RecyclerView: a vertical ScrollView that
// builds a view for every adapter position (no recycling) and lays them out in rows of the
// layout manager's span count.
package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

public class RecyclerView extends ScrollView {

    public static abstract class ViewHolder {
        public final View itemView;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }
    }

    public static abstract class LayoutManager {
        /** Items per row; GridLayoutManager overrides it. */
        int getSpanCount() {
            return 1;
        }
    }

    public static abstract class Adapter<VH extends ViewHolder> {
        private RecyclerView attachedTo;

        public abstract int getItemCount();

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        /** Makes the RecyclerView showing this adapter rebuild all its rows. */
        public final void notifyDataSetChanged() {
            if (attachedTo != null) {
                attachedTo.rebuild();
            }
        }

        private View createBoundView(ViewGroup parent, int position) {
            VH holder = onCreateViewHolder(parent, 0);
            onBindViewHolder(holder, position);
            return holder.itemView;
        }
    }

    private final LinearLayout rows;
    private LayoutManager layoutManager;
    private Adapter<?> adapter;

    public RecyclerView(Context context) {
        this(context, null);
    }

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        rows = new LinearLayout(context);
        rows.setOrientation(LinearLayout.VERTICAL);
        addView(rows, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setLayoutManager(LayoutManager layoutManager) {
        this.layoutManager = layoutManager;
        rebuild();
    }

    public void setAdapter(Adapter<?> adapter) {
        if (this.adapter != null && this.adapter.attachedTo == this) {
            this.adapter.attachedTo = null;
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.attachedTo = this;
        }
        rebuild();
    }

    /** Every row is built at once, so the size never changes with the content; ignored. */
    public void setHasFixedSize(boolean hasFixedSize) {
    }

    private void rebuild() {
        rows.removeAllViews();
        if (adapter == null) {
            return;
        }
        int span = layoutManager != null ? Math.max(1, layoutManager.getSpanCount()) : 1;
        int count = adapter.getItemCount();
        LinearLayout row = null;
        for (int position = 0; position < count; position++) {
            if (position % span == 0) {
                row = new LinearLayout(getContext());
                row.setOrientation(LinearLayout.HORIZONTAL);
                row.setWeightSum(span);
                rows.addView(row, new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            }
            View item = adapter.createBoundView(this, position);
            if (item.getParent() instanceof ViewGroup) {
                ((ViewGroup) item.getParent()).removeView(item);
            }
            row.addView(item, cellParams(item.getLayoutParams()));
        }
    }

    /**
     * One equal share of the row's width; keeps the item's own fixed height and margins when it
     * was inflated with a parent, else wraps its content.
     */
    private static LinearLayout.LayoutParams cellParams(ViewGroup.LayoutParams own) {
        int height = LinearLayout.LayoutParams.WRAP_CONTENT;
        if (own != null && own.height != ViewGroup.LayoutParams.MATCH_PARENT) {
            height = own.height;
        }
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, height, 1f);
        if (own instanceof MarginLayoutParams) {
            MarginLayoutParams margins = (MarginLayoutParams) own;
            params.setMargins(margins.leftMargin, margins.topMargin,
                    margins.rightMargin, margins.bottomMargin);
        }
        return params;
    }
}
