// Stand-in for Facebook's audience network AdError.
package com.facebook.ads;

public final class AdError {
}
