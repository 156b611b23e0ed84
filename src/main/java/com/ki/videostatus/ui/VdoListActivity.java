/*
 * Shows a single-column list of videos for the category named in the "vdo" extra. The adapter
 * starts empty, and a progress overlay covers the screen while Myrequest runs. The parsed answer
 * is stored in the static al_vdo, numbered and copied into the adapter. A tap opens
 * VdoGridActivity with the tapped item's pos.
 */
package com.ki.videostatus.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ki.videostatus.Adapter.VdoGridadapter;
import com.ki.videostatus.R;
import com.ki.videostatus.Rest.ModelClass;
import com.ki.videostatus.Rest.Myrequest;

import java.lang.reflect.Type;
import java.util.ArrayList;

/**
 * Lists the videos of the category in the "vdo" extra. The list is static because the player
 * screen plays from it by position.
 */
public class VdoListActivity extends BaseActivity {

    /**
     * Static, so it outlives this screen and holds the last category that loaded successfully.
     */
    public static ArrayList<ModelClass> al_vdo = new ArrayList<>();
    VdoGridadapter vdoGridadapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vdo_list);
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        RecyclerView rv_vdolist = findViewById(R.id.rv_vdolist);
        // A span count of 1 lays the grid out as a plain list.
        rv_vdolist.setLayoutManager(new GridLayoutManager(this, 1));
        vdoGridadapter = new VdoGridadapter(this, new ArrayList<ModelClass>(), new VdoGridadapter.CatAdapterbigCallback() {
            @Override
            public void onItemClicked(int pos) {
                Intent intent = new Intent(VdoListActivity.this, VdoGridActivity.class);
                intent.putExtra("pos", pos);
                startActivity(intent);
            }

            // Never called, because the adapter is built with isdelete false and hides the delete
            // icon.
            @Override
            public void onItemDelete(int pos) {
            }
        }, false);
        rv_vdolist.setAdapter(vdoGridadapter);

        findViewById(R.id.rl_pb).setVisibility(View.VISIBLE);
        new Myrequest(this, getIntent().getStringExtra("vdo"), new Myrequest.Apicallback() {
            @Override
            public void onGetResponse(String response, boolean isconnected) {
                // The overlay is hidden on every answer, failed or not.
                findViewById(R.id.rl_pb).setVisibility(View.GONE);
                if (!isconnected) {
                    // On a failed request the response text itself is shown to the user.
                    Toast.makeText(VdoListActivity.this, response, Toast.LENGTH_LONG).show();
                    return;
                }
                Type type = new TypeToken<ArrayList<ModelClass>>() {
                }.getType();
                al_vdo = new Gson().fromJson(response, type);
                // pos is the index in al_vdo, which the player screen reads by.
                for (int i = 0; i < al_vdo.size(); i++) {
                    // Example: three videos get pos 0, 1 and 2, the values that the adapter's row
                    // taps report.
                    al_vdo.get(i).setPos(i);
                }
                vdoGridadapter.setitem(al_vdo);
            }
        });
    }
}
