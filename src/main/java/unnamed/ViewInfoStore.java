package unnamed;

import android.support.v4.util.ArrayMap;
import android.support.v4.util.LongSparseArray;
import android.support.v4.util.Pools;
import android.support.v7.widget.RecyclerView;

/**
 * Tracks per-ViewHolder layout info as flag bits plus optional pre- and post-layout info, and
 * keeps a separate map of holders by stable id. Records come from and return to a shared pool.
 */
public class ViewInfoStore {

    /**
     * View data records per ViewHolder
     */
    final ArrayMap<RecyclerView.ViewHolder, InfoRecord> infos = new ArrayMap<>();
    final LongSparseArray<RecyclerView.ViewHolder> holdersByStableId = new LongSparseArray<>();

    /**
     * Clears the state and all existing tracking data
     */
    public void clear() {
        infos.clear();
        holdersByStableId.clear();
    }

    public RecyclerView.ViewHolder getHolderById(long id) {
        return holdersByStableId.get(id);
    }

    /**
     * One holder per id. Putting an existing id replaces its holder.
     */
    public void putHolderById(long id, RecyclerView.ViewHolder holder) {
        holdersByStableId.put(id, holder);
    }

    /**
     * Clears the pre-layout mark of the ViewHolder if it is there.
     *
     * @param holder The ViewHolder whose mark is cleared.
     */
    public void removeFromPreLayout(RecyclerView.ViewHolder holder) {
        // Does nothing if the holder has no record.
        clearPreLayoutMark(holder);
    }

    /**
     * Sets the pre-layout mark on the given ViewHolder, creating its record if needed.
     */
    public void markPreLayout(RecyclerView.ViewHolder holder) {
        InfoRecord record = infos.get(holder);
        if (record == null) {
            record = InfoRecord.obtain();
            infos.put(holder, record);
        }
        record.flags |= InfoRecord.FLAG_PRE_LAYOUT;
    }

    /**
     * Is the ViewHolder present in pre-layout?
     *
     * @param holder The ViewHolder to query about presence in pre-layout.
     * @return True if the ViewHolder is present in pre-layout, false otherwise.
     */
    public boolean isInPreLayout(RecyclerView.ViewHolder holder) {
        final InfoRecord record = infos.get(holder);
        return record != null && (record.flags & InfoRecord.FLAG_PRE_LAYOUT) != 0;
    }

    /**
     * Does the ViewHolder have pre-layout information stored?
     */
    public boolean hasPreInfo(RecyclerView.ViewHolder holder) {
        final InfoRecord record = infos.get(holder);
        return record != null && (record.flags & InfoRecord.FLAG_PRE) != 0;
    }

    public void clearPreLayoutMark(RecyclerView.ViewHolder holder) {
        InfoRecord record = infos.get(holder);
		// Only the bit is cleared. The record stays in the map even if its flags become 0.
		if (record != null) record.flags &= ~InfoRecord.FLAG_PRE_LAYOUT;
    }

    /**
     * Adds the item information to the prelayout tracking
     *
     * @param holder The ViewHolder whose information is being saved
     * @param info   The information to save
     */
    public void setDisappearedInfo(RecyclerView.ViewHolder holder, RecyclerView.ItemAnimator.ItemHolderInfo info) {
        InfoRecord record = infos.get(holder);
        if (record == null) {
            record = InfoRecord.obtain();
            infos.put(holder, record);
        }
        // The info is stored in preInfo but FLAG_PRE is not set, so popPreInfo returns null for
        // this record unless setPreInfo is also called.
        record.flags |= InfoRecord.FLAG_DISAPPEARED;
        record.preInfo = info;
    }

    /**
     * Adds the item information to the prelayout tracking
     *
     * @param holder The ViewHolder whose information is being saved
     * @param info   The information to save
     */
    public void setPreInfo(RecyclerView.ViewHolder holder, RecyclerView.ItemAnimator.ItemHolderInfo info) {
        InfoRecord record = infos.get(holder);
        if (record == null) {
            record = InfoRecord.obtain();
            infos.put(holder, record);
        }
        record.preInfo = info;
        record.flags |= InfoRecord.FLAG_PRE;
    }

    public RecyclerView.ItemAnimator.ItemHolderInfo popPreInfo(RecyclerView.ViewHolder holder) {
        return popInfo(holder, InfoRecord.FLAG_PRE);
    }

    /**
     * Finds the ItemHolderInfo for the given ViewHolder.
     *
     * @param holder     The ViewHolder whose information is necessary
     * @param flag       The flag that identifies which method should be used to get this information.
     */
    private RecyclerView.ItemAnimator.ItemHolderInfo popInfo(RecyclerView.ViewHolder holder, int flag) {
        // Returns null when there is no record or the flag is not set. Any flag other than PRE or
        // POST that is set is cleared and then throws.
        final int index = infos.indexOfKey(holder);
        if (index < 0) return null;

        final InfoRecord record = infos.valueAt(index);
        if (record == null || (record.flags & flag) == 0) return null;

        record.flags &= ~flag; // 清除此flag

        // 把需要的資料保留到資料區，避免被清掉
        final RecyclerView.ItemAnimator.ItemHolderInfo info;
        if (flag == InfoRecord.FLAG_PRE) {
            info = record.preInfo; // 回傳record的preInfo
        } else if (flag == InfoRecord.FLAG_POST) {
            info = record.postInfo; // 回傳record的postInfo
        } else {
            throw new IllegalArgumentException("Must provide flag PRE or POST");
        }

        // if not pre-post flag left, clear
        if ((record.flags & InfoRecord.FLAGS_PRE_OR_POST) == 0) {
            // The info was read above because recycling nulls preInfo and postInfo. The record is
            // recycled even if PRE_LAYOUT or DISAPPEARED bits remain.
            infos.removeAt(index);
            InfoRecord.recycle(record);
        }
        return info;
    }

    /**
     * Adds the post-layout information of the given ViewHolder
     *
     * @param holder The ViewHolder whose information is being saved
     * @param info   The information to save
     */

    public void setPostInfo(RecyclerView.ViewHolder holder, RecyclerView.ItemAnimator.ItemHolderInfo info) { //As post-layout
        InfoRecord record = infos.get(holder);
        if (record == null) {
            record = InfoRecord.obtain();
            infos.put(holder, record);
        }
        record.postInfo = info;
        record.flags |= InfoRecord.FLAG_POST; //add flag of post layout
    }

    /**
     * Finds the ItemHolderInfo for the given ViewHolder in the post-layout list.
     *
     * @param holder The ViewHolder whose information is necessary in the post-layout list
     * @return The ItemHolderInfo for the given ViewHolder or null if the ViewHolder is not present
     */
    public RecyclerView.ItemAnimator.ItemHolderInfo popPostInfo(RecyclerView.ViewHolder holder) {
        return popInfo(holder, InfoRecord.FLAG_POST);
    }

    /**
     * Removes the ViewHolder from all lists
     *
     * @param holder The ViewHolder to remove
     */
    public void removeHolder(RecyclerView.ViewHolder holder) {
        // Scans from the end and removes only the first match found. A holder stored under several
        // ids keeps the others.
        for (int i = holdersByStableId.size() - 1; i >= 0; i--) {
            if (holder == holdersByStableId.valueAt(i)) {
                holdersByStableId.removeAt(i);
                break;
            }
        }

        InfoRecord record = infos.remove(holder);
        if (record != null) {
            InfoRecord.recycle(record);
        }
    }

    /**
     * Runs the callback for every record and recycles them all
     *
     * @param callback The process
     */
    public void process(ProcessCallback callback) {
        // Iterates backwards so removeAt does not shift entries not yet visited. The first
        // matching branch wins: flags 13 (PRE_LAYOUT, PRE, POST) go to the PRE_LAYOUT branch, 14
        // (DISAPPEARED, PRE, POST) to processPersistent, and 12 (PRE, POST) to processChanged.
        // Afterwards infos is empty, and holdersByStableId is left untouched.
        for (int index = infos.size() - 1; index >= 0; index--) {
            final RecyclerView.ViewHolder viewHolder = infos.keyAt(index);
            final InfoRecord record = infos.removeAt(index);
            if ((record.flags & InfoRecord.FLAG_PRE_LAYOUT_AND_DISAPPEARED) == InfoRecord.FLAG_PRE_LAYOUT_AND_DISAPPEARED) {
                callback.processDisappeared(viewHolder);
            } else if ((record.flags & InfoRecord.FLAG_PRE_LAYOUT) != 0) {
                // A record marked pre-layout but holding no pre info is reported as disappeared.
                if (record.preInfo == null) {
                    callback.processDisappeared(viewHolder);
                } else {
                    callback.processAppeared(viewHolder, record.preInfo, record.postInfo);
                }
            } else if ((record.flags & InfoRecord.FLAG_DISAPPEARED_PRE_AND_POST) == InfoRecord.FLAG_DISAPPEARED_PRE_AND_POST) {
                callback.processPersistent(viewHolder, record.preInfo, record.postInfo);
            } else if ((record.flags & InfoRecord.FLAGS_PRE_OR_POST) == InfoRecord.FLAGS_PRE_OR_POST) {
                callback.processChanged(viewHolder, record.preInfo, record.postInfo);
            } else if ((record.flags & InfoRecord.FLAG_PRE) != 0) {
                // Pre-layout info alone: the holder was removed during layout.
                callback.processDisappeared(viewHolder);
            } else if ((record.flags & InfoRecord.FLAG_POST) != 0) {
                // Post-layout info alone: the holder is new in this layout.
                callback.processAppeared(viewHolder, record.preInfo, record.postInfo);
            } else if ((record.flags & InfoRecord.FLAG_DISAPPEARED) != 0) {
                // nothing to run for this state
            }
            InfoRecord.recycle(record);
        }
    }

    /**
     * Empties the pool of recycled records.
     */
    public void clearRecords() {
        InfoRecord.drainPool();
    }

    /**
     * Flag bits are 1, 2, 4 and 8, and the combined masks are ORs of them. The pool keeps at most
     * 20 records, and releases beyond that are dropped.
     */
    static class InfoRecord {
        // pre-layout mark
        static final int FLAG_PRE_LAYOUT = 1;
        // disappeared, with pre-layout info
        static final int FLAG_DISAPPEARED = 2;
        // pre-layout info is stored
        static final int FLAG_PRE = 4;
        // post-layout info is stored
        static final int FLAG_POST = 8;
        static final int FLAG_PRE_LAYOUT_AND_DISAPPEARED = FLAG_PRE_LAYOUT | FLAG_DISAPPEARED;
        static final int FLAG_DISAPPEARED_PRE_AND_POST = FLAG_DISAPPEARED | FLAG_PRE | FLAG_POST;
        static final int FLAGS_PRE_OR_POST = FLAG_PRE | FLAG_POST;

        // status bits
        int flags;
        // pool for cleanup
        static Pools.Pool<InfoRecord> pool = new Pools.SimplePool<>(20);

        // pre mean prelayout, post, mean postlayout
        RecyclerView.ItemAnimator.ItemHolderInfo preInfo;
        RecyclerView.ItemAnimator.ItemHolderInfo postInfo;

        private InfoRecord() {
        }

        static InfoRecord obtain() {
            InfoRecord record = pool.acquire();
            return (record == null) ? new InfoRecord() : record;
        }

        /**
         * Fields are reset so a reused record starts empty. Callers must not use the record
         * afterwards, and releasing the same record twice into a SimplePool throws.
         */
        static void recycle(InfoRecord record) {
            record.flags = 0;
            record.preInfo = null;
            record.postInfo = null;
            pool.release(record);
        }

        /**
         * Acquires until the pool is empty. The drained records are left to the garbage collector.
         */
        static void drainPool() {
            while (pool.acquire() != null);
        }
    }

    /**
     * A Callback interface that can be used to run processes on all views
     * that were recorded in a ViewInfoStore.
     *
     * @see #process(ProcessCallback)
     */
    public interface ProcessCallback {
        void processDisappeared(RecyclerView.ViewHolder viewHolder);

        void processAppeared(RecyclerView.ViewHolder viewHolder, RecyclerView.ItemAnimator.ItemHolderInfo preInfo, RecyclerView.ItemAnimator.ItemHolderInfo info);

        void processPersistent(RecyclerView.ViewHolder viewHolder, RecyclerView.ItemAnimator.ItemHolderInfo preInfo,
                               RecyclerView.ItemAnimator.ItemHolderInfo postInfo);

        void processChanged(RecyclerView.ViewHolder viewHolder, RecyclerView.ItemAnimator.ItemHolderInfo preInfo, RecyclerView.ItemAnimator.ItemHolderInfo postInfo);
    }
}
