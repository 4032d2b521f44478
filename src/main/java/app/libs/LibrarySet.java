package app.libs;

import java.util.HashSet;
import java.util.LinkedHashSet;

public final class LibrarySet
{
    public static volatile LibrarySet instance;

    /**
     * LinkedHashSet extends HashSet, so this field type holds either kind.
     */
    public final HashSet set;

    /** Kind 1 keeps insertion order; any other kind uses a plain hash set. */
    public LibrarySet(int kind)
    {
        if( kind != 1 )
        {
            set = new HashSet<>();
            return;
        }
        set = new LinkedHashSet<>();
    }
}
