/*
 * Shows a dialog-style screen that lists five fixed entries, each an icon with a label, and closes
 * when the OK area is tapped. onCreate inflates the layout and then runs three steps in order:
 * look up views and attach the click listener, clear the outer layout's background, then build the
 * rows and bind them to the list. getRecommendedList relies on dialog_listView, so findViewById
 * must run before it.
 */
package com.norlavio.ent.pro.ui.view;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.norlavio.ent.mivoide.R;

import java.util.ArrayList;
import java.util.HashMap;

public class DialogActivity extends Activity implements View.OnClickListener
{
    LinearLayout layout_dialog;
    LinearLayout layout_dialog_ok;
    ListView dialog_listView;
    SimpleAdapter listItemAdapter;

    /**
     * Adapter rows, each map holding an "ItemImage" drawable id and an "ItemText" label; rows are
     * only appended, one per entry of img, each time getRecommendedList runs.
     */
    ArrayList<HashMap<String, Object>> listItem = new ArrayList<HashMap<String, Object>>();

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_activity);

        findViewById();
        initView();
        getRecommendedList();
    }

    /**
     * A no-argument overload of Activity.findViewById(int); the calls inside take an id, so they
     * resolve to the framework lookup, not back to this method.
     */
    public void findViewById()
    {
        layout_dialog=(LinearLayout) findViewById(R.id.layout_dialog);
        layout_dialog_ok=(LinearLayout) findViewById(R.id.layout_dialog_ok);
        dialog_listView=(ListView) findViewById(R.id.dialog_listView);

        // Only the OK area gets a listener, so onClick's first case is the only one that fires.
        layout_dialog_ok.setOnClickListener(this);

    }

    public void initView(){
        layout_dialog.setBackgroundDrawable(null);
    }

    /**
     * img and text are parallel: index k of one pairs with index k of the other, and text needs at
     * least img.length entries or text[k] throws ArrayIndexOutOfBoundsException.
     */
    int[] img = { R.drawable.test_mi, R.drawable.test_baidu, R.drawable.test_google,R.drawable.test_qq,R.drawable.test_sain };
    String[] text = {"小米公司","百度公司","谷歌公司","腾讯科技","新浪博客"};


    public void getRecommendedList()
    {

        for(int k=0;k<img.length;k++)
        {
            HashMap<String, Object> map = new HashMap<String, Object>();
            map.put("ItemImage", img[k]);
            map.put("ItemText", text[k]);
            listItem.add(map);
        }

        // Keys map to view ids by position, "ItemImage" to dialog_image and "ItemText" to
        // dialog_text; SimpleAdapter sets an Integer bound to an ImageView as an image resource.
        listItemAdapter = new SimpleAdapter(this, listItem,
                R.layout.dialog_list_item,
                new String[] {"ItemImage","ItemText"},
                new int[] {R.id.dialog_image,R.id.dialog_text}
        );

        dialog_listView.setAdapter(listItemAdapter);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.layout_dialog_ok:
                DialogActivity.this.finish();
                break;
            default:
                break;
        }
    }


}
