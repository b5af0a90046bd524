/*
 * Lists the groups of one category and opens a group's invite link when its row is tapped. The
 * list script URL comes from the launching intent's "message" extra. The URL is posted with an
 * empty form through RequestHandler on an AsyncTask. The JSON array that comes back is turned into
 * Group entries in groupList, which was handed to GroupAdapter before loading began, and then the
 * adapter is notified. Clicks come back through ItemClickListener with a row position that indexes
 * groupList.
 */
package com.jalvenix.allgrouplinks;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class Groupss extends AppCompatActivity implements ItemClickListener {
    /**
     * Only touched on the main thread, in onPostExecute and onClick, so it needs no locking; a
     * row's adapter position is its index here.
     */
    List<Group> groupList = new ArrayList<>();
    GroupAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_groupss);
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter is attached while the list is still empty, so the screen shows no rows until
        // the reply arrives.
        adapter = new GroupAdapter(this, groupList);
        adapter.setClickListener(this);
        recyclerView.setAdapter(adapter);
        // Wgroups puts the category's list script in the "message" extra.
        loadGroups(getIntent().getStringExtra("message"));
    }

    /**
     * Fetches the category's groups on a background thread and shows them once they arrive.
     */
    private void loadGroups(final String url) {
        class LoadGroups extends AsyncTask<Void, Void, String> {
            @Override
            protected String doInBackground(Void... params) {
                // The empty map gives a POST with an empty body; a failed request comes back as an
                // empty string, not null.
                return new RequestHandler().sendPostRequest(url, new HashMap<String, String>());
            }

            @Override
            protected void onPostExecute(String s) {
                try {
                    // An empty or non-array reply throws here and is caught, leaving the list as
                    // it was; a later element missing "title" or "price" throws too, keeping only
                    // the groups parsed before it.
                    JSONArray groups = new JSONArray(s);
                    for (int i = 0; i < groups.length(); i++) {
                        JSONObject group = groups.getJSONObject(i);
                        groupList.add(new Group(group.getString("title"), group.getString("price")));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Runs after errors too, so any groups added before a parse failure still appear.
                adapter.notifyDataSetChanged();
            }
        }
        new LoadGroups().execute();
    }

    @Override
    public void onClick(View view, int position) {
        if (position == RecyclerView.NO_POSITION) return;
        // The link text goes to the system unchanged, and whatever app handles that URI opens it.
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(groupList.get(position).getLink())));
    }
}
