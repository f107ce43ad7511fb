// Stand-in for android-wheel's kankan.wheel.widget.WheelView (not served by any registry): a
// vertical list of the visible items around the current one, which is highlighted; a vertical drag
// turns it item by item, a tap picks the item tapped.
package kankan.wheel.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import kankan.wheel.widget.adapters.WheelViewAdapter;

/**
 * A picker turning through the adapter's items.
 */
public class WheelView extends LinearLayout {

    private WheelViewAdapter viewAdapter;
    private int currentItem = 0;
    private int visibleItems = 5;
    private int foregroundResource = 0;
    private final List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();

    /** Drag distance (px) that turns the wheel by one item. */
    private final float stepDistance;
    private float lastY;
    private float downY;
    private boolean dragged;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        stepDistance = 24 * context.getResources().getDisplayMetrics().density;
    }

    public void setViewAdapter(WheelViewAdapter viewAdapter) {
        this.viewAdapter = viewAdapter;
        if (currentItem >= itemsCount()) {
            currentItem = 0;
        }
        buildItems();
    }

    public void setVisibleItems(int count) {
        visibleItems = count;
        buildItems();
    }

    public void setWheelBackground(int resource) {
        setBackgroundResource(resource);
    }

    /** The drawable behind the current item. */
    public void setWheelForeground(int resource) {
        foregroundResource = resource;
        buildItems();
    }

    /** The stand-in draws no shadows. */
    public void setShadowColor(int start, int middle, int end) {
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /** Turns to the item; an index outside the adapter's items is ignored. */
    public void setCurrentItem(int index) {
        if (index < 0 || index >= itemsCount() || index == currentItem) {
            return;
        }
        int old = currentItem;
        currentItem = index;
        buildItems();
        for (OnWheelChangedListener listener : new ArrayList<OnWheelChangedListener>(changingListeners)) {
            listener.onChanged(this, old, index);
        }
    }

    private int itemsCount() {
        return viewAdapter == null ? 0 : viewAdapter.getItemsCount();
    }

    /** Index of the first item shown. */
    private int firstShown() {
        int first = currentItem - (visibleItems - 1) / 2;
        first = Math.min(first, itemsCount() - visibleItems);
        return Math.max(first, 0);
    }

    private void buildItems() {
        removeAllViews();
        int count = itemsCount();
        int first = firstShown();
        for (int i = first; i < count && i < first + Math.max(visibleItems, 1); i++) {
            View item = viewAdapter.getItem(i, null, this);
            if (item == null) {
                continue;
            }
            boolean current = i == currentItem;
            item.setAlpha(current ? 1f : 0.6f);
            if (current && foregroundResource != 0) {
                item.setBackgroundResource(foregroundResource);
            }
            addView(item, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The wheel handles every touch on its items itself.
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = lastY = event.getY();
                dragged = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                float dy = event.getY() - lastY;
                if (Math.abs(event.getY() - downY) >= stepDistance) {
                    dragged = true;
                }
                while (Math.abs(dy) >= stepDistance) {
                    // Dragging up brings the next item, dragging down the previous one.
                    setCurrentItem(currentItem + (dy < 0 ? 1 : -1));
                    lastY += dy < 0 ? -stepDistance : stepDistance;
                    dy = event.getY() - lastY;
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (!dragged && getChildCount() > 0 && getHeight() > 0) {
                    // A tap picks the item shown where it lands (the items share the height).
                    int row = (int) (event.getY() * getChildCount() / getHeight());
                    if (row >= 0 && row < getChildCount()) {
                        setCurrentItem(firstShown() + row);
                    }
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
