// Stand-in for rxhttp.RxHttpPlugins under its shrunk name k.e_2: hands on to it.
package k;

import java.io.File;

import rxhttp.RxHttpPlugins;
import rxhttp.wrapper.cahce.CacheMode;

public final class e_2 {
    /** setCache(dir, maxSize, mode) */
    public static void h(File dir, long maxSize, CacheMode mode) {
        RxHttpPlugins.setCache(dir, maxSize, mode);
    }

    /** setExcludeCacheKeys(keys) */
    public static void j(String... keys) {
        RxHttpPlugins.setExcludeCacheKeys(keys);
    }
}
