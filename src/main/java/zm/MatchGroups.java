package zm;

import app.vault.callbacks.MultiActionLambda;
import java.util.Iterator;

public final class MatchGroups extends fm.a_2 {

    public final g_2 matcher;

    public MatchGroups(final g_2 matcher) {
        this.matcher = matcher;
    }

    @Override
    public boolean contains(final Object element) {
        // Null or d_2 goes to the inherited check; any other type is never contained.
        return element==null || element instanceof d_2 ? super.contains((d_2)element) : false;
    }

    @Override
    public int e() {
        // Counts one more than groupCount(); a groupCount of 2 gives size 3, indices 0 to 2.
        return matcher.a.groupCount()+1;
    }


    @Override
    public boolean isEmpty() {
        // Size is always at least 1, so this is never empty.
        return false;
    }

    @Override
    public Iterator iterator() {
        final MultiActionLambda transform = new MultiActionLambda(this,25);
        return new ym.m_2(fm.m_2.R0(new wm.f_2(0,size() - 1,1)),transform,1).iterator();
    }
}
