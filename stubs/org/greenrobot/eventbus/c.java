// Stand-in for org.greenrobot.eventbus.EventBus under its shrunk name: c = getDefault, l = post;
// hands on to the served default EventBus.
package org.greenrobot.eventbus;

public final class c {
    private static final c DEFAULT = new c();

    public static c c() {
        return DEFAULT;
    }

    public void l(Object event) {
        EventBus.getDefault().post(event);
    }
}
