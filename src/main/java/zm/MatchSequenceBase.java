package zm;

/**
 * Declares nothing itself; all behaviour comes from AbstractCollection.
 */
public abstract class MatchSequenceBase extends kotlin.collections.AbstractCollection<Object> {

}
