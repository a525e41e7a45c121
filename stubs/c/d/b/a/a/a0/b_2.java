// Stand-in for Google Mobile Ads' InitializationStatus under the shortened names that the other
// versions use.
package c.d.b.a.a.a0;

public interface b_2 {
}
