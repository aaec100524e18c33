/*
 * Publish/subscribe hub: post hands any non-null object to the current subscribers, and
 * eventsOfType returns a stream narrowed to one class.
 */
package app.event;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;
import kotlin.jvm.internal.Intrinsics;

public final class EventBus {
    /**
     * A PublishSubject does not replay, so subscribers receive only events posted after they
     * subscribe.
     */
    public final PublishSubject<Object> bus;

    public EventBus() {
        PublishSubject<Object> create = PublishSubject.create();
        Intrinsics.checkNotNullExpressionValue(create, "create<Any>()");
        this.bus = create;
    }

    public final void post(Object obj) {
        // A null event is rejected with an exception before any subscriber sees it.
        Intrinsics.checkNotNullParameter(obj, "event");
        this.bus.onNext(obj);
    }

    public final <T> Observable<T> eventsOfType(Class<T> cls) {
        Intrinsics.checkNotNullParameter(cls, "eventType");
        // ofType keeps only items that are instances of cls, subclasses included, and casts them
        // to T.
        Observable<T> events = bus.ofType(cls);
        Intrinsics.checkNotNullExpressionValue(events, "bus.ofType(eventType)");
        return events;
    }
}
