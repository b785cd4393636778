/*
 * Shows a document navigation screen: the fragment_document_nav layout, with the toolbar when
 * enabled, is passed with navDoc to a DocumentNavView, and that view's content view becomes the
 * fragment's view.
 */
package com.prirero.android.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.prirero.android.R;
import com.prirero.android.models.navdoc.DocumentNavDoc;

import o.DocumentNavView;

public class DocumentNavFragment extends NavFragment<DocumentNavDoc, DocumentNavView> {

    /**
     * Reload does nothing on this screen.
     */
    @Override
    protected void onReloadTriggered() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        ViewGroup rootView = (ViewGroup) inflateFragmentView(inflater, container, R.layout.fragment_document_nav);
        // Built on each onCreateView, so a recreated view gets a fresh DocumentNavView.
        navView = new DocumentNavView(this, navDoc, rootView);
        return navView.getContentView();
    }
}
