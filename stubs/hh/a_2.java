// Stand-in for Firebase App Check's DefaultAppCheckToken (R8 name hh.a_2): b = received at, c = valid for (ms).
package hh;

public class a_2 extends gh.a_2 {
    public long b;
    public long c;
}
