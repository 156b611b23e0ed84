/*
 * Lists Model entries as numbered rows from the list_item layout, titling each row by its position
 * rather than by any field of the item. A row's base layout is hidden when its Model reports
 * isIscurrentclick. Tapping a visible row passes the row index to the callback given at
 * construction.
 */
package com.ki.videostatus;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

public class Customadapter extends RecyclerView.Adapter<Customadapter.SingleItemRowHolder> {
    /**
     * The constructor takes the caller's list by reference, so flag changes the caller makes show
     * up on the next bind.
     */
    ArrayList<Model> List = new ArrayList<>();
    private static LayoutInflater inflater = null;
    Context context;
    Model mi;
    CatAdapterbigCallback callback;
    public Customadapter(Activity activity, ArrayList<Model> arrayList, CatAdapterbigCallback callback) {
        this.List = arrayList;
        context = activity;
        this.callback = callback;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }
    @Override
    public SingleItemRowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.list_item, null);
        SingleItemRowHolder mh = new SingleItemRowHolder(v);
        return mh;
    }
    public class SingleItemRowHolder extends RecyclerView.ViewHolder {
        TextView tv;
        RelativeLayout rl_base;
        public SingleItemRowHolder(View view) {
            super(view);
            tv = view.findViewById(R.id.tvName);
            rl_base = view.findViewById(R.id.rl_base);
        }
    }
    @Override
    public void onBindViewHolder(SingleItemRowHolder holder, final int i) {
        try {
            // mi is a field, so after binding it holds whichever row was bound last.
            mi = List.get(i);
            // rl_base carries the click listener, so hiding it means the flagged entry cannot be
            // tapped through it.
            if (mi.isIscurrentclick()) {
                holder.rl_base.setVisibility(View.GONE);
            } else {
                holder.rl_base.setVisibility(View.VISIBLE);
            }

            holder.rl_base.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    callback.onItemClicked(i);
                }
            });
            // Numbering is 1-based: position 0 reads Good Morning Video 1.
            holder.tv.setText("Good Morning Video " + String.valueOf(i + 1));
        } catch (Exception e){
            e.printStackTrace();
        }
    }
    @Override
    public int getItemCount() {
        return (null != List ? List.size() : 0);
    }
    public interface CatAdapterbigCallback {
        void onItemClicked(int index);
    }
}
