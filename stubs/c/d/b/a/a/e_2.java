// Stand-in for Google Mobile Ads' AdRequest and its builder under the shortened names that the
// other versions use.
package c.d.b.a.a;

public final class e_2 {
    private e_2() {
    }

    public static final class a_2 {
        public e_2 a() {
            return new e_2();
        }
    }
}
