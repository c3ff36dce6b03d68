package com.priterel.music.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

/**
 * A GridView whose cells are told when the D-pad selection reaches and leaves them. The screens
 * call handleItemSelected from their OnItemSelectedListener; the listener then hears
 * onItemUnfocused for the cell left and onItemFocused for the cell reached.
 */
public class TvFocusGridView extends GridView {

    public interface onItemFocusSelectedListener {
        void onItemFocused(View view, int position);

        void onItemUnfocused(View view, int position);
    }

    public onItemFocusSelectedListener itemFocusSelectedListener;
    public View selectedView;
    public int selectedPosition = -1;

    public TvFocusGridView(Context context) {
        super(context);
    }

    public TvFocusGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TvFocusGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnItemFocusSelectListener(onItemFocusSelectedListener listener) {
        this.itemFocusSelectedListener = listener;
    }

    public void handleItemSelected(AdapterView<?> parent, View view, int position, long id) {
        if (itemFocusSelectedListener != null) {
            if (selectedView != null && selectedView != view) {
                itemFocusSelectedListener.onItemUnfocused(selectedView, selectedPosition);
            }
            if (view != null) {
                itemFocusSelectedListener.onItemFocused(view, position);
            }
        }
        selectedView = view;
        selectedPosition = position;
    }
}
