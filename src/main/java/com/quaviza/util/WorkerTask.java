/*
 * Runs one Job on an AsyncTask background thread and sets status 1 if the task was cancelled. It
 * then notifies the listener, either directly on the worker thread or, when the job sets
 * publishProgress, on the UI thread through onProgressUpdate.
 */
package com.quaviza.util;

import android.os.AsyncTask;

class WorkerTask extends AsyncTask {

    WorkerTask(TaskRunner base) {
        this.base = base;
    }

    final TaskRunner base;

    @Override
    protected Object doInBackground( Object[] params ) {
        return runJob( params );
    }

    protected Object[] runJob(Object... params) {
        Job job  = (Job) params[0];
        if ( job != null ) {
            job.run();
        }

        if ( isCancelled() ) {
            job.status = 1;
        }

        if ( job.publishProgress ) {
            publishProgress(job);
        } else {
            job.notifyListener();
        }
        return null;
    }

    @Override
    protected void onProgressUpdate( Object... params ) {
        Job job  = (Job) params[0];
        if ( job != null ) {
            // Cancellation is checked again because it can arrive after progress was published.
            if ( isCancelled() ) {
                job.status = 1;
            }
            job.notifyListener();
        }
    }
}
