/*
 * Looks up each of SearchActivity's twelve bound views by id in a layout root and assigns it to
 * the matching field, with no listeners attached; unbind sets every field back to null. Every
 * lookup is required, so a layout missing any of these ids makes the constructor throw, and it
 * must run after the content view is set.
 */
package com.dorvezo.bookfree.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorvezo.bookfree.R;
import com.dorvezo.bookfree.view.recyclerview.MyRecyclerView;
import com.dorvezo.bookfree.view.tagview.SearchTagListView;

public class SearchActivity_ViewBinding implements Unbinder {

    private SearchActivity target;

    @UiThread
    public SearchActivity_ViewBinding(SearchActivity target) {
        // Searches from the window's decor view, which covers the whole content layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SearchActivity_ViewBinding(SearchActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType also checks the type, throwing when the view is not an EditText.
        target.editSearch = Utils.findRequiredViewAsType(source, R.id.edit_search, "field 'editSearch'", EditText.class);
        // Fields typed as plain View need no cast, so findRequiredView alone is used.
        target.btnClear = Utils.findRequiredView(source, R.id.btn_clear, "field 'btnClear'");
        target.btnBack = Utils.findRequiredView(source, R.id.btn_back, "field 'btnBack'");
        target.btnSearch = Utils.findRequiredView(source, R.id.btn_search, "field 'btnSearch'");
        target.btnDelete = Utils.findRequiredView(source, R.id.btn_delete, "field 'btnDelete'");
        target.hotLayout = Utils.findRequiredView(source, R.id.hot_layout, "field 'hotLayout'");
        target.hotListView = Utils.findRequiredViewAsType(source, R.id.hot_list_view, "field 'hotListView'", SearchTagListView.class);
        target.lastLayout = Utils.findRequiredView(source, R.id.last_layout, "field 'lastLayout'");
        target.lastListView = Utils.findRequiredViewAsType(source, R.id.last_list_view, "field 'lastListView'", SearchTagListView.class);
        target.sameBookRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'sameBookRecyclerView'", MyRecyclerView.class);
        target.container = Utils.findRequiredView(source, R.id.container, "field 'container'");
        target.errorView = Utils.findRequiredView(source, R.id.error_view, "field 'errorView'");
    }

    @Override
    @CallSuper
    public void unbind() {
        SearchActivity target = this.target;
        // A second unbind throws, because the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // No listeners were attached, so clearing the fields is all there is to undo.
        target.editSearch = null;
        target.btnClear = null;
        target.btnBack = null;
        target.btnSearch = null;
        target.btnDelete = null;
        target.hotLayout = null;
        target.hotListView = null;
        target.lastLayout = null;
        target.lastListView = null;
        target.sameBookRecyclerView = null;
        target.container = null;
        target.errorView = null;
    }
}
