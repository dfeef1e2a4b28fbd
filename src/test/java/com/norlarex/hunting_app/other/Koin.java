/*
 * Resolves the app's Koin-registered instances by class and runs Room calls on a separate thread.
 */
package com.norlarex.hunting_app.other;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import kotlin.jvm.JvmClassMappingKt;
import org.koin.core.instance.InstanceRequest;
import org.koin.core.parameter.ParameterListKt;
import org.koin.standalone.StandAloneContext;

/** The app's own instances (DAOs, preferences) for checking what was stored; Room calls run off the main thread. */
public final class Koin {
    public static <T> T get(Class<T> type) {
        return StandAloneContext.INSTANCE.getKoin().getInstanceRegistry().resolve(
                new InstanceRequest("", JvmClassMappingKt.getKotlinClass(type), null, ParameterListKt.emptyParameterDefinition()));
    }

    public static <T> T db(Callable<T> query) {
        ExecutorService thread = Executors.newSingleThreadExecutor();
        try {
            // Blocks until the query ends and rethrows any failure unchecked, wrapped together
            // with its cause; the single thread is shut down in both cases.
            return thread.submit(query).get();
        } catch (Exception e) {
            throw new RuntimeException(e);
        } finally {
            thread.shutdown();
        }
    }
}
