// Stand-in for rxhttp.wrapper.cahce.CacheMode under its shrunk name k.f.b.b: the mode the app sets.
package k.f.b;

import rxhttp.wrapper.cahce.CacheMode;

public final class b {
    public static final CacheMode REQUEST_NETWORK_FAILED_READ_CACHE = CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE;
}
