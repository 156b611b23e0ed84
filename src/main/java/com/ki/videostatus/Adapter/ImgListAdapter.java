/*
 * Shows image entries in a RecyclerView, one row per ModelClass, with a Glide-loaded picture and
 * download, share and favourite buttons. Each tap goes to the CatAdapterbigCallback with the
 * bind-time position and, depending on the method, the live list, the entry's pos value or its
 * image URL, so the caller does the actual work. The isfav flag, fixed at construction, decides
 * whether the third button shows a per-item favourite state or a delete icon. setitem and
 * removeitem replace or shrink the list and redraw all rows.
 */
package com.ki.videostatus.Adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.ki.videostatus.R;
import com.ki.videostatus.Rest.ModelClass;

import java.util.ArrayList;

public class ImgListAdapter extends RecyclerView.Adapter<ImgListAdapter.SingleItemRowHolder> {
    ArrayList<ModelClass> List = new ArrayList<>();
    ModelClass mi;
    private static LayoutInflater inflater = null;
    Context context;
    CatAdapterbigCallback callback;
    /**
     * Set once in the constructor: true shows favourite or unfavourite per item, false shows the
     * delete icon on every row.
     */
    boolean isfav = false;

    public ImgListAdapter(Activity activity, ArrayList<ModelClass> dataList, CatAdapterbigCallback callback, boolean isfav) {
        List = dataList;
        context = activity;
        this.isfav = isfav;
        this.callback = callback;
        inflater = (LayoutInflater)
                context.
                        getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }


    @Override
    public ImgListAdapter.SingleItemRowHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.view_imglist, viewGroup, false);
        ImgListAdapter.SingleItemRowHolder mh = new ImgListAdapter.SingleItemRowHolder(v);
        return mh;
    }

    @Override
    public void onBindViewHolder(ImgListAdapter.SingleItemRowHolder holder, final int i) {
        try {
            // mi holds only the row being bound now; the click listeners below re-read List.get(i)
            // at click time, so they see whatever list the field holds when tapped.
            mi = List.get(i);

            if (isfav){
                if (mi.isIsfav()) {
                    holder.iv_fav.setImageResource(R.mipmap.fav_128_trans);
                } else {
                    holder.iv_fav.setImageResource(R.mipmap.unfav_128_trans);
                }
            }else {
                holder.iv_fav.setImageResource(R.drawable.delete);
            }

            holder.iv_img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes the whole list together with both the adapter index i and the entry's
                    // own stored pos value.
                    callback.onItemClicked(i,List,List.get(i).getPos());
                }
            });
            // Loads the URL as a center-cropped bitmap and bypasses Glide's memory cache, so each
            // bind reloads rather than reusing an in-memory copy; the placeholder shows until the
            // image arrives.
            Glide.with(context).load(mi.getImage_url()).asBitmap().centerCrop().skipMemoryCache(true)
                    .placeholder(R.drawable.piclist_icon_default)
                    .into(new BitmapImageViewTarget(holder.iv_img) {
                        @Override
                        protected void setResource(Bitmap resource) {
                            RoundedBitmapDrawable circularBitmapDrawable = RoundedBitmapDrawableFactory.create(context.getResources(), resource);
                            // dpToPx(0) is 0 at any density, so the corners stay square and only
                            // anti-aliasing changes the output.
                            circularBitmapDrawable.setCornerRadius(dpToPx(0));
                            circularBitmapDrawable.setAntiAlias(true);
                            holder.iv_img.setImageDrawable(circularBitmapDrawable);
                        }
                    });
            holder.iv_down.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    callback.onDownload(i, List.get(i).getImage_url());

                }
            });
            holder.iv_fav.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    callback.onFav(i,List);

                }
            });
            holder.iv_share.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    callback.onShare(i, List.get(i).getImage_url());

                }
            });
        } catch (Exception e) {
            // Any failure while binding, such as an index past the list end, is printed, and the
            // row keeps whatever it showed before.
            e.printStackTrace();

        }

    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return (null != List ? List.size() : 0);
    }

    public class SingleItemRowHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_img)
        ImageView iv_img;
        @BindView(R.id.iv_down)
        ImageView iv_down;
        @BindView(R.id.iv_share)
        ImageView iv_share;
        @BindView(R.id.iv_fav)
        ImageView iv_fav;

        public SingleItemRowHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

    }

    public int dpToPx(int dp) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        // Uses xdpi over the 160 baseline; for example, xdpi 480 and dp 4 give 12 px.
        int px = Math.round(dp * (displayMetrics.xdpi / DisplayMetrics.DENSITY_DEFAULT));
        return px;
    }

    public void setitem(ArrayList<ModelClass> products) {
        // Fills a new list from products, so later edits to the caller's list stay out until
        // setitem is called again.
        this.List = new ArrayList<>();
        this.List.addAll(products);
        notifyDataSetChanged();

    }
    public void removeitem(int pos) {
        // A bad pos throws IndexOutOfBoundsException; after a removal, the full redraw rebinds
        // every row so the captured positions match the shorter list.
        this.List.remove(pos);
        notifyDataSetChanged();

    }

    public interface CatAdapterbigCallback {
        public void onItemClicked(int position, ArrayList<ModelClass> list, int itempos);

        public void onDownload(int position, String url);

        public void onShare(int position, String url);
        public void onFav(int position, ArrayList<ModelClass> list);

    }
}
