/*
 * Adapts AsyncTask to three hooks: onWorkStarting before the work, performWork on a background
 * thread, and onResultDelivered afterwards. performWork may return before any work it starts
 * asynchronously has finished.
 */
package com.teldevik.asyncTask;

import android.os.AsyncTask;

import java.util.concurrent.Executors;

public abstract class BaseAsyncTask extends AsyncTask<Void, Void, Void> {

    @Override
    protected Void doInBackground(Void... params) {
        return runBackgroundWork(params);
    }

    protected Void runBackgroundWork(Void... params) {
        performWork();
        return null;
    }

    protected abstract void onResultDelivered();

    protected abstract void onWorkStarting();

    protected abstract void performWork();

    public void start() {
        // Each start creates a new cached thread pool for this one task.
        executeOnExecutor(Executors.newCachedThreadPool());
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        deliverResult(aVoid);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        onWorkStarting();
    }

    protected void deliverResult(Void aVoid) {
        onResultDelivered();
    }
}
