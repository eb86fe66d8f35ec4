package com.d.b;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Stand-in for the background executor of an unidentified helper library (com.d.b.a_2, as the app
 * calls it): a() gives the one instance, and a(task) runs the task's a() on its worker thread.
 */
public class a_2 {
    private static a_2 instance;

    // A daemon worker, so a pending task never keeps the process alive.
    private final ExecutorService executor = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "background-task");
            thread.setDaemon(true);
            return thread;
        }
    });

    public static synchronized a_2 a() {
        if (instance == null) {
            instance = new a_2();
        }
        return instance;
    }

    public void a(final com.d.a.a_2 task) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                task.a();
            }
        });
    }
}
