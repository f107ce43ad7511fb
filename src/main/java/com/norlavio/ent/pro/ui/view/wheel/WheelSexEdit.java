/*
 * Presents a two-entry wheel picker for sex and returns the chosen value to the caller when the
 * screen is dismissed. onCreate wires a WheelView to the inner adapter, which draws its entries
 * from the sex array. A change listener keeps strSex in step with the wheel. Both the back key and
 * a tap on the outer area put strSex into a Bundle under "sex", wrap it under "bundle", set the
 * result code Constants.closeSexActivity and finish with a slide-out animation.
 */
package com.norlavio.ent.pro.ui.view.wheel;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.norlavio.ent.mivoide.R;
import com.norlavio.ent.pro.config.Constants;

import kankan.wheel.widget.OnWheelChangedListener;
import kankan.wheel.widget.WheelView;
import kankan.wheel.widget.adapters.AbstractWheelTextAdapter;

public class WheelSexEdit extends Activity {

    private LinearLayout cities_holo_out;
    CityAdapter mCityAdapter;
    /**
     * Holds the value returned to the caller. It starts at the first entry of sex, so dismissing
     * without turning the wheel still returns a value.
     */
    private String strSex = "男";

     final String[] sex = {"男", "女"};

    /**
     * Called when the activity is first created.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cities_holo_layout);
        mCityAdapter = new CityAdapter(this);
        cities_holo_out = (LinearLayout) findViewById(R.id.cities_holo_out);
        final WheelView cities = (WheelView) findViewById(R.id.city);
        cities.setVisibleItems(2);
        cities.setWheelBackground(R.drawable.wheel_bg_holo);
        cities.setWheelForeground(R.drawable.wheel_val_holo);
        cities.setShadowColor(0xFFFFFFFF, 0x88FFFFFF, 0x00FFFFFF);
        cities.setViewAdapter(new CityAdapter(this));
        cities.setCurrentItem(2);

        cities.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                // Reads the wheel's current index rather than newValue; that index must stay
                // within sex, which has two entries.
                strSex = sex[cities.getCurrentItem()];
            }
        });

        //半透明区域点击返回
        cities_holo_out.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                Bundle b = new Bundle();
                b.putString("sex", strSex);
                intent.putExtra("bundle", b);
                setResult(Constants.closeSexActivity, intent);
                WheelSexEdit.this.finish();
                WheelSexEdit.this.overridePendingTransition(R.anim.slide_ont, R.anim.slide_bottom_out);
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first down event of the back key is handled, so holding the key does not finish
        // the screen repeatedly; other keys get the default handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
            Intent intent = new Intent();
            Bundle b = new Bundle();
            b.putString("sex", strSex);
            intent.putExtra("bundle", b);
            setResult(Constants.closeSexActivity, intent);
            WheelSexEdit.this.finish();
            WheelSexEdit.this.overridePendingTransition(R.anim.slide_ont, R.anim.slide_bottom_out);
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Supplies the wheel's rows: each row inflates city_holo_layout and shows sex[index] in its
     * city_name text view, and the row count equals sex.length.
     */
    private class CityAdapter extends AbstractWheelTextAdapter {

        protected CityAdapter(Context context) {

            super(context, R.layout.city_holo_layout, NO_RESOURCE);
            setItemTextResource(R.id.city_name);
        }

        @Override
        public View getItem(int index, View cachedView, ViewGroup parent) {
            return super.getItem(index, cachedView, parent);
        }

        @Override
        public int getItemsCount() {
            return sex.length;
        }

        @Override
        protected CharSequence getItemText(int index) {
            return sex[index];
        }
    }
}
