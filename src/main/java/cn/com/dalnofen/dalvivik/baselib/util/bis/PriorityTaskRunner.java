/*
 * Keeps one lazily created, process-wide list of pending tasks. Each runNext call runs at most one
 * task, the one with the highest getPriority. Enqueuing never runs anything, so working through
 * the queue takes one runNext call per task.
 */
package cn.com.dalnofen.dalvivik.baselib.util.bis;

import android.os.Bundle;

import java.util.ArrayList;

/**
 * Holds enqueued {@link cn.com.dalnofen.dalvivik.baselib.util.bis.PriorityTaskRunner.PriorityTask}s and runs them
 * one at a time, highest priority first.
 */
public class PriorityTaskRunner {
    /**
     * Volatile so the double-checked locking in getInstance publishes a fully built instance.
     */
    private static volatile PriorityTaskRunner instance;
    private ArrayList<PriorityTask> tasks = new ArrayList<>();

    private PriorityTaskRunner() {
    }

    public static PriorityTaskRunner getInstance() {
        if (instance == null) {
            synchronized (PriorityTaskRunner.class) {
                if (instance == null) {
                    instance = new PriorityTaskRunner();
                }
            }
        }
        return instance;
    }

    public void runNext(Bundle extras) {
        if (tasks.isEmpty()) {
            return;
        }
        PriorityTask runningTask = tasks.get(0);
        // The strict less-than keeps the earliest added task among ties; for priorities 3, 5, 5 in
        // that order, the first 5 runs.
        for (PriorityTask task : tasks) {
            if (runningTask.getPriority() < task.getPriority()) {
                runningTask = task;
            }
        }
        // The task is removed before it runs, so if it calls runNext from inside run it cannot be
        // chosen again.
        tasks.remove(runningTask);
        runningTask.run(extras);
    }

    public void enqueue(PriorityTask task) {
        // Uses equals, so a task enqueued twice before it runs keeps only one entry.
        if (tasks.contains(task)) {
            return;
        }
        tasks.add(task);
    }

    public interface PriorityTask {
        void run(Bundle extras);

        int getPriority();
    }
}
