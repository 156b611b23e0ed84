/*
 * Fills rows with a video's title and a Glide-loaded thumbnail, and reports taps to a
 * CatAdapterbigCallback. The row tap sends the item's stored pos, while the delete tap sends the
 * adapter index, so the two match only while each item's pos equals its index. setitem replaces
 * the whole list with a copy and removeitem drops one entry. Both redraw every row, which also
 * rebinds the index that each click listener holds.
 */
package com.ki.videostatus.Adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ki.videostatus.R;
import com.ki.videostatus.Rest.ModelClass;

import java.util.ArrayList;

/**
 * Video rows with thumbnail and title. A row tap reports the item's own pos; with isdelete the
 * row also shows a delete icon, which reports the row index.
 */
public class VdoGridadapter extends RecyclerView.Adapter<VdoGridadapter.SingleItemRowHolder> {
    /**
     * Starts as the caller's own list; setitem swaps in a private copy.
     */
    ArrayList<ModelClass> List = new ArrayList<>();
    Context context;
    CatAdapterbigCallback callback;
    boolean isdelete = false;

    public VdoGridadapter(Activity activity, ArrayList<ModelClass> dataList, CatAdapterbigCallback callback, boolean isdelete) {
        List = dataList;
        context = activity;
        this.callback = callback;
        this.isdelete = isdelete;
    }

    @Override
    public SingleItemRowHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.view_vdogrid, viewGroup, false);
        return new SingleItemRowHolder(v);
    }

    @Override
    public void onBindViewHolder(SingleItemRowHolder holder, final int i) {
        ModelClass mi = List.get(i);
        holder.tv_title.setText(mi.getTitle());
        // The placeholder shows until the image at getImage_url has loaded; centerCrop fills the
        // cell and crops the overflow.
        Glide.with(context).load(mi.getImage_url()).centerCrop()
                .placeholder(R.drawable.piclist_icon_default).into(holder.iv_thumb);
        // With isdelete false the icon is GONE, so its listener below can never fire.
        holder.iv_delete.setVisibility(isdelete ? View.VISIBLE : View.GONE);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.onItemClicked(List.get(i).getPos());
            }
        });
        holder.iv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.onItemDelete(i);
            }
        });
    }

    @Override
    public int getItemCount() {
        return (null != List ? List.size() : 0);
    }

    public class SingleItemRowHolder extends RecyclerView.ViewHolder {
        ImageView iv_thumb;
        TextView tv_title;
        ImageView iv_delete;

        public SingleItemRowHolder(View view) {
            super(view);
            iv_thumb = view.findViewById(R.id.iv_thumb);
            tv_title = view.findViewById(R.id.tv_title);
            iv_delete = view.findViewById(R.id.iv_delete);
        }
    }

    public void setitem(ArrayList<ModelClass> products) {
        // Because of the copy, later changes to the caller's list do not reach the adapter until
        // setitem is called again; the ModelClass objects themselves are shared.
        this.List = new ArrayList<>();
        this.List.addAll(products);
        notifyDataSetChanged();
    }

    public void removeitem(int pos) {
        // pos is an adapter index; one outside 0..size-1 throws IndexOutOfBoundsException.
        this.List.remove(pos);
        notifyDataSetChanged();
    }

    public interface CatAdapterbigCallback {
        public void onItemClicked(int position);

        public void onItemDelete(int position);
    }
}
