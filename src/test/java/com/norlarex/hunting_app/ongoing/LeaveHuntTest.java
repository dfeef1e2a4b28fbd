/*
 * Checks that Back on the ongoing-hunt screen enqueues one unsubscribe work request without yet
 * marking the unsubscribe done. It then runs that worker directly against the local backend and
 * checks that it succeeds and sets the unsubscribed flag in the prefs.
 */
package com.norlarex.hunting_app.ongoing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.WorkerFactory;
import androidx.work.WorkerParameters;
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor;

import com.norlarex.hunting_app.service.UnsubscribeNotificationWorker;

import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import org.junit.Test;

/** J22: leaving the hunt with Back queues the unsubscribe work; J39: that worker unsubscribes at the server and stores the outcome IntroActivity reads. */
public class LeaveHuntTest extends OngoingTest {

    @Test
    public void backQueuesUnsubscribeWorkThatUnsubscribesAtTheServer() throws Exception {
        String tag = UnsubscribeNotificationWorker.class.getName();
        // Counts work with this tag before Back, so the assertion only counts the request that
        // Back adds.
        int queued = WorkManager.getInstance(app).getWorkInfosByTag(tag).get().size();
        main.getOnBackPressedDispatcher().onBackPressed();
        List<WorkInfo> work = WorkManager.getInstance(app).getWorkInfosByTag(tag).get();
        assertEquals(queued + 1, work.size());
        // Queuing alone must not set the flag; it changes only once the worker has run.
        assertFalse(prefs.getNotificationsUnsubscribed());

        Executor executor = Executors.newSingleThreadExecutor();
        // Builds WorkerParameters by hand with the queued request's id, empty input, no tags, zero
        // run attempts and a single-thread executor, so the worker runs at once instead of waiting
        // on WorkManager scheduling.
        WorkerParameters params = new WorkerParameters(work.get(0).getId(), Data.EMPTY, List.of(), new WorkerParameters.RuntimeExtras(), 0,
                executor, new WorkManagerTaskExecutor(executor), WorkerFactory.getDefaultWorkerFactory(), null, null);
        com.google.common.util.concurrent.ListenableFuture<ListenableWorker.Result> running = new UnsubscribeNotificationWorker(app, params).startWork();
        // Polls isDone first, so get() returns the finished Result without blocking.
        waitUntil(running::isDone);
        ListenableWorker.Result result = running.get();
        assertEquals(ListenableWorker.Result.success(), result);
        assertTrue(prefs.getNotificationsUnsubscribed());
    }
}
