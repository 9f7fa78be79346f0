package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Resources;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import basic.ringingflashlight.R;

/**
 * Shows one text tooltip in its own window. A single inflated view and one set of window params
 * are reused for every show, so at most one tooltip per instance is on screen.
 */
class TooltipPopup {

    private final Context context;
    private final View tooltipView;
    private final TextView messageView;
    private final WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
    private final Rect visibleFrame = new Rect();
    private final int[] anchorLocation = new int[2];
    private final int[] appLocation = new int[2];

    /**
     * Construct an instance with the specified context (usually
     * from the {@link View} that we will be attached to).
     *
     * @param context the context of the tooltip (usually from an attached View)
     */
    TooltipPopup(Context context) {
        this.context = context;
        tooltipView = LayoutInflater.from(this.context).inflate(R.layout.tooltip, null);
        messageView = (TextView) tooltipView.findViewById(R.id.message);

        layoutParams.setTitle(getClass().getSimpleName());
        layoutParams.packageName = this.context.getPackageName();
        layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_SUB_PANEL;
        layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutParams.format = PixelFormat.TRANSLUCENT;
        layoutParams.windowAnimations = R.style.Animation_AppCompat_Tooltip;
        // The tooltip never takes focus or touches, so input keeps going to the window beneath it.
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;
    }

    /**
     * Walks the ContextWrapper chain to the first Activity and uses its decor view. If the chain
     * holds no Activity, it falls back to the anchor's own root view.
     */
    private static View findRootView(View v) {
        Context context = v.getContext();
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return ((Activity) context).getWindow().getDecorView();
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return v.getRootView();
    }

    /**
     * Updates the pop-up's position to the given coordinates.
     *
     * @param anchorView      the view the tooltip is anchored to
     * @param anchorX         the anchor X, relative to the anchor view
     * @param anchorY         the anchor Y, relative to the anchor view
     * @param fromTouch       true if the tooltip is being shown due to a touch event
     * @param outLayoutParams the window parameters to modify
     */
    private void updatePosition(View anchorView, int anchorX, int anchorY, boolean fromTouch,
                                WindowManager.LayoutParams outLayoutParams) {
        // Anchor narrow views at their horizontal middle
        final Resources res = context.getResources();
        final int preciseAnchorThreshold = res.getDimensionPixelOffset(
                R.dimen.tooltip_precise_anchor_threshold);
        // With a threshold of 96 px, a 40 px wide anchor is pointed at x = 20, whatever anchorX
        // was passed.
        if (anchorView.getWidth() < preciseAnchorThreshold) {
            anchorX = anchorView.getWidth() / 2;
        }

        final int tooltipTop, tooltipBottom;
        if (anchorView.getHeight() >= preciseAnchorThreshold) {
            // anchor around the given Y with an extra margin
            final int yOffset = res.getDimensionPixelOffset(
                    R.dimen.tooltip_precise_anchor_extra_offset);
            tooltipTop = anchorY - yOffset;
            tooltipBottom = anchorY + yOffset;
        } else {
            // use the whole height of the anchor
            tooltipTop = 0;
            tooltipBottom = anchorView.getHeight();
        }
        outLayoutParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
        final int offsetYResId = fromTouch
                ? R.dimen.tooltip_y_offset_touch
                : R.dimen.tooltip_y_offset_non_touch;
        final int offsetY = res.getDimensionPixelOffset(offsetYResId);

        final View appView = findRootView(anchorView);
        if (appView == null) {
            Log.e("TooltipPopup", "Cannot find app view");
            return;
        }
        appView.getWindowVisibleDisplayFrame(visibleFrame);

        // Both edges negative is taken as an unusable frame. If the status bar dimension is not
        // found, the height counts as 0.
        if (visibleFrame.left < 0 && visibleFrame.top < 0) {
            // No usable frame: assume the full screen below the status bar
            final int statusBarHeight;
            int resourceId = res.getIdentifier("status_bar_height", "dimen", "android");
            if (resourceId != 0) {
                statusBarHeight = res.getDimensionPixelSize(resourceId);
            } else {
                statusBarHeight = 0;
            }
            DisplayMetrics dm = res.getDisplayMetrics();
            visibleFrame.set(0, statusBarHeight, dm.widthPixels, dm.heightPixels);
        }

        appView.getLocationOnScreen(appLocation);

        anchorView.getLocationOnScreen(anchorLocation);
        // This turns the anchor's screen position into coordinates relative to the app root view,
        // which is the space that x and y are laid out in.
        anchorLocation[0] -= appLocation[0];
        anchorLocation[1] -= appLocation[1];

        // With CENTER_HORIZONTAL gravity, x is an offset from the centre of the app root view. An
        // anchor point at 100 in a 1080 px wide root gives x = 100 - 540 = -440.
        outLayoutParams.x = anchorLocation[0] + anchorX - appView.getWidth() / 2;

        // The window is not attached yet, so the view is measured unconstrained to learn its
        // height before choosing above or below.
        final int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        tooltipView.measure(spec, spec);
        final int tooltipHeight = tooltipView.getMeasuredHeight();

        final int yAbove = anchorLocation[1] + tooltipTop - offsetY - tooltipHeight;
        final int yBelow = anchorLocation[1] + tooltipBottom + offsetY;
        // Touch prefers above and falls back to below only when above would start at y < 0.
        // Non-touch prefers below and falls back to above when below would overflow the frame
        // height.
        if (fromTouch) {
            if (yAbove >= 0) {
                outLayoutParams.y = yAbove;
            } else {
                outLayoutParams.y = yBelow;
            }
        } else {
            if (yBelow + tooltipHeight <= visibleFrame.height()) {
                outLayoutParams.y = yBelow;
            } else {
                outLayoutParams.y = yAbove;
            }
        }
    }

    /**
     * Dismiss the tooltip if it is currently visible.
     */
    void dismiss() {
        if (isShowing()) {
            ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE))
                    .removeView(tooltipView);
        }
    }

    /**
     * Displays the tooltip next to the given anchor view.
     *
     * @param anchorView the view the tooltip is anchored to
     * @param anchorX    the x coordinate of the tooltip anchor point, relative to the anchor view
     * @param anchorY    the y coordinate of the tooltip anchor point, relative to the anchor view
     * @param fromTouch  true if the event causing the tooltip to be shown originated from a
     *                   touch interaction
     * @param contentDescription the text of the tooltip
     */
    void show(View anchorView, int anchorX, int anchorY, boolean fromTouch,
              CharSequence contentDescription) {
        // A view already added to the WindowManager cannot be added again, so any showing tooltip
        // is removed first.
        if (isShowing()) {
            dismiss();
        }
        messageView.setText(contentDescription);
        // The text is set before positioning so the height measurement includes the new message.
        updatePosition(anchorView, anchorX, anchorY, fromTouch, layoutParams);

        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE))
                .addView(tooltipView, layoutParams);
    }

    /**
     * Indicates whether the tooltip popup is currently showing.
     */
    boolean isShowing() {
        // The view has a parent only while it is added as a window.
        return tooltipView.getParent() != null;
    }

}
