// Stand-in for Google Mobile Ads' load error under the shortened names that the other versions use.
package c.d.b.a.a;

public final class n {
}
