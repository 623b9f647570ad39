package com.meltelix.tchy.consignee.network;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Process-wide fixed-size thread pool; the size given on the first call is kept.
 */
public class ThreadPool {

    private static ThreadPool instance;
    private final ExecutorService executor;

    private ThreadPool(int size) {
        executor = Executors.newFixedThreadPool(size);
    }

    /**
     * The size counts only on the first call. Later calls get the existing pool, whatever size
     * they pass.
     */
    public static synchronized ThreadPool getInstance(int size) {
        if (instance == null) {
            instance = new ThreadPool(size);
        }
        return instance;
    }

    public void execute(Runnable task) {
        executor.execute(task);
    }
}
