/*
 * Shows a three-column grid of fixed emoji values and reports the chosen one through
 * OnDialogClickListener. onCreate builds the list and hands it to an Emojiadapter. The adapter's
 * item callback forwards the tapped value and closes the dialog, while the cancel path forwards 0.
 * Each path calls the listener before dismiss().
 */
package com.ki.videostatus.Dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.ki.videostatus.Adapter.Emojiadapter;
import com.ki.videostatus.R;
import com.ki.videostatus.Rest.ModelClass;

import java.util.ArrayList;

public class EmojiDialog extends AlertDialog implements
    android.view.View.OnClickListener {

    public Activity c;
    /**
     * Must be non-null, since both result paths call it directly.
     */
    private final OnDialogClickListener listener;
    public Dialog d;
    public TextView txt_cancel;
    public TextView txt_ok;

    RecyclerView emoji;
    public EmojiDialog(Activity a,OnDialogClickListener listener, String rtl) {
        super(a);
        this.c = a;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_emoji);
        // Clearing both flags lets the dialog window take focus and bring up the soft keyboard,
        // which AlertDialog can otherwise block.
        this.getWindow().clearFlags(
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        emoji = findViewById(R.id.rv_emoji);
        // Built through ModelClass's single Integer constructor. A position reported by the
        // adapter indexes straight back into this list, so insertion order here fixes each
        // position.
        ArrayList<ModelClass> al_emoji=new ArrayList<>();

        al_emoji.add(new ModelClass(0x1F60A));
        al_emoji.add(new ModelClass(0x1F60B));
        al_emoji.add(new ModelClass(0x1F60C));
        al_emoji.add(new ModelClass(0x1F60D));
        al_emoji.add(new ModelClass(0x1F60F));
        al_emoji.add(new ModelClass(0x1F601));
        al_emoji.add(new ModelClass(0x1F602));
        al_emoji.add(new ModelClass(0x1F603));
        al_emoji.add(new ModelClass(0x1F604));
        al_emoji.add(new ModelClass(0x1F605));
        al_emoji.add(new ModelClass(0x1F606));
        al_emoji.add(new ModelClass(0x1F607));
        al_emoji.add(new ModelClass(0x1F608));
        al_emoji.add(new ModelClass(0x1F609));
        al_emoji.add(new ModelClass(0x1F612));
        al_emoji.add(new ModelClass(0x1F613));
        al_emoji.add(new ModelClass(0x1F614));
        al_emoji.add(new ModelClass(0x1F616));
        al_emoji.add(new ModelClass(0x1F618));
        al_emoji.add(new ModelClass(0x1F61A));
        al_emoji.add(new ModelClass(0x1F61C));
        al_emoji.add(new ModelClass(0x1F61D));
        al_emoji.add(new ModelClass(0x1F61E));
        al_emoji.add(new ModelClass(0x1F620));
        al_emoji.add(new ModelClass(0x1F621));
        al_emoji.add(new ModelClass(0x1F622));
        al_emoji.add(new ModelClass(0x1F623));

        // The 27 entries fill nine rows of three.
        RecyclerView.LayoutManager mLayoutManager=new GridLayoutManager(c, 3);
        emoji.setLayoutManager(mLayoutManager);
        Emojiadapter emojiadapter=new Emojiadapter(c, al_emoji, new Emojiadapter.CatAdapterbigCallback() {
            @Override
            public void onItemClicked(int position) {

                // getEmoji() is unboxed to int. Every entry above was built with a value, so it is
                // never null here.
                listener.onDialogImageRunClick(al_emoji.get(position).getEmoji(), "");
                dismiss();

            }
        });

        emoji.setAdapter(emojiadapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.txt_cancel:
                // 0 is not among the listed values, so the receiver can tell a cancel apart from a
                // pick.
                listener.onDialogImageRunClick(0,"");
                dismiss();
                break;
            default:
                break;
        }
    }
    /**
     * emoji is the chosen value or 0 on cancel, and status is an empty string on both paths.
     */
    public interface OnDialogClickListener {
        void onDialogImageRunClick(int emoji ,String status);
    }
}
