// Stand-in for Facebook's audience network: no ad network is reachable here, so nothing loads and
// every load reports an error to the listener that the caller gave.
package com.facebook.ads;

public interface Ad {
}
