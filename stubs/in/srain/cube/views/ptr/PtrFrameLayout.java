package in.srain.cube.views.ptr;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * Stand-in for the pull-to-refresh library's frame (its load-more variant), which no package
 * registry serves. Its last child is the content. Pulling the content down at its top past the
 * threshold calls the handler's onRefreshBegin; pulling it up at its bottom, while load more is
 * on, calls onLoadMoreBegin. The content stays pulled until refreshComplete.
 */
public class PtrFrameLayout extends FrameLayout {
    private PtrHandler handler;
    private boolean pullToRefresh = true;
    private boolean loadMore;
    private boolean refreshing;
    private float downY;
    private int offset;
    private final int touchSlop;
    private final int threshold;

    public PtrFrameLayout(Context context) {
        this(context, null);
    }

    public PtrFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        threshold = (int) (60 * context.getResources().getDisplayMetrics().density);
    }

    public void setPtrHandler(PtrHandler handler) {
        this.handler = handler;
    }

    protected void setPullToRefresh(boolean enable) {
        pullToRefresh = enable;
    }

    protected void setLoadMoreEnable(boolean enable) {
        loadMore = enable;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    /** Ends a refresh or a load more: the content moves back. */
    public void refreshComplete() {
        refreshing = false;
        moveContent(0);
    }

    private View content() {
        return getChildAt(getChildCount() - 1);
    }

    private boolean canPull(float dy) {
        View content = content();
        if (handler == null || refreshing || content == null) {
            return false;
        }
        return dy > 0 ? pullToRefresh && !content.canScrollVertically(-1)
                : dy < 0 && loadMore && !content.canScrollVertically(1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            float dy = ev.getY() - downY;
            return Math.abs(dy) > touchSlop && canPull(dy);
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                moveContent(canPull(dy) ? (int) (dy / 2) : 0);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                release();
                return true;
            default:
                return true;
        }
    }

    private void release() {
        if (refreshing || Math.abs(offset) < threshold) {
            if (!refreshing) {
                moveContent(0);
            }
            return;
        }
        refreshing = true;
        boolean down = offset > 0;
        moveContent(down ? threshold : -threshold);
        if (down) {
            handler.onRefreshBegin(this);
        } else {
            handler.onLoadMoreBegin(this);
        }
    }

    private void moveContent(int offset) {
        this.offset = offset;
        View content = content();
        if (content != null) {
            content.setTranslationY(offset);
        }
        onPull(offset, threshold, refreshing);
    }

    /** Told each time the content moves, e.g. to word a header. */
    protected void onPull(int offset, int threshold, boolean refreshing) {
    }
}
