package app.event;

import h.n.b.f_2;

public final class EventBus {
    public final f.a.m.a<Object> bus;

    public EventBus() {
        f.a.m.a<Object> create = f.a.m.a.t();
        f_2.d(create, "create<Any>()");
        this.bus = create;
    }

    public final void post(Object obj) {
        f_2.e(obj, "event");
        // Every subscriber shares this one bus, whatever event type it asked for.
        this.bus.f(obj);
    }

    public final <T> f.a.b_2<T> eventsOfType(Class<T> cls) {
        f_2.e(cls, "eventType");
        f.a.b_2<T> events = bus.n(cls);
        f_2.d(events, "bus.ofType(eventType)");
        return events;
    }
}
