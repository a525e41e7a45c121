// Stand-in for Google Mobile Ads' AdListener under the shortened names that the other versions
// use: u is a failed load, B a loaded ad, c a closed ad.
package c.d.b.a.a;

public abstract class c_2 {
    public void u(n error) {
    }

    public void B() {
    }

    public void c() {
    }
}
