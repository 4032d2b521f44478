// Stand-in for Firebase App Check's DefaultFirebaseAppCheck (R8 name hh.c_2): j = the cached token.
package hh;

public class c_2 {
    public gh.a_2 j;
}
