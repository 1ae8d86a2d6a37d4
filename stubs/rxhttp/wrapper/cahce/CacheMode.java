// Stand-in for RxHttp's rxhttp.wrapper.cahce.CacheMode (not served; the package is spelled as the library
// spells it): the one cache mode the app sets. RxHttpPlugins.call applies it.
package rxhttp.wrapper.cahce;

/**
 * RxHttp also has ONLY_NETWORK, ONLY_CACHE and READ_CACHE_FAILED_REQUEST_NETWORK.
 */
public enum CacheMode {
    /** Ask the network; when that fails, answer with the reply kept for the same request. */
    REQUEST_NETWORK_FAILED_READ_CACHE
}
