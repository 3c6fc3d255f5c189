/*
 * Base for a background unit of work: subclasses implement run, and the listener then receives the
 * status and the job.
 */
package com.quaviza.util;

public abstract class Job{
    // 0 by default, 1 when the task was cancelled
    public int         status           = 0;
    public JobListener listener=null;

    protected boolean  publishProgress  = false;

    protected void notifyListener()
    {
        if ( listener != null )
            listener.onJobFinished(status, this);
    }

    protected abstract void run();
}
