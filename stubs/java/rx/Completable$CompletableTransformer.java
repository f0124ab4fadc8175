package rx;

import rx.functions.Func1;

/**
 * Stand-in for a type of RxJava 1.1 that RxJava 1.3 renamed to {@code Completable.Transformer}:
 * the served RxLifecycle 0.6.1 (the version whose package names the app imports) implements it,
 * and it can't link without it on the RxJava 1.3.8 that Retrofit's RxJava adapter needs.
 */
public interface Completable$CompletableTransformer extends Func1<Completable, Completable> {
}
