package app.list.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.brivivia.framework.base.BaseRecyclerAdapter;

import app.net.model.PageResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

/**
 * 分页：第一页 lastid 为"0"；滑到底自动加载下一页并带上一页的 lastid；hasnext=0 后不再加载；刷新回到第一页
 */
@RunWith(RobolectricTestRunner.class)
public class ListPagingTest {

    public static class PagePresenter extends ListPresenter<ListPresenter.ListView, String> {
        final List<String> asked = new CopyOnWriteArrayList<>();
        volatile boolean failing;

        PagePresenter(ListPresenter.ListView view) {
            super(view);
        }

        @Override
        public PageResponse<String> fetchPage(int page, String lastId) {
            asked.add(page + ":" + lastId);
            if (failing) {
                return null;
            }
            PageResponse<String> response = new PageResponse<>();
            response.list = page == 1 ? Arrays.asList("a", "b") : Arrays.asList("c");
            response.lastId = page == 1 ? "b" : "c";
            response.hasNext = page == 1 ? 1 : 0;
            return response;
        }
    }

    public static class PageFragment extends BaseListFragment<PagePresenter, String> {
        PagePresenter presenter;
        boolean failing, autoLoad = true;

        @Override
        protected PagePresenter initPresenter() {
            presenter = new PagePresenter(this);
            presenter.failing = failing;
            return presenter;
        }

        @Override
        public boolean isAutoLoadEnabled() {
            return autoLoad;
        }

        @Override
        public BaseRecyclerAdapter createAdapter() {
            return new BaseRecyclerAdapter<String, RecyclerView.ViewHolder>() {
                @Override
                public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                    return new RecyclerView.ViewHolder(new TextView(parent.getContext())) {
                    };
                }
            };
        }
    }

    private static void idleUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        Thread.sleep(50);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    @Test
    public void loadsNextPagesUntilLastAndRefreshRestartsAtFirst() throws InterruptedException {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        PageFragment fragment = new PageFragment();
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, fragment).commitNow();

        idleUntil(() -> fragment.adapter.getItemCount() == 3);
        assertEquals(Arrays.asList("1:0", "2:b"), fragment.presenter.asked);
        assertEquals(2, fragment.adapter.getPageIndex());

        fragment.presenter.refresh();
        idleUntil(() -> fragment.presenter.asked.size() == 4);
        assertEquals(Arrays.asList("1:0", "2:b", "1:0", "2:b"), fragment.presenter.asked);
        assertEquals(3, fragment.adapter.getItemCount());
    }

    @Test
    public void failedLoadsCanBeRetriedAndTheNextPageKeepsTheLastId() throws InterruptedException {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        PageFragment fragment = new PageFragment();
        fragment.failing = true;
        fragment.autoLoad = false;
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, fragment).commitNow();
        idleUntil(() -> fragment.presenter.asked.size() == 1);
        // 第一页失败后可下拉刷新重试
        assertTrue(fragment.refreshLayout.isEnabled());

        fragment.presenter.failing = false;
        fragment.presenter.refresh();
        idleUntil(() -> fragment.adapter.getItemCount() == 2);
        // 刷新失败后，点"加载更多"仍接着第一页的 lastid
        fragment.presenter.failing = true;
        fragment.presenter.refresh();
        idleUntil(() -> fragment.presenter.asked.size() == 3);
        fragment.presenter.failing = false;
        fragment.recyclerView.findViewHolderForAdapterPosition(2).itemView.performClick();
        idleUntil(() -> fragment.adapter.getItemCount() == 3);
        assertEquals(Arrays.asList("1:0", "1:0", "1:0", "2:b"), fragment.presenter.asked);
    }
}
