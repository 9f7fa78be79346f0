/*
 * Tests four view helpers under Robolectric. ViewInfoStore keeps per-holder records of pre-layout,
 * post-layout and disappeared info; process hands each record to one ProcessCallback method chosen
 * by its flags, then empties the store and returns records to a shared pool.
 * ItemTouchUtils.ElevationUIUtil lifts a dragged item above its siblings while translating it, and
 * restores it on clearView. PathProperty maps a fraction to a point along a Path's length, and
 * TooltipPopup adds its message view to the window manager below or above its anchor and removes
 * it again.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Path;
import android.graphics.PointF;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Property;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.ArrayList;
import java.util.List;

import basic.ringingflashlight.R;

/**
 * Jobs 17 to 20: ViewInfoStore, ItemTouchUtils, PathProperty and TooltipPopup.
 */
@RunWith(RobolectricTestRunner.class)
public class ViewHelpersTest {

    /**
     * ViewHolder is abstract, hence the anonymous subclass; each call gives a distinct holder over
     * a fresh View, so holders are told apart by identity.
     */
    private static RecyclerView.ViewHolder holder() {
        return new RecyclerView.ViewHolder(new View(RuntimeEnvironment.getApplication())) { };
    }

    /** Records each call as "kind:holder index". */
    private static ViewInfoStore.ProcessCallback recorder(List<String> calls, List<RecyclerView.ViewHolder> holders) {
        return new ViewInfoStore.ProcessCallback() {
            public void processDisappeared(RecyclerView.ViewHolder viewHolder) {
                calls.add("disappeared:" + holders.indexOf(viewHolder));
            }

            public void processAppeared(RecyclerView.ViewHolder viewHolder, RecyclerView.ItemAnimator.ItemHolderInfo preInfo,
                                        RecyclerView.ItemAnimator.ItemHolderInfo info) {
                // The "+post" suffix marks an appearance that was passed post-layout info.
                calls.add("appeared:" + holders.indexOf(viewHolder) + (info == null ? "" : "+post"));
            }

            public void processPersistent(RecyclerView.ViewHolder viewHolder, RecyclerView.ItemAnimator.ItemHolderInfo preInfo,
                                          RecyclerView.ItemAnimator.ItemHolderInfo postInfo) {
                calls.add("persistent:" + holders.indexOf(viewHolder));
            }

            public void processChanged(RecyclerView.ViewHolder viewHolder, RecyclerView.ItemAnimator.ItemHolderInfo preInfo,
                                       RecyclerView.ItemAnimator.ItemHolderInfo postInfo) {
                calls.add("changed:" + holders.indexOf(viewHolder));
            }
        };
    }

    @Test
    public void viewInfoStoreHandsRecordsToCallbackByFlagsAndRecyclesThem() {
        ViewInfoStore store = new ViewInfoStore();
        List<RecyclerView.ViewHolder> holders = List.of(holder(), holder(), holder(), holder(), holder());
        RecyclerView.ItemAnimator.ItemHolderInfo info = new RecyclerView.ItemAnimator.ItemHolderInfo();
        // Holder 0 has pre and post info and is expected to come out as changed.
        store.setPreInfo(holders.get(0), info);
        store.setPostInfo(holders.get(0), info);
        // Holder 1 is marked in pre-layout and given disappeared info, and is expected as
        // disappeared.
        store.markPreLayout(holders.get(1));
        store.setDisappearedInfo(holders.get(1), info);
        // Holder 2 has only post info, expected as appeared with post info.
        store.setPostInfo(holders.get(2), info);
        // Holder 3 has only pre info, expected as disappeared.
        store.setPreInfo(holders.get(3), info);
        // Holder 4 has the same pre and post info as holder 0 plus the pre-layout mark, and that
        // mark alone makes it appeared instead of changed.
        store.markPreLayout(holders.get(4));
        store.setPreInfo(holders.get(4), info);
        store.setPostInfo(holders.get(4), info);
        List<String> calls = new ArrayList<>();

        store.process(recorder(calls, holders));

        // Sorting removes any dependence on the order in which process visits holders.
        calls.sort(null);
        assertEquals(List.of("appeared:2+post", "appeared:4+post", "changed:0", "disappeared:1", "disappeared:3"), calls);
        // process leaves no records behind, and at least one released record is then waiting in
        // the shared pool.
        assertTrue(store.infos.isEmpty());
        assertTrue(ViewInfoStore.InfoRecord.pool.acquire() != null);
    }

    @Test
    public void viewInfoStorePopsInfoAndForgetsRemovedHolders() {
        ViewInfoStore store = new ViewInfoStore();
        RecyclerView.ViewHolder holder = holder();
        RecyclerView.ItemAnimator.ItemHolderInfo pre = new RecyclerView.ItemAnimator.ItemHolderInfo();
        RecyclerView.ItemAnimator.ItemHolderInfo post = new RecyclerView.ItemAnimator.ItemHolderInfo();
        store.setPreInfo(holder, pre);
        store.setPostInfo(holder, post);
        store.markPreLayout(holder);
        // Clearing the mark must leave the holder unmarked while its pre and post info stay in
        // place.
        store.clearPreLayoutMark(holder);
        assertFalse(store.isInPreLayout(holder));

        // popPreInfo returns the stored info once and then null, removing it from the record.
        assertSame(pre, store.popPreInfo(holder));
        assertNull(store.popPreInfo(holder));
        assertFalse(store.hasPreInfo(holder));
        assertSame(post, store.popPostInfo(holder));
        // With both infos popped and the mark cleared, the holder's record is gone from infos
        // entirely.
        assertTrue(store.infos.isEmpty());

        store.putHolderById(7, holder);
        store.setPreInfo(holder, pre);
        // removeHolder drops both the id mapping and the info record for this holder.
        store.removeHolder(holder);
        assertNull(store.getHolderById(7));
        assertFalse(store.hasPreInfo(holder));
    }

    @Test
    public void elevationUtilLiftsDraggedViewAboveSiblingsAndRestoresIt() {
        RecyclerView list = new RecyclerView(RuntimeEnvironment.getApplication());
        list.setLayoutManager(new LinearLayoutManager(RuntimeEnvironment.getApplication()));
        View dragged = new View(RuntimeEnvironment.getApplication());
        // The dragged view starts at elevation 1 among siblings at 2 and 6.
        dragged.setElevation(1);
        for (float elevation : new float[]{2, 6}) {
            View sibling = new View(RuntimeEnvironment.getApplication());
            sibling.setElevation(elevation);
            list.addView(sibling);
        }
        list.addView(dragged);
        ItemTouchUtils.ElevationUIUtil util = new ItemTouchUtils.ElevationUIUtil();

        // The new elevation is the highest sibling plus one, 6 + 1 = 7; the second call only moves
        // the view, so the saved elevation of 1 survives for clearView.
        util.onDraw(null, list, dragged, 30, 40, 0, true);
        util.onDraw(null, list, dragged, 35, 45, 0, true);

        assertEquals(7, dragged.getElevation(), 0);
        assertEquals(35, dragged.getTranslationX(), 0);
        assertEquals(45, dragged.getTranslationY(), 0);

        // clearView puts the saved elevation back, zeroes the translation and clears the tag that
        // held the saved value.
        util.clearView(dragged);

        assertEquals(1, dragged.getElevation(), 0);
        assertEquals(0, dragged.getTranslationX(), 0);
        assertNull(dragged.getTag(android.support.v7.recyclerview.R.id.item_touch_helper_previous_elevation));
    }

    /**
     * Native graphics mode gives Path real geometry, so lengths and positions along it can be
     * measured.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void pathPropertyPutsTargetAtFractionAlongPath() {
        // An L-shaped path 300 units long: 200 along x, then 100 down.
        Path path = new Path();
        path.moveTo(0, 0);
        path.lineTo(200, 0);
        path.lineTo(200, 100);
        PointF[] target = new PointF[1];
        Property<PointF[], PointF> position = new Property<PointF[], PointF>(PointF.class, "position") {
            public PointF get(PointF[] object) {
                return object[0];
            }

            public void set(PointF[] object, PointF value) {
                object[0] = new PointF(value.x, value.y);
            }
        };
        PathProperty<PointF[]> property = new PathProperty<>(position, path);

        // Half of 300 is 150, still on the first segment, giving (150, 0).
        property.set(target, 0.5f);
        assertEquals(150, target[0].x, 0.5);
        assertEquals(0, target[0].y, 0.5);
        // 0.9 × 300 = 270, which is 70 past the corner at (200, 0), giving (200, 70).
        property.set(target, 0.9f);
        assertEquals(200, target[0].x, 0.5);
        assertEquals(70, target[0].y, 0.5);
        // get returns the last fraction set instead of reading the target's position back.
        assertEquals(0.9f, property.get(target), 0);
    }

    @Test
    public void tooltipShowsMessageBesideAnchorAndDismisses() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout content = new FrameLayout(activity);
        View anchor = new View(activity);
        // A 50×40 anchor with a 200 px top margin leaves room above it for the touch case.
        FrameLayout.LayoutParams anchorParams = new FrameLayout.LayoutParams(50, 40);
        anchorParams.topMargin = 200;
        content.addView(anchor, anchorParams);
        activity.setContentView(content);
        // Runs pending main-looper work so layout is done before the anchor's screen position is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        Resources res = activity.getResources();
        TooltipPopup tooltip = new TooltipPopup(activity);
        // The shadow window manager lists the views added through the activity's window manager,
        // where the tooltip's view is expected to appear.
        ShadowWindowManagerImpl windowManager = Shadow.extract(activity.getWindowManager());

        tooltip.show(anchor, 10, 10, false, "Start");

        assertTrue(tooltip.isShowing());
        // The tooltip's view is the most recently added one.
        View shown = windowManager.getViews().get(windowManager.getViews().size() - 1);
        assertEquals("Start", ((TextView) shown.findViewById(R.id.message)).getText().toString());
        // Without touch the popup goes below the anchor: its top plus its 40 px height plus the
        // non-touch offset.
        assertEquals(location[1] + 40 + res.getDimensionPixelOffset(R.dimen.tooltip_y_offset_non_touch),
                ((WindowManager.LayoutParams) shown.getLayoutParams()).y);

        // From a touch it goes above the anchor where there is room; the old one is removed first.
        tooltip.show(anchor, 10, 10, true, "Start");

        // Compared by identity, exactly one copy of the view is in the window manager after the
        // second show.
        assertEquals(1, windowManager.getViews().stream().filter(view -> view == shown).count());
        // Above the anchor: its top minus the touch offset minus the popup's measured height.
        assertEquals(location[1] - res.getDimensionPixelOffset(R.dimen.tooltip_y_offset_touch) - shown.getMeasuredHeight(),
                ((WindowManager.LayoutParams) shown.getLayoutParams()).y);

        tooltip.dismiss();

        assertFalse(tooltip.isShowing());
        // dismiss also removes the view from the window manager, not just clears isShowing.
        assertFalse(windowManager.getViews().contains(shown));
    }
}
