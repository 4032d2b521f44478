package zm;

/**
 * Declares nothing itself; all behaviour comes from fm.v_2.
 */
public abstract class MatchSequenceBase extends fm.v_2 {

}
