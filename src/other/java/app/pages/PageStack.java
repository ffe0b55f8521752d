/*
 * Keeps a stack of pages and shows the top page's view, sliding in from the right on push and from
 * the left on pop. Views are cached per page through soft references and rebuilt whenever the
 * cache is empty. A push pauses the page it covers; a pop pauses the top page and resumes the one
 * it uncovers. The bottom page is never popped, which lets callers treat a false result as
 * unhandled back.
 */
package app.pages;

import app.resource.cache.ColorRes;
import app.slide.ViewSwitcher;

import android.content.Context;
import android.view.View;

import java.lang.ref.SoftReference;
import java.util.Stack;

public final class PageStack extends ViewSwitcher {

    public final Stack<Page<?>> pages = new Stack<>();

    public PageStack(Context context, Page<?> initialPage) {
        super(context);
        setBackgroundColor(ColorRes.bgDarkColor);
        // The first page appears without animation.
        pushPageAnimated(initialPage, false);
    }

    private Page<?> getCurrentPage() {
        return pages.empty() ? null : pages.peek();
    }

    /**
     * Rebuilds the view when the soft reference is missing or cleared and stores the new one;
     * returns null on an empty stack.
     */
    private View getCurrentPageView() {
        Page<?> currentPage = getCurrentPage();
        View view;
        if (currentPage != null) {
            Context pageContext = getContext();
            view = currentPage.getCachedView();
            if (view == null) {
                view = currentPage.createView(pageContext);
                ((Page) currentPage).cachedView = new SoftReference<>(view);
            }
        } else {
            view = null;
        }
        return view;
    }

    public final void pushPage(Page<?> page) {
        pushPageAnimated(page, true);
    }

    /**
     * Drops every cached view, then immediately rebuilds only the top one, so pages underneath
     * rebuild later when they are uncovered.
     */
    public final void clearCaches() {
        for (Page<?> page : pages) {
            SoftReference<?> cachedView = page.cachedView;
            if (cachedView != null) {
                cachedView.clear();
            }
        }
        showView(getCurrentPageView(), Side.LEFT, false);
    }

    /**
     * The page may consume back first unless skipOnBackClicked is set; with one page left, the
     * method returns false even if nothing was handled.
     */
    public final boolean popPage(boolean skipOnBackClicked) {

        if (!skipOnBackClicked) {
            Page<?> currentPage = getCurrentPage();
            if (currentPage != null && currentPage.handleBack()) {
                return true;
            }
        }

        if (pages.size() == 1) {
            return false;
        }

        Page<?> currentPage = getCurrentPage();
        if (currentPage != null) {
            currentPage.onPause();
        }
        pages.pop();
        Page<?> newCurrentPage = getCurrentPage();
        if (newCurrentPage != null) {
            newCurrentPage.onResume();
        }

        showView(getCurrentPageView(), Side.LEFT, true);

        return true;
    }

    public final void pushPageAnimated(Page<?> page, boolean useAnimation) {

        Page<?> currentPage = getCurrentPage();
        if (currentPage != null) {
            currentPage.onPause();
        }

        pages.push(page);
        getCurrentPage();

        showView(getCurrentPageView(), Side.RIGHT, useAnimation);

    }

}
