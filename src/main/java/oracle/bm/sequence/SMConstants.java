package oracle.bm.sequence;

/**
 * A placeholder interface for sequence diagram constants.  This interface
 * is intended for internal use only and is subject to change at any time.
 */
public interface SMConstants
{
}
