/*
 * Feeds a RecyclerView with one emoji per ModelClass entry. Each row's text is the entry's integer
 * code point turned into a string, and a tap reports the row's position to the
 * CatAdapterbigCallback given at construction. Rows are inflated from view_emoji, and the holder
 * binds their text view through ButterKnife. setitem and removeitem change the backing list and
 * redraw every row with notifyDataSetChanged.
 */
package com.ki.videostatus.Adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ki.videostatus.R;
import com.ki.videostatus.Rest.ModelClass;

import java.util.ArrayList;

public class Emojiadapter extends RecyclerView.Adapter<Emojiadapter.SingleItemRowHolder> {
    ArrayList<ModelClass> List = new ArrayList<>();
    ModelClass mi;
    private static LayoutInflater inflater = null;
    Context context;
    CatAdapterbigCallback callback;

    public Emojiadapter(Activity activity, ArrayList<ModelClass> dataList, CatAdapterbigCallback callback) {
        List = dataList;
        context = activity;
        this.callback = callback;
        inflater = (LayoutInflater)
                context.
                        getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }


    @Override
    public Emojiadapter.SingleItemRowHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.view_emoji, viewGroup, false);
        Emojiadapter.SingleItemRowHolder mh = new Emojiadapter.SingleItemRowHolder(v);
        return mh;
    }

    /**
     * The listener captures the bind-time position i, so a tap reports where the row was when it
     * was last bound. An out-of-range index or a bad code point throws inside the try and is only
     * printed, which leaves the holder's earlier text and listener in place.
     */
    @Override
    public void onBindViewHolder(Emojiadapter.SingleItemRowHolder holder, final int i) {
        try {
            mi = List.get(i);
            holder.tv_emoji.setText(getEmojiByUnicode(mi.getEmoji()));
            holder.tv_emoji.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    callback.onItemClicked(i);
                }
            });

        } catch (Exception e) {
             e.printStackTrace();

        }

    }

    @Override
    public int getItemCount() {
        // A null list, which the constructor accepts, shows as zero rows.
        return (null != List ? List.size() : 0);
    }

    public class SingleItemRowHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_emoji)
        TextView tv_emoji;

        public SingleItemRowHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

    }

    public int dpToPx(int dp) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        // Scales by horizontal dpi over the 160 baseline: with xdpi 320, dp 10 gives 20 px.
        int px = Math.round(dp * (displayMetrics.xdpi / DisplayMetrics.DENSITY_DEFAULT));
        return px;
    }

    public void setitem(ArrayList<ModelClass> products) {
        // Copies into a new list, so later changes to the caller's products list do not reach the
        // adapter.
        this.List = new ArrayList<>();
        this.List.addAll(products);
        notifyDataSetChanged();

    }
    public void removeitem(int pos) {
        this.List.remove(pos);
        notifyDataSetChanged();

    }

    public interface CatAdapterbigCallback {
        public void onItemClicked(int position);

    }
    /**
     * Character.toChars yields one char for a code point up to 0xFFFF and a surrogate pair above
     * it, so 0x1F600 gives two chars; a negative or too-large value throws
     * IllegalArgumentException.
     */
    public String getEmojiByUnicode(int unicode){
        return new String(Character.toChars(unicode));
    }
}
