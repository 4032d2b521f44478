// Stand-in for Kotlin's NoWhenBranchMatchedException under R8's short name (called from app/contacts/lambdas/DispatchLambda.kt kind 7).
package androidx.datastore.preferences.protobuf;

public class r1_2 extends RuntimeException {
    public r1_2(int a, int b) {
        super("No when branch matched");
    }
}
