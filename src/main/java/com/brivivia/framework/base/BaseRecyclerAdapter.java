/*
 * Holds the data items for a RecyclerView and treats the first mHeaderNum adapter positions as
 * header rows, so data indexes and adapter positions differ by that count. Subclasses supply
 * getItemId so items can be found or removed by string ID. They also call super.onBindViewHolder
 * so each bound row gets click handlers. Those handlers read the holder's adapter position when
 * the event fires, subtract the header count, and pass the data index and item to the listener.
 * refreshAllData and showMoreData keep a page counter that is 1 after a refresh and rises by one
 * per non-empty page.
 */
package com.brivivia.framework.base;

import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView 适配基类
 */
public abstract class BaseRecyclerAdapter<M, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    /**
     * Page counter: 0 before any refresh, set to 1 by refreshAllData and raised by showMoreData
     * only when a page has items.
     */
    protected int mPageIndex = 0;
    /**
     * 数据
     */
    protected List<M> mDatas = new ArrayList<>();
    /**
     * 监听器
     */
    protected OnItemClickListener mClickListener;
    /**
     * 监听器
     */
    protected OnItemLongClickListener mLongClickListener;

    /**
     * 头 item 数量
     */
    protected int mHeaderNum;


    /**
     * 头数量
     */
    public int getHeaderNum() {
        return mHeaderNum;
    }

    /**
     * 头数量
     *
     * @param headerNum 头数量
     */
    public void setHeaderNum(int headerNum) {
        // Must equal the number of header rows the subclass renders, because deleteItemById and
        // the click handlers use it to convert between data index and adapter position.
        this.mHeaderNum = headerNum;
    }

    /**
     * 获取所有数据
     */
    public List<M> getDatas() {
        return mDatas;
    }

    /**
     * 添加多条数据
     */
    public void addDatas(List<M> model) {
        // Null or empty lists are ignored; addDatas, addData, updateData, deleteDataById and
        // deleteData change only the list and do not notify the RecyclerView.
        if (model != null && model.size() > 0) {
            mDatas.addAll(model);
        }
    }

    /**
     * 添加数据
     */
    public void addData(M m) {
        if (m != null) {
            mDatas.add(m);
        }
    }

    /**
     * 更新数据
     */
    public void updateData(int index, M m) {
        // Out-of-range indexes are ignored without error; a null m is stored as given.
        if (mDatas != null && mDatas.size() > 0 && index > -1 && index < mDatas.size()) {
            mDatas.set(index, m);
        }
    }

    /**
     * 通过ID删除一条数据
     */
    public void deleteItemById(String id) {
        int index = deleteDataById(id);
        if (index >= 0) {
            // Converts the data index back to an adapter position: with one header, removing data
            // index 2 notifies position 3.
            notifyItemRemoved(index + getHeaderNum());
        }
    }

    /**
     * 通过ID删除一条数据，不刷新界面，返回被删除数据的索引
     */
    public int deleteDataById(String id) {
        if (mDatas != null && mDatas.size() > 0) {
            int n, count = mDatas.size();
            M model;
            for (n = 0; n < count; n++) {
                model = mDatas.get(n);
                // With the default getItemId every ID is null, and TextUtils.equals treats two
                // nulls as equal, so a null id matches the first item.
                if (TextUtils.equals(getItemId(model), id)) {
                    mDatas.remove(model);
                    // Returns the index the item had before it was removed.
                    return n;
                }
            }
        }
        return -1;
    }

    /**
     * 通过ID查找一条数据
     */
    public M getDataById(String id) {
        int index = getIndexById(id);
        if (index >= 0) {
            return getDataAtIndex(index);
        } else {
            return null;
        }
    }

    /**
     * 通过ID查找索引
     */
    public int getIndexById(String id) {
        if (mDatas != null && mDatas.size() > 0) {
            int n, count = mDatas.size();
            M model;
            for (n = 0; n < count; n++) {
                model = mDatas.get(n);
                if (TextUtils.equals(getItemId(model), id)) {
                    return n;
                }
            }
        }
        return -1;
    }

    /**
     * 通过索引给出数据
     */
    public M getDataAtIndex(int index) {
        // Returns null instead of throwing for a negative or too large index, so a stale index
        // from a click yields a null model.
        if (mDatas != null && index >= 0 && index < mDatas.size()) {
            return mDatas.get(index);
        }
        return null;
    }


    /**
     * 获取数据对应的索引
     */
    public int getDataIndex(M data) {
        if (data != null) {
            // Uses the items' equals, so the index of the first equal item is returned.
            return mDatas.indexOf(data);
        } else {
            return -1;
        }
    }

    /**
     * 删除一条数据
     */
    public boolean deleteData(M data) {
        if (mDatas != null && data != null) {
            return mDatas.remove(data);
        }
        return false;
    }


    /**
     * 删除所有数据
     */
    public void clearDatas() {
        if (mDatas != null) {
            mDatas.clear();
        }
        // Notifies even when the list was already empty.
        notifyDataSetChanged();
    }

    /**
     * 获取数据数量
     */
    @Override
    public int getItemCount() {
        // Counts only data items; mHeaderNum is not added here.
        if (mDatas != null) {
            return mDatas.size();
        }
        return 0;
    }

    /**
     * 获取当前页索引
     */
    public int getPageIndex() {
        return mPageIndex;
    }

    /**
     * 获取下个页索引
     */
    public int getNextPageIndex() {
        // Page to request next: 2 right after a refresh, 3 after one more non-empty page.
        return mPageIndex + 1;
    }

    /**
     * 刷新全部数据
     */
    public void refreshAllData(List<M> model) {
        // clearDatas already notifies once; the second notify below shows the newly added items.
        clearDatas();
        addDatas(model);
        notifyDataSetChanged();

        // Reset to 1 even if the refreshed list is empty.
        mPageIndex = 1;
    }

    /**
     * 加载分页数据
     */
    public void showMoreData(List<M> model) {
        // A null or empty page leaves both the list and mPageIndex unchanged, so getNextPageIndex
        // keeps returning the same page.
        if (model != null && model.size() > 0) {
            addDatas(model);
            notifyDataSetChanged();

            mPageIndex++;
        }
    }


    /**
     * 绑定
     */
    @Override
    public void onBindViewHolder(VH holder, int position) {
        // Subclasses that override this must call super, or item clicks never reach the listeners.
        bindItemClickListener(holder, position);
    }

    /**
     * 绑定监听事件
     */
    protected void bindItemClickListener(VH holder, int position) {
        if (mClickListener != null) {
            // A new handler is built on every bind and replaces the one on the reused itemView;
            // with no listener registered, the view keeps whatever handler it had before.
            ItemOnClickListener listener = new ItemOnClickListener(this, mClickListener, holder);
            holder.itemView.setOnClickListener(listener);
        }
        if (mLongClickListener != null) {
            ItemOnLongClickListener listener = new ItemOnLongClickListener(this, mLongClickListener, holder);
            holder.itemView.setOnLongClickListener(listener);
        }
    }


    /**
     * 设置监听器
     */
    public void setItemClickListener(OnItemClickListener listener) {
        this.mClickListener = listener;
    }

    /**
     * 设置监听器
     */
    public void setLongClickListener(OnItemLongClickListener listener) {
        this.mLongClickListener = listener;
    }

    protected String getItemId(M m) {
        return null;
    }

    /**
     * 点击监听器
     */
    public interface OnItemClickListener<M> {
        /**
         * position is the data index, already reduced by the header count; model is null if no
         * item sits at that index.
         */
        void onItemClicked(int position, M model);
    }

    /**
     * 长点击监听器
     */
    public interface OnItemLongClickListener<M> {
        /**
         * The result is returned from onLongClick, so true marks the long press as consumed.
         */
        boolean onItemLongClicked(int position, M model);
    }

    /**
     * 点击监听器
     */
    protected static class ItemOnClickListener implements View.OnClickListener {

        private BaseRecyclerAdapter mBaseRecyclerAdapter;
        private OnItemClickListener mListener;
        private RecyclerView.ViewHolder mHolder;

        public ItemOnClickListener(BaseRecyclerAdapter baseRecyclerAdapter, OnItemClickListener listener, RecyclerView.ViewHolder holder) {
            this.mBaseRecyclerAdapter = baseRecyclerAdapter;
            this.mListener = listener;
            this.mHolder = holder;
        }

        @Override
        public void onClick(View v) {
            // 点击时再取位置（删除后未重新绑定的行，绑定时的位置已过期），减去头部数量即数据索引
            int position = mHolder.getAdapterPosition() - mBaseRecyclerAdapter.getHeaderNum();
            // Header rows and holders with no adapter position give a negative index and are
            // skipped: with two headers, adapter position 1 gives -1.
            if (mListener != null && position >= 0) {
                mListener.onItemClicked(position, mBaseRecyclerAdapter.getDataAtIndex(position));
            }
        }
    }

    /**
     * 长点击监听器
     */
    protected static class ItemOnLongClickListener implements View.OnLongClickListener {
        private BaseRecyclerAdapter mBaseRecyclerAdapter;
        private OnItemLongClickListener mListener;
        private RecyclerView.ViewHolder mHolder;

        public ItemOnLongClickListener(BaseRecyclerAdapter baseRecyclerAdapter, OnItemLongClickListener listener, RecyclerView.ViewHolder holder) {
            this.mBaseRecyclerAdapter = baseRecyclerAdapter;
            this.mListener = listener;
            this.mHolder = holder;
        }

        @Override
        public boolean onLongClick(View v) {
            // Same position conversion as the click handler, done at event time.
            int position = mHolder.getAdapterPosition() - mBaseRecyclerAdapter.getHeaderNum();
            if (mListener != null && position >= 0) {
                return mListener.onItemLongClicked(position, mBaseRecyclerAdapter.getDataAtIndex(position));
            }
            // Header rows, unplaced holders and a missing listener report the long press as not
            // consumed.
            return false;
        }
    }
}
