/*
 * Presents a match's groups as a read-only collection of MatchGroup. The size comes from
 * matcher.a's group count. Iteration maps each index in 0..size-1 through a MultiActionLambda
 * built on matcher.a.
 */
package zm;

import app.vault.callbacks.MultiActionLambda;
import java.util.Iterator;

public final class MatchGroups extends kotlin.collections.AbstractCollection<kotlin.text.MatchGroup> {

    public final g_2 matcher;

    public MatchGroups(final g_2 matcher) {
        this.matcher = matcher;
    }

    @Override
    public boolean contains(final Object element) {
        // Null or MatchGroup goes to the inherited check; any other type is never contained.
        return element==null || element instanceof kotlin.text.MatchGroup ? super.contains((kotlin.text.MatchGroup)element) : false;
    }

    @Override
    public int getSize() {
        // Adds one so the iterator's range 0..size-1 reaches index groupCount. For example, two
        // groups give size 3 and indices 0, 1 and 2.
        return matcher.a.groupCount()+1;
    }


    @Override
    public boolean isEmpty() {
        return false;
    }

    @Override
    public Iterator iterator() {
        final MultiActionLambda transform = new MultiActionLambda(matcher.a,25);
        return kotlin.sequences.SequencesKt.map(kotlin.collections.CollectionsKt.asSequence(new kotlin.ranges.IntRange(0,size() - 1)),transform).iterator();
    }
}
