// Stand-in for Google Mobile Ads' OnInitializationCompleteListener under the shortened names that
// the other versions use.
package c.d.b.a.a.a0;

public interface c_2 {
    void a(b_2 status);
}
