/*
 * Shows a list of stored images, each decoded from the byte array its ModelClass holds, and hands
 * taps back to the owning screen through CatAdapterbigCallback. The caller's list is kept as
 * given, so the screen that owns it is the one that changes and redraws it. A tap on the image
 * reports the row index together with the whole list, and a tap on the delete icon reports the
 * index alone.
 */
package com.ki.videostatus.Adapter;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ki.videostatus.R;
import com.ki.videostatus.Rest.ModelClass;

import java.util.ArrayList;

/**
 * Grid of saved message images, each drawn from its PNG bytes, with a delete icon per cell.
 */
public class FavMsgImgListAdapter extends RecyclerView.Adapter<FavMsgImgListAdapter.SingleItemRowHolder> {
    /**
     * Holds the caller's own list once the constructor runs; getItemCount treats null as empty.
     */
    ArrayList<ModelClass> List = new ArrayList<>();
    CatAdapterbigCallback callback;

    public FavMsgImgListAdapter(Activity activity, ArrayList<ModelClass> dataList, CatAdapterbigCallback callback) {
        List = dataList;
        this.callback = callback;
    }

    @Override
    public SingleItemRowHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.view_msgimg, viewGroup, false);
        return new SingleItemRowHolder(v);
    }

    @Override
    public void onBindViewHolder(SingleItemRowHolder holder, final int i) {
        // Decoding runs again on every bind; decodeByteArray returns null for bytes it cannot read
        // as an image, which leaves the cell blank.
        byte[] img = List.get(i).getImg();
        holder.iv_img.setImageBitmap(BitmapFactory.decodeByteArray(img, 0, img.length));
        holder.iv_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.onItemClicked(i, List);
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
        ImageView iv_img;
        ImageView iv_delete;

        public SingleItemRowHolder(View view) {
            super(view);
            iv_img = view.findViewById(R.id.iv_img);
            iv_delete = view.findViewById(R.id.iv_delete);
        }
    }

    /**
     * Implemented by the owning screen, which decides what a tap or a delete does with the index.
     */
    public interface CatAdapterbigCallback {
        public void onItemClicked(int position, ArrayList<ModelClass> list);

        public void onItemDelete(int position);
    }
}
