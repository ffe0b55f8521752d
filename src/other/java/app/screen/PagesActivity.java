/*
 * Activity whose content is a PageStack, built lazily from the subclass's createPage on first
 * access. onCreate posts setContentView to a Handler, so the stack is created and shown after the
 * current onCreate call chain returns. showPage pushes a page and reports an analytics event. A
 * back press pops a page before BaseActivity is allowed to finish.
 */
package app.screen;

import app.audio.Analytics;
import app.pages.Page;
import app.pages.PageStack;

import android.os.Bundle;
import android.os.Handler;

import kotlin.LazyKt;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import java.util.Collections;
import java.util.Map;

public abstract class PagesActivity extends BaseActivity {

    public final Lazy<PageStack> pagesContainer;

    public PagesActivity() {
        // The stack, and so createPage, is made only once, on the first getPagesContainer call.
        pagesContainer = LazyKt.lazy(new PageFactory());
    }

    public final PageStack getPagesContainer() {
        return pagesContainer.getValue();
    }

    public abstract Page<?> createPage();

    private final class PageFactory extends Lambda implements Function0<PageStack> {
        public PageFactory() {
            super(0);
        }

        @Override
        public PageStack invoke() {
            return new PageStack(PagesActivity.this, PagesActivity.this.createPage());
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The Handler uses the current thread's looper. Posting lets a subclass's onCreate finish
        // before createPage is called.
        new Handler().post(new Runnable() {

            @Override
            public final void run() {
                setContentView(getPagesContainer());
            }

        });
    }

    @Override
    public boolean shouldHandleBack() {
        // mask 1: the flag takes its default value
        return PageStack.popPageWithDefaults(getPagesContainer(), false, 1);
    }

    public final void showPage(Page<?> page) {
        if (page == null) {
            Intrinsics.throwParameterIsNullException("page");
            throw null;
        }
        getPagesContainer().pushPage(page);
        // Only the simple class name is sent, so anonymous page classes report an empty name.
        Map<String, String> singletonMap = Collections.singletonMap("name", page.getClass().getSimpleName());
        Analytics.instance.reportEvent("Screen page showed", singletonMap);
    }

    public final void clearPages() {
        // Calling this before any other access builds the stack first.
        getPagesContainer().clearCaches();
    }

}
