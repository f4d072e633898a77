/*
 * A vertical pull-to-refresh container: the header, the subclass's content view and a hidden
 * footer are stacked as children in that order. The whole group scrolls, and at rest (scrollY
 * equal to mInitScrollY) only the header is hidden above the top. Touch events drag the group by
 * half the finger movement, and a release with more than half the header shown starts a refresh.
 * Reaching the list end in onScroll asks mLoadListener to load and scrolls the footer into view.
 * Every status change goes through setState, and callers end each cycle with refreshComplete or
 * loadComplete, which scroll back to rest and return to idle.
 */
package com.norvavel.commonframework.common.refreshview.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Scroller;
import android.widget.TextView;

import androidx.core.view.MotionEventCompat;

import com.norvavel.commonframework.R;
import com.norvavel.commonframework.common.refreshview.enums.RefreshViewStatus;
import com.norvavel.commonframework.common.refreshview.listener.OnLoadListener;
import com.norvavel.commonframework.common.refreshview.listener.OnPullEventListener;
import com.norvavel.commonframework.common.refreshview.listener.OnRefreshListener;
import com.norvavel.commonframework.common.refreshview.model.LogicShowRefresh;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Class:滚动式拖拉刷新控件
 */
public abstract class RefreshLayoutBase<T extends View> extends ViewGroup implements AbsListView.OnScrollListener {
    protected AttributeSet attrs;// Viewgroup 相关属性

    protected Scroller mScroller;// Viewgroup 自身的手动滚动类

    /**
     * Built by the subclass in setupContentView and added between header and footer.
     */
    protected T mContentView;
    // 获取这个View滑动的差
    protected int mYOffset;
    /**
     * Resting scroll position that hides the header: header height plus top padding, recomputed on
     * every onLayout.
     */
    protected int mInitScrollY = 0;
    /**
     * Raw screen Y of the last touch point; set on ACTION_DOWN in onInterceptTouchEvent and
     * advanced on each move in onTouchEvent.
     */
    protected int mLastY = 0;

    /**
     * Zero, so refreshComplete and loadComplete return to rest at once instead of animating.
     */
    private static final int FINISH_DURATION = 0;

    protected RefreshViewStatus mCurrentStatus = RefreshViewStatus.STATUS_IDLE;
    private boolean enableRefresh = true;

    protected OnRefreshListener mOnRefreshListener;
    protected OnLoadListener mLoadListener;

    private ImageView mArrowImageView;
    private ProgressBar mProgressBar;
    private TextView mTipsTextView;
    private TextView mTimeTextView;
    /**
     * Records which way the arrow was last turned, so rotateHeaderArrow does not restart the
     * animation for the same state on every move.
     */
    private boolean isArrowUp;
    protected View mHeaderView;            // 顶部刷新View

    protected View mFooterView;// 底部刷新View

    /**
     * Natural height of the header's content, measured unconstrained; used as the header's top
     * padding and as the scroll position that shows the refreshing header.
     */
    private int mHeaderEffectiveHeight;

    private int mScreenHeight;
    /**
     * One sixth of the screen height; the header is given a fixed height 30px larger than this.
     */
    private int mHeaderHeight;

    //是否第一次处理是否显示刷新
    private boolean isFirstDoneShowRefresh = false;

    //是否需要判断在onLayout的时候做初始化界面处理
    private boolean isInOnLayout = true;

    private boolean enableLoadMore = true;

    protected OnPullEventListener<T> mOnPullEventListener;

    private LogicShowRefresh mLogicShowRefresh;

    public RefreshLayoutBase(Context context) {
        this(context, null);
    }

    public RefreshLayoutBase(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RefreshLayoutBase(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs);
        this.attrs = attrs;
        mScroller = new Scroller(context);
        mScreenHeight = context.getResources().getDisplayMetrics().heightPixels;
        // A 1920px-tall screen gives 320, so the header is 350px tall.
        mHeaderHeight = mScreenHeight / 6;
        initLayout(context);
    }

    /**
     * The order fixes the child indexes as header, content, footer, and onLayout stacks children
     * in index order. setupContentView must assign mContentView before addView is called on it.
     */
    private void initLayout(Context context) {
        setUpHeaderView(context);
        setupContentView(context);
        setDefaultContentLayoutParams();
        addView(mContentView);
        setUpFooterView(context);

    }

    public void setEnableRefresh(boolean enableRefresh) {
        this.enableRefresh = enableRefresh;
    }

    public void setEnableLoadMore(boolean enableLoadMore) {
        this.enableLoadMore = enableLoadMore;
    }

    protected void setUpHeaderView(Context context) {
        // Inflated without attaching, so it can be measured and given fixed params before addView
        // makes it child 0.
        mHeaderView = LayoutInflater.from(context).inflate(R.layout.refreshview_pull_to_refresh_header, this, false);

        // Unspecified specs let the header report its wrap-content height before the fixed-size
        // params below replace its layout.
        int headerViewSpecWidth = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);

        int headerViewSpecHeight = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        mHeaderView.measure(headerViewSpecWidth, headerViewSpecHeight);
        mHeaderEffectiveHeight = mHeaderView.getMeasuredHeight();

        // 改变headerView的大小
        mHeaderView.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mHeaderHeight + 30));
        //设置间距
        mHeaderView.setPadding(0, mHeaderEffectiveHeight, 0, 0);
        //添加刷新View
        addView(mHeaderView);
        mArrowImageView = mHeaderView.findViewById(R.id.pull_to_arrow_image);
        mTipsTextView = mHeaderView.findViewById(R.id.pull_to_refresh_text);
        mTimeTextView = mHeaderView.findViewById(R.id.pull_to_refresh_updated_at);
        mProgressBar = mHeaderView.findViewById(R.id.pull_to_refresh_progress);
    }

    abstract protected void setupContentView(Context context);

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Width comes from the parent spec, and height is the sum of all children, so the group is
        // taller than its visible area and scrolling reveals the header or footer.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int count = this.getChildCount();
        int height = 0;
        for (int i = 0; i < count; i++) {
            View child = this.getChildAt(i);
            this.measureChild(child, widthMeasureSpec, heightMeasureSpec);
            height += child.getMeasuredHeight();
        }
        this.setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // 布局从顶部的padding开始
        int top = getPaddingTop();
        // 逐个布局
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // 把每个控件放到从上到下的位置
            child.layout(0, top, child.getMeasuredWidth(), top + child.getMeasuredHeight());
            // 在for循环中累加增高
            top += child.getMeasuredHeight();
        }


        // Recomputed on every layout so the rest position follows the header's measured size.
        mInitScrollY = mHeaderView.getMeasuredHeight() + getPaddingTop();

        // Together with isFirstDoneShowRefresh, this limits the positioning below to the first
        // layout; later layouts keep the current scroll.
        if (!isInOnLayout) {
            return;
        }

        if (isFirstDoneShowRefresh) {
            return;
        }
        // Without an earlier beginRefresh call, the header simply starts hidden.
        if (mLogicShowRefresh == null) {
            scrollTo(0, mInitScrollY);
            isFirstDoneShowRefresh = true;
            return;
        }
        if (!mLogicShowRefresh.isShowRefresh()) { //未显示刷新
            scrollTo(0, mInitScrollY);
        } else //显示刷新
        {
            // Prevents a second listener call for the same stored request.
            if (!mLogicShowRefresh.isShowRefreshCalled()) {
                if (mOnRefreshListener != null) {
                    mLogicShowRefresh.setIsShowRefreshCalled(true);
                    scrollTo(0, mHeaderEffectiveHeight);
                    mTipsTextView.setText(R.string.pull_to_refresh_refreshing_label);
                    mArrowImageView.clearAnimation();
                    mArrowImageView.setVisibility(View.GONE);
                    mProgressBar.setVisibility(View.VISIBLE);

                    setState(RefreshViewStatus.STATUS_REFRESHING);

                    // The listener runs one second after the header is shown, outside the layout
                    // pass.
                    postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mOnRefreshListener.onRefresh();
                        }
                    }, 1000);
                } else {
                    // No listener to refresh for: rest with the header hidden.
                    scrollTo(0, mInitScrollY);
                }

            }
        }
        isFirstDoneShowRefresh = true;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    protected void setUpFooterView(Context context) {
        mFooterView = LayoutInflater.from(context).inflate(R.layout.refreshview_pull_to_refresh_footer, this, false);
        // Starts GONE; showFooterView makes it visible when a load begins.
        mFooterView.setVisibility(View.GONE);
        addView(mFooterView);
    }

    protected void setDefaultContentLayoutParams() {
        mContentView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setOnPullEventListener(OnPullEventListener<T> listener) {
        mOnPullEventListener = listener;
    }

    @Override
    public void computeScroll() {
        // While the Scroller runs, each drawing pass copies its position into scrollTo and
        // requests another frame until it finishes.
        if (mScroller.computeScrollOffset()) {
            scrollTo(mScroller.getCurrX(), mScroller.getCurrY());
            this.postInvalidate();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (MotionEventCompat.getActionMasked(event)) {
            case MotionEvent.ACTION_MOVE:
                // mLastY is not advanced here, so until onTouchEvent takes over, the offset is
                // measured from the ACTION_DOWN point.
                mYOffset = (int) event.getRawY() - mLastY;
                //如果不可以刷新，跳出
                if (!enableRefresh) {
                    break;
                }
                // 是否已经下滑
                int touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
                // The gesture is taken from the content only when the subclass's isTop holds and
                // the finger has moved down more than the system touch slop.
                if (isTop() && mYOffset > 0 && mYOffset > touchSlop) {
                    return true;
                }
                // While refreshing or loading, every move is taken, so the content can't be
                // scrolled under the header or footer.
                if (mCurrentStatus == RefreshViewStatus.STATUS_REFRESHING || mCurrentStatus == RefreshViewStatus.STATUS_LOADING) {
                    return true;
                }
                break;
            case MotionEvent.ACTION_DOWN:
                // Down is always passed on to the content; only its position is kept.
                mLastY = (int) event.getRawY();
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                break;
            default:
                break;
        }
        return false;
    }

    // 根据每次Move相对于上次触摸点Y轴的差值（减半）整体上移或下移
    // 松手时根据滚动位置决定是否刷新，并由Scroller的startScroll实现回弹
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                break;
            case MotionEvent.ACTION_MOVE:
                //刷新或者加载心时候，不处理
                if (mCurrentStatus == RefreshViewStatus.STATUS_LOADING || mCurrentStatus == RefreshViewStatus.STATUS_REFRESHING) {
                    break;
                }
                int y = (int) event.getRawY();
                mYOffset = y - mLastY;
                if (mCurrentStatus != RefreshViewStatus.STATUS_LOADING) {
                    // Halving damps the drag: a 40px finger move scrolls the group 20px.
                    changeScrollY(mYOffset / 2);
                }
                rotateHeaderArrow();
                changeTips();
                // Updating mLastY makes the next offset relative to this move rather than to the
                // down point.
                mLastY = y;
                break;
            case MotionEvent.ACTION_UP:
                //刷新或者加载时，松手也不处理
                if (mCurrentStatus == RefreshViewStatus.STATUS_LOADING || mCurrentStatus == RefreshViewStatus.STATUS_REFRESHING) {
                    break;
                }
                // On release, doRefresh decides between starting a refresh and springing back,
                // based on the current scroll position.
                doRefresh();
                break;
            default:
                break;
        }
        // Returning true keeps the rest of the gesture coming here.
        return true;
    }


    private void startScroll(int dy) {
        // Animates by dy from the current position with the Scroller's default duration;
        // computeScroll applies the frames.
        mScroller.startScroll(getScrollX(), getScrollY(), 0, dy);
        invalidate();
    }

    // 根据Y轴差值滚动，并按滚动位置更新下拉/释放状态
    protected void changeScrollY(int yOffset) {
        int scrollY = getScrollY();
        // Pulling down lowers scrollY but never to or below the top padding, and pushing up raises
        // it no further than mInitScrollY. With zero padding, scrollY 10 and an offset of 20, the
        // result would be -10, so the move is dropped.
        if (yOffset > 0 && scrollY - yOffset > getPaddingTop()) {
            // 可以下拉刷新时
            scrollBy(0, -yOffset);
        } else if (yOffset < 0 && scrollY - yOffset <= mInitScrollY) {
            scrollBy(0, -yOffset);
        }


        int newScrollY = getScrollY();


        // Thresholds sit at half the rest position: with mInitScrollY 350, scrollY 150 gives
        // release-to-refresh and 200 gives pull-to-refresh, while 175 or 0 leaves the status
        // unchanged.
        if (newScrollY > 0 && newScrollY < (mInitScrollY / 2)) {
            setState(RefreshViewStatus.STATUS_RELEASE_TO_REFRESH);
        } else if (newScrollY > 0 && newScrollY > (mInitScrollY / 2)) {
            setState(RefreshViewStatus.STATUS_PULL_TO_REFRESH);
        }
    }

    protected void rotateHeaderArrow() {

        if (mCurrentStatus == RefreshViewStatus.STATUS_REFRESHING) {

            return;
        }
        // Skips the animation when the arrow already points the way the current status needs.
        if (mCurrentStatus == RefreshViewStatus.STATUS_PULL_TO_REFRESH && !isArrowUp) {

            return;
        }
        if (mCurrentStatus == RefreshViewStatus.STATUS_RELEASE_TO_REFRESH && isArrowUp) {

            return;
        }
        mProgressBar.setVisibility(View.GONE);
        mArrowImageView.setVisibility(View.VISIBLE);
        float pivotX = mArrowImageView.getWidth() / 2f;
        float pivotY = mArrowImageView.getHeight() / 2f;
        float fromDegrees = 0f;
        float toDegrees = 0f;
        // Pull turns the arrow from 180 to 360 degrees and release turns it from 0 to 180;
        // fillAfter keeps the end angle once the 100ms animation finishes.
        if (mCurrentStatus == RefreshViewStatus.STATUS_PULL_TO_REFRESH) {
            fromDegrees = 180f;
            toDegrees = 360f;
        } else if (mCurrentStatus == RefreshViewStatus.STATUS_RELEASE_TO_REFRESH) {
            fromDegrees = 0f;
            toDegrees = 180f;
        }

        RotateAnimation animation = new RotateAnimation(fromDegrees, toDegrees, pivotX, pivotY);
        animation.setDuration(100);
        animation.setFillAfter(true);
        mArrowImageView.startAnimation(animation);
        isArrowUp = mCurrentStatus == RefreshViewStatus.STATUS_RELEASE_TO_REFRESH;
    }

    protected void changeTips() {
        if (mCurrentStatus == RefreshViewStatus.STATUS_PULL_TO_REFRESH) {
            mTipsTextView.setText(R.string.pull_to_refresh_pull_label);
        } else if (mCurrentStatus == RefreshViewStatus.STATUS_RELEASE_TO_REFRESH) {
            mTipsTextView.setText(R.string.pull_to_refresh_release_label);
        }
    }

    public void setOnRefreshListener(OnRefreshListener onRefreshListener) {
        mOnRefreshListener = onRefreshListener;
    }

    public void setOnLoadListener(OnLoadListener onLoadListener) {
        mLoadListener = onLoadListener;
    }


    public void refreshComplete() {

        // Ignored unless a refresh is running, so repeated or stray calls do nothing.
        if (mCurrentStatus != RefreshViewStatus.STATUS_REFRESHING) {
            return;
        }
        mArrowImageView.setVisibility(View.VISIBLE);
        mProgressBar.setVisibility(View.GONE);
        // With a duration of FINISH_DURATION (0), the next computeScroll jumps straight to
        // mInitScrollY.
        mScroller.startScroll(getScrollX(), getScrollY(), 0, mInitScrollY - getScrollY(), FINISH_DURATION);
        setState(RefreshViewStatus.STATUS_IDLE);
        invalidate();
        updateHeaderTimeStamp();
    }

    public void loadComplete() {
        // Ignored unless a load is running.
        if (mCurrentStatus != RefreshViewStatus.STATUS_LOADING) {
            return;
        }
        // Posted rather than run inline; it scrolls back to rest, which hides the footer below the
        // visible area, and returns to idle.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                startScroll(mInitScrollY - getScrollY());
                setState(RefreshViewStatus.STATUS_IDLE);
            }
        }, FINISH_DURATION);
    }

    private void changeHeaderViewStatus() {
        int scrollY = getScrollY();
        //回弹到初始状态 要滚动的距离
        int dy;
        // With mInitScrollY 350, a release at scrollY 100 shows more than half the header and
        // starts a refresh, while a release at 250 scrolls down by 100 back to rest.
        if (scrollY < (mInitScrollY / 2)) {
            showHeader(scrollY);
        } else {
            dy = mInitScrollY - scrollY;
            mScroller.startScroll(getScrollX(), scrollY, 0, dy);
            setState(RefreshViewStatus.STATUS_IDLE);
        }
        invalidate();
    }

    private void showHeader(int scrollY) {
        // The target is the header's top padding, which is mHeaderEffectiveHeight, reached over
        // 250ms.
        int dy = mHeaderView.getPaddingTop() - scrollY;
        mScroller.startScroll(getScrollX(), scrollY, 0, dy, 250);
        setState(RefreshViewStatus.STATUS_REFRESHING);
        mTipsTextView.setText(R.string.pull_to_refresh_refreshing_label);
        mArrowImageView.clearAnimation();
        mArrowImageView.setVisibility(View.GONE);
        mProgressBar.setVisibility(View.VISIBLE);
    }

    private void updateHeaderTimeStamp() {//更新 HeaderView 时间
        mTimeTextView.setText(R.string.pull_to_refresh_update_time_label);
        // The default instance is cast to SimpleDateFormat so a time-only pattern can be applied,
        // and the time is appended after the label text.
        SimpleDateFormat dateFormat = (SimpleDateFormat) SimpleDateFormat.getInstance();
        dateFormat.applyPattern("HH:mm:ss");
        mTimeTextView.append(dateFormat.format(new Date()));
    }

    public T getContentView() {

        return mContentView;
    }

    public RefreshViewStatus getCurrentRefreshViewStatus() {
        return mCurrentStatus;
    }

    public View getHeaderView() {
        return mHeaderView;
    }

    public View getFooterView() {
        return mFooterView;
    }

    abstract protected boolean isTop();

    abstract protected boolean isBottom();

    /**
     * Last values reported to onScroll, kept as fields.
     */
    private int currentFirstVisibleItem;
    private int currentVisibleItemCount;
    private int currentTotalItemCount;

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        currentFirstVisibleItem = firstVisibleItem;
        currentVisibleItemCount = visibleItemCount;
        currentTotalItemCount = totalItemCount;
        // The last item is reached when first + visible == total. Loading also requires load more
        // enabled, more items than fit, isBottom(), idle status, no downward finger movement and a
        // scroller not above rest.
        boolean isBottom = currentFirstVisibleItem + currentVisibleItemCount == currentTotalItemCount;
        //最后一个完全显示，加载
        if (enableLoadMore && isBottom && currentTotalItemCount > 0 && mLoadListener != null) {
            // Loads only when the subclass's isBottom agrees and there are more items than are
            // visible, so a list that fits on screen never loads.
            boolean doLoadMore = isBottom() && (currentTotalItemCount > currentVisibleItemCount);
            if (doLoadMore) {
                boolean shouldDoLoadMoreAnim = mScroller.getCurrY() <= mInitScrollY && mYOffset <= 0 && mCurrentStatus == RefreshViewStatus.STATUS_IDLE;
                if (shouldDoLoadMoreAnim) {
                    doLoadMore();
                }
            }
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    protected void doRefresh() {
        changeHeaderViewStatus();
        // changeHeaderViewStatus sets REFRESHING only for a release past half the header, so the
        // listener is called only then, posted to run after the scroll has started.
        if (mCurrentStatus == RefreshViewStatus.STATUS_REFRESHING) {
            if (mOnRefreshListener != null) {
                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mOnRefreshListener.onRefresh();

                    }
                }, 0);
            }
        }
    }


    protected void doLoadMore() {
        if (mLoadListener == null) {
            return;
        }
        // The footer is shown only when the listener returns true; returning false declines the
        // load and the status stays idle.
        if (mLoadListener.onLoadMore()) {
            showFooterView();
        }
    }

    protected void showFooterView() {

        if (mFooterView.getVisibility() != View.VISIBLE) {
            mFooterView.setVisibility(View.VISIBLE);
        }
        // Scrolls down by the footer's measured height, then sets loading, which blocks drags and
        // further loads until loadComplete.
        startScroll(mFooterView.getMeasuredHeight());
        setState(RefreshViewStatus.STATUS_LOADING);
    }


    /**
     * Every status change passes through here, so mOnPullEventListener sees each transition; being
     * final, it cannot be overridden to skip the notification.
     */
    final void setState(RefreshViewStatus state) {
        mCurrentStatus = state;
        if (mOnPullEventListener != null) {
            mOnPullEventListener.onPullEvent(state);
        }
    }

    /**
     * 显示刷新
     *
     * @param showRefresh 尚未完成首次布局时，true：布局时显示刷新并回调刷新；false：不显示刷新
     */
    public void beginRefresh(boolean showRefresh) {
        // After the first layout, the refresh is shown at once and the listener is called directly
        // with no null check, so mOnRefreshListener must already be set. Before the first layout,
        // the request is stored and onLayout acts on it.
        if (isFirstDoneShowRefresh) {
            isInOnLayout = false;
            scrollTo(0, mHeaderEffectiveHeight);
            mTipsTextView.setText(R.string.pull_to_refresh_refreshing_label);
            mArrowImageView.clearAnimation();
            mArrowImageView.setVisibility(View.GONE);
            mProgressBar.setVisibility(View.VISIBLE);
            //目前状态为刷新状态
            setState(RefreshViewStatus.STATUS_REFRESHING);
            mOnRefreshListener.onRefresh();
        } else {
            //首次布局时再处理是否显示刷新
            mLogicShowRefresh = new LogicShowRefresh(showRefresh, false);
        }
    }
}
