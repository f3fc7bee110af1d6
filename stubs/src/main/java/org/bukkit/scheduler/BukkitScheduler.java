// Stand-in for Paper's org.bukkit.scheduler.BukkitScheduler. runTask runs the task at once; the
// stand-in server waits for the asynchronous tasks after each action, so its output keeps order.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.plugin.java.JavaPlugin;

public class BukkitScheduler {
    private final List<Thread> asyncTasks = new ArrayList<>();

    public void runTask(JavaPlugin plugin, Runnable task) {
        task.run();
    }

    public synchronized void runTaskAsynchronously(JavaPlugin plugin, Runnable task) {
        Thread thread = new Thread(task, "async task");
        asyncTasks.add(thread);
        thread.start();
    }

    /** Waits for every asynchronous task, those they start included. */
    public void awaitAsyncTasks() throws InterruptedException {
        while (true) {
            Thread next;
            synchronized (this) {
                if (asyncTasks.isEmpty()) {
                    return;
                }
                next = asyncTasks.remove(0);
            }
            next.join();
        }
    }
}
