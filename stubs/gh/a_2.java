// Stand-in for Firebase App Check's AppCheckToken (R8 name gh.a_2): the base type of a token.
package gh;

public abstract class a_2 {
}
