/*
 * Checks three list adapters on a bare activity. Each adapter is put in a fresh single-column
 * RecyclerView and its rows are found by view id. Taps are collected in one list, whose final
 * order shows which callback fired and with what.
 */
package com.ki.videostatus;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LeftoverAdaptersTest extends TestSupport {

    /**
     * Only the name is set; the test relies on nothing else of Model.
     */
    static Model model(String name) {
        Model model = new Model();
        model.setName(name);
        return model;
    }

    static RecyclerView list(Activity activity, RecyclerView.Adapter<?> adapter) {
        RecyclerView rv = new RecyclerView(activity);
        // Replacing the content view drops the previous list, so all() only finds rows of the
        // adapter just set.
        activity.setContentView(rv);
        rv.setLayoutManager(new GridLayoutManager(activity, 1));
        rv.setAdapter(adapter);
        return rv;
    }

    @Test
    public void adaptersBindRowsAndReportTaps() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ArrayList<Model> models = new ArrayList<>(List.of(model("One"), model("Two")));
        List<String> tapped = new ArrayList<>();

        RecyclerView rv = list(activity, new Customadapter(activity, models, index -> tapped.add("row " + index)));
        List<View> rows = all(rv, R.id.tvName);
        // The second row's label is expected to be this fixed text, not the model name "Two".
        assertEquals("Good Morning Video 2", ((TextView) rows.get(1)).getText().toString());
        click(all(rv, R.id.rl_base).get(1));

        AppsAdapter1.OnItemClickListener listener = new AppsAdapter1.OnItemClickListener() {
            public void onItemClick(Model item) {
                tapped.add(item.getName());
            }

            public void onadditem(Model item) {
            }

            public void ondecreasecount(Model item) {
            }
        };
        AppsAdapter1 apps = new AppsAdapter1(models, activity, listener);
        rv = list(activity, apps);
        // Narrows the shown list to the second model alone, so one row remains and its name is
        // Two.
        apps.setitem(List.of(models.get(1)), false);
        assertEquals(1, all(rv, R.id.tv_appname).size());
        assertEquals("Two", ((TextView) all(rv, R.id.tv_appname).get(0)).getText().toString());
        click(all(rv, R.id.iv_icon).get(0));

        rv = list(activity, new AppsAdapter2(models, activity, new AppsAdapter2.OnItemClickListener() {
            public void onItemClick(Model item) {
                tapped.add("2:" + item.getName());
            }

            public void onadditem(Model item) {
            }

            public void ondecreasecount(Model item) {
            }
        }));
        click(all(rv, R.id.iv_icon).get(0));

        // Expected: index 1 from the first adapter's row, Two from the narrowed list, and One as
        // the first row of AppsAdapter2.
        assertEquals(List.of("row 1", "Two", "2:One"), tapped);
    }
}
