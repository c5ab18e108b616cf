package com.teldevik.fragment.payment.main;

import android.content.res.Configuration;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.teldevik.layout.GhostButton;

public class PaymentMainFragment extends PaymentNetworkFragment {
    /**
     * The adapter is created last, in setupRecyclerView. refreshView calls adapter.refresh, so it
     * must not run before this point.
     */
    @Override
    protected void setupViews() {
        applyInsetPadding(frameLayout,false,false,false,false);
        applyInsetPadding(addLayout,true,true,false,false);
        applyInsetPadding(listLayout,false,false,true,true);
        bindClickListeners();
        onInitViews();

        setupRecyclerView();
    }

    @Override
    protected void bindViews() {
        frameLayout = (FrameLayout) rootView.findViewById(2131296386);
        backgroundLayout = (LinearLayout) rootView.findViewById(2131296385);
        addLayout = (LinearLayout) rootView.findViewById(2131296722);
        loadingLayout = (LinearLayout) rootView.findViewById(2131296820);
        listLayout = (LinearLayout) rootView.findViewById(2131296850);
        backButton = (ImageView) rootView.findViewById(2131296381);
        noticeText = (TextView) rootView.findViewById(2131297018);
        titleText = (TextView) rootView.findViewById(2131297431);
        emptyText = (TextView) rootView.findViewById(2131296643);
        deleteButton = (ImageView) rootView.findViewById(2131296573);

        recyclerView = (RecyclerView) rootView.findViewById(2131297114);
        addButton = (GhostButton) rootView.findViewById(2131296341);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // The background is redrawn with the new configuration before the superclass handles the
        // change.
        updateBackground(newConfig);
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onResume() {
        super.onResume();
        updateBackground(null);
        // Every resume refetches the auth list from the server, so links made in the payment
        // activities show up on return.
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
