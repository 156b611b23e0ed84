/*
 * Renders Model items in a RecyclerView using the view_app row layout. The name goes into a text
 * view, and the image, fetched by Glide as a center-cropped bitmap, becomes a rounded-corner
 * drawable. Rows come from the list handed to the constructor until setFilter or setitem replaces
 * it with a new ArrayList holding the same entries and triggers a full rebind. Icon taps are
 * reported to the construction-time listener with the bound Model.
 */
package com.ki.videostatus;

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
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;

import java.util.ArrayList;
import java.util.List;

public class AppsAdapter2 extends RecyclerView.Adapter<AppsAdapter2.MyViewHolder> {
    static boolean isstoreopen=false;
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView tv_appname;
        public ImageView iv_icon;
        public MyViewHolder(View view) {
            super(view);
            iv_icon = view.findViewById(R.id.iv_icon);
            tv_appname= view.findViewById(R.id.tv_appname);
        }
    }
    /**
     * Same list object as the caller's until one of the replace methods copies it.
     */
    private List<Model> catererList;
    private OnItemClickListener listener;
    private Context mContext;
    public AppsAdapter2(List<Model> moviesList, Context mContext, OnItemClickListener listener) {
        this.catererList = moviesList;
        this.mContext=mContext;
        this.listener=listener;
    }
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.view_app, parent, false);
        return new MyViewHolder(itemView);
    }
    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        final Model movie = catererList.get(position);
        holder.tv_appname.setText(movie.getName());
        // A TextView marquee only moves while the view is selected, so long names can scroll if
        // the layout sets one.
        holder.tv_appname.setSelected(true);
        // The anonymous target takes the decoded bitmap and wraps it in a RoundedBitmapDrawable
        // before it reaches the ImageView.
        Glide.with(mContext).load(movie.getImgid()).asBitmap().centerCrop().into(new BitmapImageViewTarget(holder.iv_icon) {
            @Override
            protected void setResource(Bitmap resource) {
                RoundedBitmapDrawable circularBitmapDrawable =
                        RoundedBitmapDrawableFactory.create(mContext.getResources(), resource);
                // The radius is 10 dp in pixels from dpToPx, so the rounding looks the same size
                // across screen densities.
                circularBitmapDrawable.setCornerRadius(dpToPx(10));
                circularBitmapDrawable.setAntiAlias(true);
                holder.iv_icon.setImageDrawable(circularBitmapDrawable);
            }
        });

        holder.iv_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each bind installs a new listener capturing that position's Model, so reused
                // holders report the item they currently show.
                listener.onItemClick(movie);
            }
        });
    }

    @Override
    public int getItemCount() {
        return catererList.size();
    }
    public void setFilter(List<Model> countryModels) {
        catererList = new ArrayList<>();
        // The entries are copied into a new list and every row is rebound; passing an empty list
        // shows nothing.
        catererList.addAll(countryModels);
        notifyDataSetChanged();
    }
    public void setitem(List<Model> products,boolean isstoreopen){
        catererList = new ArrayList<>();
        catererList.addAll(products);
        notifyDataSetChanged();
    }
    public interface OnItemClickListener {
        void onItemClick(Model item);
        void onadditem( Model item);
        void ondecreasecount( Model item);
    }
    /**
     * Uses xdpi / 160 as the scale and rounds to the nearest pixel: 10 dp on a 480 xdpi screen is
     * 30 px.
     */
    public int dpToPx(int dp) {
        DisplayMetrics displayMetrics = mContext.getResources().getDisplayMetrics();
        int px = Math.round(dp * (displayMetrics.xdpi / DisplayMetrics.DENSITY_DEFAULT));
        return px;
    }
}
