/*
 * Immutable value pairing a library name with a version string. Both must be non-null at
 * construction. Equality, hashing and the text form all come from those two fields, so instances
 * can serve as set or map keys.
 */
package app.libs;

/**
 * Holds a library name and its version.
 */
public final class LibraryVersion
{
    public final String libraryName;
    public final String version;

    public LibraryVersion(String libraryName, String version)
    {
        if( libraryName == null )
        {
            throw new NullPointerException("Null libraryName");
        }
        this.libraryName = libraryName;
        if( version == null )
        {
            throw new NullPointerException("Null version");
        }
        this.version = version;
    }

    @Override
    public final boolean equals(Object o)
    {
        if( o == this )
        {
            return true;
        }
        if( o instanceof LibraryVersion )
        {
            LibraryVersion other = (LibraryVersion) o;
            return libraryName.equals(other.libraryName) && version.equals(other.version);
        }
        return false;
    }

    @Override
    public final int hashCode()
    {
        // Multiplies the name hash (XOR 1000003) by 1000003 before XOR-ing in the version hash, so
        // swapping name and version usually yields a different hash.
        return (libraryName.hashCode() ^ 1000003) * 1000003 ^ version.hashCode();
    }

    @Override
    public final String toString()
    {
        return new StringBuilder("LibraryVersion{libraryName=").append(libraryName).append(", version=").append(version).append("}").toString();
    }
}
