package in.srain.cube.views.ptr;

/**
 * Stand-in for the pull-to-refresh library (its load-more variant), which no package registry
 * serves: what a PtrFrameLayout calls when the user pulls past the threshold.
 */
public abstract class PtrHandler {

    /** The content was pulled up at its bottom: load the next page. */
    public abstract void onLoadMoreBegin(PtrFrameLayout frame);

    /** The content was pulled down at its top: reload. */
    public abstract void onRefreshBegin(PtrFrameLayout frame);
}
