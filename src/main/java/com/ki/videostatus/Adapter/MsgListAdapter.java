/*
 * Shows text messages in a RecyclerView with edit, share, favourite and copy actions on each row.
 * Taps on the row and on the favourite icon go to the CatAdapterbigCallback. Edit, share and copy
 * are handled here directly: edit starts EditMsgActivity, share sends plain text after loadads'
 * interstitial callback, and copy writes to the clipboard. Every handler reads List.get(i) when
 * tapped, with i fixed when the row was bound. setitem and removeitem change the list and redraw
 * all rows.
 */
package com.ki.videostatus.Adapter;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ki.videostatus.R;
import com.ki.videostatus.Rest.ModelClass;
import com.ki.videostatus.helper.loadads;
import com.ki.videostatus.ui_msg.EditMsgActivity;

import java.util.ArrayList;

public class MsgListAdapter extends RecyclerView.Adapter<MsgListAdapter.SingleItemRowHolder> {
    ArrayList<ModelClass> List = new ArrayList<>();
    ModelClass mi;
    private static LayoutInflater inflater = null;
    Context context;
    CatAdapterbigCallback callback;
    boolean ishindi = false;
    /**
     * Fixed at construction: true shows each entry's favourite state, false shows a black delete
     * icon on every row.
     */
    boolean isfav = false;

    public MsgListAdapter(Activity activity, ArrayList<ModelClass> dataList, CatAdapterbigCallback callback, boolean ishindi, boolean isfav) {
        List = dataList;
        context = activity;
        this.callback = callback;
        this.ishindi = ishindi;
        this.isfav = isfav;
    }

    @Override
    public MsgListAdapter.SingleItemRowHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.view_msglist, viewGroup, false);
        MsgListAdapter.SingleItemRowHolder mh = new MsgListAdapter.SingleItemRowHolder(v);
        return mh;
    }

    @Override
    public void onBindViewHolder(MsgListAdapter.SingleItemRowHolder holder, final int i) {
        try {
            mi = List.get(i);
            // Blanks the recycled text first, so if anything before the later setText throws, the
            // row shows empty text rather than another entry's message.
            holder.tv_msg.setText("");
            if (isfav){
                if (mi.isIsfav()) {
                    holder.iv_fav.setImageResource(R.drawable.fav_black_fill);
                } else if (!mi.isIsfav()) {
                    holder.iv_fav.setImageResource(R.drawable.unfav_black);
                }
            }else {
                holder.iv_fav.setImageResource(R.drawable.delete);
                holder.iv_fav.setColorFilter(ContextCompat.getColor(context, R.color.black));
            }
            holder.rl_base.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                        callback.onItemClicked(i, List);
                    }
            });
            // A row is made visible only when its entry is not the current click; otherwise its
            // visibility is left as the recycled view had it.
            if (!mi.isIscurrentclick()) {
                    holder.rl_base.setVisibility(View.VISIBLE);
            }
            holder.tv_msg.setText(mi.getMsg());
            holder.iv_edit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String shareBody = List.get(i).getMsg();
                    // The message travels to EditMsgActivity under the extra key msg.
                    Intent intent = new Intent(context, EditMsgActivity.class);
                    intent.putExtra("msg", shareBody);
                    context.startActivity(intent);
                }
            });
            holder.iv_share.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The share sheet opens only once loadads calls back, so the message is read
                    // at that moment, not at tap time.
                    loadads.getInstance().loadintertialads(context, new loadads.MyCallback() {
                        @Override
                        public void callbackCall(String message) {
                                String shareBody = List.get(i).getMsg();
                                // ACTION_SEND with text/plain carries the message in EXTRA_TEXT
                                // and Quotes as the subject, offered through a chooser titled
                                // Share...
                                Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
                                sharingIntent.setType("text/plain");
                                sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Quotes");
                                sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareBody);
                                context.startActivity(Intent.createChooser(sharingIntent, "Share.."));
                        }
                    });
                }
            });
            holder.iv_fav.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    callback.onFav(i, List);
                }
            });
            holder.iv_copy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                    // Puts the message on the system clipboard under the label Quotes, replacing
                    // what was there, then confirms with a long toast.
                    ClipData clip = ClipData.newPlainText("Quotes", List.get(i).getMsg());
                    clipboard.setPrimaryClip(clip);
                    Toast.makeText(context, "Message Copied", Toast.LENGTH_LONG).show();
                }
            });
        } catch (Exception e) {
            // Any bind failure is printed, and the rest of the row's setup is skipped.
            e.printStackTrace();

        }

    }

    @Override
    public int getItemCount() {
        // A null list shows zero rows.
        return (null != List ? List.size() : 0);
    }

    public class SingleItemRowHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_msg)
        TextView tv_msg;

        @BindView(R.id.rl_base)
        RelativeLayout rl_base;
        @BindView(R.id.iv_edit)
        ImageView iv_edit;
        @BindView(R.id.iv_share)
        ImageView iv_share;
        @BindView(R.id.iv_fav)
        ImageView iv_fav;
        @BindView(R.id.iv_copy)
        ImageView iv_copy;


        public SingleItemRowHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

    }

    public int dpToPx(int dp) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        // Uses xdpi over the 160 baseline; for xdpi 240, dp 8 gives 12 px.
        int px = Math.round(dp * (displayMetrics.xdpi / DisplayMetrics.DENSITY_DEFAULT));
        return px;
    }

    public void setitem(ArrayList<ModelClass> products) {
        // Copies products into a new list, so the caller's later edits do not change the rows
        // until the next setitem.
        this.List = new ArrayList<>();
        this.List.addAll(products);
        notifyDataSetChanged();

    }
    public void removeitem(int pos) {
        // A bad pos throws IndexOutOfBoundsException; after a removal, the full redraw rebinds the
        // rows so the handlers capture the shifted positions.
        this.List.remove(pos);
        notifyDataSetChanged();

    }

    /**
     * Both methods receive the adapter's current list along with the bind-time position.
     */
    public interface CatAdapterbigCallback {
        public void onItemClicked(int position, ArrayList<ModelClass> list);

        public void onFav(int position, ArrayList<ModelClass> list);

    }
}
