/*
 * Checks that the TV RecyclerView tells its selection listener the adapter position and holder of
 * each item that takes focus. The presenter supplies 30 items of 100 px each to a list 300 px
 * high, so only three fit and walking focus down forces a scroll. The test moves focus the way a
 * key press would, collects what the listener reports, and then checks that the last reported
 * holder contains the focused text and sits at a child index below its position.
 */
package com.priterel.music.leanback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.priterel.music.leanback.adapter.GeneralAdapter;
import com.priterel.music.leanback.mode.OpenPresenter;
import com.priterel.music.leanback.recycle.RecyclerViewTV;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LeanbackTest {

    /** Items of 100 px, each a frame holding one focusable text, in a list 300 px high. */
    private static class TextPresenter extends OpenPresenter {
        @Override
        public int getItemCount() {
            // Thirty items against a 300 px list leave most of them off screen, so focus can only
            // reach item 5 by scrolling.
            return 30;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            FrameLayout frame = new FrameLayout(parent.getContext());
            // The fixed 100 px height, set on both the frame and its text, makes exactly three
            // items visible at once.
            frame.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 100));
            TextView text = new TextView(parent.getContext());
            // The text inside the frame is what takes focus, not the frame, so the test later
            // compares focused.getParent() with the holder's itemView.
            text.setFocusable(true);
            frame.addView(text, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 100));
            return new ViewHolder(frame);
        }

        @Override
        public void onBindViewHolder(ViewHolder viewHolder, int position) {
            ((TextView) ((FrameLayout) viewHolder.view).getChildAt(0)).setText("item " + position);
        }
    }

    /**
     * D-pad DOWN moves focus item by item (what the window does on a key: focusSearch, then
     * requestFocus); each move tells the listener the focused item's adapter position and holder,
     * also once the list has scrolled and the position no longer matches the child's index.
     */
    @Test
    public void focusMovesReportTheFocusedItemsAdapterPosition() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerViewTV list = new RecyclerViewTV(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        GeneralAdapter adapter = new GeneralAdapter();
        adapter.presenter = new TextPresenter();
        list.setAdapter(adapter);
        FrameLayout root = new FrameLayout(activity);
        root.addView(list, new FrameLayout.LayoutParams(400, 300));
        activity.setContentView(root);
        // Idling runs layout, so the holder for position 0 exists before
        // findViewHolderForAdapterPosition is called.
        shadowOf(Looper.getMainLooper()).idle();

        final List<Integer> positions = new ArrayList<>();
        final List<RecyclerView.ViewHolder> holders = new ArrayList<>();
        list.setOnChildViewHolderSelectedListener(new RecyclerViewTV.OnChildViewHolderSelectedListener() {
            @Override
            public void onChildViewHolderSelected(RecyclerView parent, RecyclerView.ViewHolder child, int position) {
                positions.add(position);
                holders.add(child);
            }
        });

        View focused = ((ViewGroup) list.findViewHolderForAdapterPosition(0).itemView).getChildAt(0);
        assertTrue(focused.requestFocus());
        for (int i = 0; i < 5; i++) {
            // Calling focusSearch and then requestFocus with the same direction mirrors what key
            // dispatch does for D-pad DOWN.
            View next = focused.focusSearch(View.FOCUS_DOWN);
            assertTrue(next.requestFocus(View.FOCUS_DOWN));
            // Focus is read back from the list, so the next search starts from whatever view
            // actually holds focus.
            focused = list.findFocus();
            // Idling lets the scroll and any posted listener calls finish before the next move.
            shadowOf(Looper.getMainLooper()).idle();
        }

        // There are six entries: the initial focus at 0, then one for each of the five moves.
        assertEquals("[0, 1, 2, 3, 4, 5]", positions.toString());
        RecyclerView.ViewHolder last = holders.get(holders.size() - 1);
        assertSame(last.itemView, focused.getParent());
        assertEquals("item 5", ((TextView) focused).getText().toString());
        // A child index below 5 shows that the list has scrolled, so the reported 5 cannot be a
        // child index.
        assertTrue(list.indexOfChild(last.itemView) < 5);
        assertEquals(5, list.getChildAdapterPosition(list.getFocusedChild()));
    }
}
