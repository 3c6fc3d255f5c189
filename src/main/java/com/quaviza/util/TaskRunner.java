package com.quaviza.util;

public class TaskRunner {
    // This one holds a reference to an existing Task so that we can cancel it if we want.
    WorkerTask  currentTask = null;

    /**
     * Only one job runs at a time. Any earlier task is cancelled before the new one starts.
     */
    public void execute(Job job){
        if ( job != null) {
            if (currentTask != null) {
                currentTask.cancel(true);
            }
            currentTask = new WorkerTask(this);
            currentTask.execute(job);
        }
    }

    public void cancel(){
        if ( currentTask != null ) {
            currentTask.cancel(true);
        }
        currentTask = null;

    }

}
