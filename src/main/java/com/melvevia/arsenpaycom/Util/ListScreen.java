/*
 * Builds its rows in onCreate from the number list that UtilMethods.NumberList cached. It keeps
 * only operators whose op type equals the opType extra, with both sides trimmed. The filtered
 * operators and the shown names are kept index-aligned, so a tap at position n hands back
 * operatorList entry n. That operator's fields are then returned to the caller as extras before
 * the screen finishes.
 */
package com.melvevia.arsenpaycom.Util;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.melvevia.arsenpaycom.Api.Response.NumberListResponse;
import com.melvevia.arsenpaycom.Fragments.dto.OperatorList;
import com.melvevia.arsenpaycom.R;

import java.util.ArrayList;

/**
 * Operator picker: lists the cached number list's operators of the "opType" extra. A tap hands
 * the operator back with result code 1.
 */
public class ListScreen extends AppCompatActivity {
    private final ArrayList<OperatorList> operatorList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.screen_list);

        String opType = getIntent().getStringExtra("opType");
        NumberListResponse response = null;
        String numberList = UtilMethods.INSTANCE.getNumberList(this);
        // When nothing is cached, getNumberList returns an empty string. response then stays null
        // and the screen shows only the empty view.
        if (numberList != null && !numberList.isEmpty()) {
            response = new Gson().fromJson(numberList, NumberListResponse.class);
        }
        if (response != null && response.getData() != null && response.getData().getOperators() != null) {
            for (OperatorList operator : response.getData().getOperators()) {
                // A missing opType extra matches nothing. Because both sides are trimmed, opType "
                // 1" matches an operator whose op type is "1 ".
                if (opType != null && operator.getOpType() != null && operator.getOpType().trim().equals(opType.trim())) {
                    operatorList.add(operator);
                }
            }
        }

        // Names are added in the same loop order as operatorList, so a list position indexes both.
        ArrayList<String> names = new ArrayList<>();
        for (OperatorList operator : operatorList) {
            names.add(operator.getName());
        }
        ListView listView = findViewById(R.id.screen_list);
        TextView emptyView = findViewById(R.id.screen_list_empty);
        emptyView.setText("No operator found");
        // The empty view replaces the list whenever names is empty.
        listView.setEmptyView(emptyView);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                OperatorList operator = operatorList.get(position);
                Intent intent = new Intent();
                intent.putExtra("selected", operator.getName());
                // The oid is trimmed and parsed to an int, so " 12 " becomes 12. The other fields
                // pass through as stored.
                intent.putExtra("selectedId", Integer.parseInt(operator.getOid().trim()));
                intent.putExtra("startwith", operator.getStartWith());
                intent.putExtra("Max", operator.getMax());
                intent.putExtra("Min", operator.getMin());
                intent.putExtra("length", operator.getLength());
                intent.putExtra("maxLength", operator.getLengthMax());
                intent.putExtra("AccountName", operator.getAccountName());
                intent.putExtra("AccountRemark", operator.getAccountRemak());
                intent.putExtra("Icon", operator.getImage());
                // The result code is 1, not RESULT_OK (-1), so the caller has to test for 1.
                setResult(1, intent);
                finish();
            }
        });
    }
}
