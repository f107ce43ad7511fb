// Stand-in for android-wheel's kankan.wheel.widget.adapters.WheelViewAdapter (not served by any
// registry): what a WheelView shows.
package kankan.wheel.widget.adapters;

import android.view.View;
import android.view.ViewGroup;

/**
 * The items of a WheelView.
 */
public interface WheelViewAdapter {

    int getItemsCount();

    View getItem(int index, View cachedView, ViewGroup parent);
}
