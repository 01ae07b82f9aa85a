/*
 * Named property access, which PropertyActionStep uses to save and restore values for undo and
 * redo.
 */
package oracle.bm.diagrammer;

public abstract interface PropertyChanger
{
    public abstract Object getProperty(String propName)
        throws IllegalArgumentException;

    public abstract boolean setProperty(String propName, Object value)
        throws IllegalArgumentException;
}
