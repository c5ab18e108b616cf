/*
 * Concrete payment screen: inflates its layout, binds every view the base classes rely on, and
 * starts a fresh auth fetch each time it resumes. setupViews applies inset padding, wires the
 * clicks and builds the adapter, so the views found in bindViews must exist by then.
 */
package com.teldevik.fragment.payment.main;

import android.content.res.Configuration;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

public class PaymentMainFragment extends PaymentNetworkFragment {
    @Override
    protected void setupViews() {
        applyInsetPadding(frameLayout,false,false,false,false);
        applyInsetPadding(addLayout,true,true,false,false);
        applyInsetPadding(listLayout,false,false,true,true);
        bindClickListeners();
        onInitViews();

        // The adapter is created here. refreshView calls adapter.refresh, so the adapter must
        // exist before any fetch response arrives.
        setupRecyclerView();
    }

    @Override
    protected void bindViews() {
        frameLayout = rootView.findViewById(2131296386);
        // This is the view that updateBackground paints with the city image.
        backgroundLayout = (LinearLayout) rootView.findViewById(2131296385);
        addLayout = rootView.findViewById(2131296722);
        loadingLayout = rootView.findViewById(2131296820);
        listLayout = rootView.findViewById(2131296850);
        backButton = rootView.findViewById(2131296381);
        noticeText = rootView.findViewById(2131297018);
        titleText = rootView.findViewById(2131297431);
        emptyText = rootView.findViewById(2131296643);
        deleteButton = rootView.findViewById(2131296573);

        recyclerView = rootView.findViewById(2131297114);
        addButton = rootView.findViewById(2131296341);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // The city background is resolved again and applied with the new configuration before the
        // superclass handles the change.
        updateBackground(newConfig);
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onResume() {
        super.onResume();
        updateBackground(null);
        // Each resume refetches the list. loadDriverAuth shows the loading layout until
        // PaymentAuthListener redraws.
        loadDriverAuth();
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(2131493118, container, false);
    }

    @Override
    public void onStop() {
        super.onStop();
        releaseResources();
    }
}
