package com.quaviza.util;

/**
 * Told when a Job has run; status is 0 when it finished and 1 when it was cancelled.
 */
public interface JobListener {
    void onJobFinished(int status, Job job);
}
