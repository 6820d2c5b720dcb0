/*
 * Reads the number list that UtilMethods has cached, parses it with Gson into a
 * NumberListResponse, and shows each circle's name in screen_list's ListView. When there are no
 * circles, screen_list_empty is shown instead. The names list and circleList are built in the same
 * order, so a tapped position indexes straight into circleList. The chosen circle's name and id
 * are returned in the result extras selectedCircleName and selectedCircleId.
 */
package com.melvevia.arsenpaycom.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.melvevia.arsenpaycom.Api.Response.CircleList;
import com.melvevia.arsenpaycom.Api.Response.NumberListResponse;
import com.melvevia.arsenpaycom.R;
import com.melvevia.arsenpaycom.Util.UtilMethods;

import java.util.ArrayList;

/**
 * Circle picker: lists the cached number list's circles. A tap hands the circle back with result
 * code 3.
 */
public class SelectZoneOption extends AppCompatActivity {
    /**
     * Kept in the same order as the adapter's names; the click handler relies on this to map a
     * position to its circle.
     */
    private final ArrayList<CircleList> circleList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.screen_list);

        // Stays null when the cache is missing or empty, which leads to an empty list and the
        // empty view.
        NumberListResponse response = null;
        String numberList = UtilMethods.INSTANCE.getNumberList(this);
        if (numberList != null && !numberList.isEmpty()) {
            response = new Gson().fromJson(numberList, NumberListResponse.class);
        }
        // Each level is checked because any part of the cached JSON can be absent.
        if (response != null && response.getData() != null && response.getData().getCirlces() != null) {
            circleList.addAll(response.getData().getCirlces());
        }

        ArrayList<String> names = new ArrayList<>();
        for (CircleList circle : circleList) {
            names.add(circle.getCircle());
        }
        ListView listView = findViewById(R.id.screen_list);
        TextView emptyView = findViewById(R.id.screen_list_empty);
        emptyView.setText("No circle found");
        // With setEmptyView, the text is shown only while the adapter has no rows.
        listView.setEmptyView(emptyView);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                CircleList circle = circleList.get(position);
                Intent intent = new Intent();
                intent.putExtra("selectedCircleName", circle.getCircle());
                intent.putExtra("selectedCircleId", circle.getId());
                setResult(3, intent);
                finish();
            }
        });
    }
}
