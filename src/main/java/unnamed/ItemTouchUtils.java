/*
 * Provides ItemTouchUIUtil implementations that show a dragged or swiped RecyclerView item by
 * translating its view. onDraw sets the view's translation to dX/dY on each frame, and clearView
 * sets it back to zero. ElevationUIUtil also lifts the active item just above its siblings. It
 * saves the item's original elevation in the item_touch_helper_previous_elevation tag on the first
 * active frame, and clearView restores it from that tag. That tag is the only state shared between
 * the two calls.
 */
package unnamed;

import android.graphics.Canvas;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.RecyclerView;
import android.support.v7.recyclerview.R;
import android.support.v7.widget.helper.ItemTouchUIUtil;
import android.view.View;

public class ItemTouchUtils {

    /**
     * Default implementation for {@link ItemTouchUIUtil}: moves the view by
     * translating it and resets the translation when the view is cleared.
     */
    public static class DefaultUIUtil implements ItemTouchUIUtil {

        @Override
        public void onDraw(Canvas c, RecyclerView recyclerView, View view,
                           float dX, float dY, int state, boolean isCurrentlyActive) {
            // dX and dY are offsets from the item's layout position and are applied as absolute
            // values, not added frame to frame.
            view.setTranslationX(dX);
            view.setTranslationY(dY);
        }

        @Override
        public void onDrawOver(Canvas c, RecyclerView recyclerView, View view,
                               float dX, float dY, int state, boolean isCurrentlyActive) {
        }

        @Override
        public void clearView(View view) {
            // Zeroing the translation returns the view to its layout position, so a reused view
            // does not keep the old offset.
            view.setTranslationX(0f);
            view.setTranslationY(0f);
        }

        @Override
        public void onSelected(View view) {
        }
    }

    /**
     * Adds elevation support: while the view is active, its elevation is raised
     * above the largest elevation of the other children.
     */
    public static class ElevationUIUtil extends DefaultUIUtil {
        /**
         * Skips itemView itself. max starts at 0, so with no other children, or only ones at or
         * below 0, the result is 0.
         */
        private float findMaxElevation(RecyclerView recyclerView, View itemView) {
            final int childCount = recyclerView.getChildCount();
            float max = 0;
            for (int i = 0; i < childCount; i++) {
                final View child = recyclerView.getChildAt(i);
                if (child == itemView) {
                    continue;
                }
                final float elevation = ViewCompat.getElevation(child);
                if (elevation > max) {
                    max = elevation;
                }
            }
            return max;
        }

        @Override
        public void clearView(View view) {
            // The value is restored only when the tag holds a Float. The tag is cleared in every
            // case, so the next drag saves a fresh value.
            final Object origElevation = view.getTag(R.id.item_touch_helper_previous_elevation);
            if (origElevation != null && origElevation instanceof Float) {
                ViewCompat.setElevation(view, (Float) origElevation);
            }
            view.setTag(R.id.item_touch_helper_previous_elevation, null);
            // The base class then resets the translation.
            super.clearView(view);
        }

        @Override
        public void onDraw(Canvas c, RecyclerView recyclerView,
                           View view, float dX, float dY, int state, boolean isCurrentlyActive) {
            if (isCurrentlyActive) {
                Object originalElevation = view.getTag(R.id.item_touch_helper_previous_elevation);
                // Only the first active frame saves the original and raises the view; later frames
                // see the tag set and keep the raised elevation. Example: siblings at 2f and 4f
                // give 1f + 4f = 5f.
                if (originalElevation == null) {
                    originalElevation = ViewCompat.getElevation(view);
                    final float newElevation = 1f + findMaxElevation(recyclerView, view);
                    ViewCompat.setElevation(view, newElevation);
                    view.setTag(R.id.item_touch_helper_previous_elevation, originalElevation);
                }
            }
            // The translation is applied whether or not the item is active.
            super.onDraw(c, recyclerView, view, dX, dY, state, isCurrentlyActive);
        }
    }
}
