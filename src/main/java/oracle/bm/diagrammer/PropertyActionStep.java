/*
 * Undo/redo step for one named property of a PropertyChanger. storeUndoRequirements must run
 * before the property changes and storeRedoRequirements after it. Undo and redo then write the
 * saved old or new value back through setProperty.
 */
package oracle.bm.diagrammer;

public class PropertyActionStep
    implements ActionStep
{
    PropertyChanger m_subject;
    Object m_oldState;
    Object m_newState;
    String m_propName;

    public PropertyActionStep(PropertyChanger subject, String propName)
    {
        this.m_subject = subject;
        this.m_propName = propName;
    }

    public boolean canRedo()
    {
        try{
            if (!this.m_oldState.equals(this.m_subject.getProperty(this.m_propName))) {}
            return true;
        }catch (Exception e) {
        }
        return false;
    }

    public boolean redo()
    {
        boolean bRC = false;
        try {
            // Any exception from setProperty is swallowed and reported as false.
            bRC = this.m_subject.setProperty(this.m_propName, this.m_newState);
        }catch (Exception e) {
        }
        return bRC;
    }

    public boolean canUndo() {
        try{
            if (!this.m_newState.equals(this.m_subject.getProperty(this.m_propName))) {}
            return true;
        }catch (Exception e) {
        }
        return false;
    }

    public boolean undo()
    {
        boolean bRC = false;
        try {
            bRC = this.m_subject.setProperty(this.m_propName, this.m_oldState);
        }catch (Exception e) {
        }
        return bRC;
    }

    public String toString() {
        return getClass().getName() + "[m_oldState=" + this.m_oldState + ", m_newState=" + this.m_newState + "]";
    }

    public void performPostUndoRedoOperation() {
    }

    /**
     * Saves the current value as the one undo restores; without this call, undo writes null.
     */
    public void storeUndoRequirements() {
        this.m_oldState = this.m_subject.getProperty(this.m_propName);
    }

    public void storeRedoRequirements() {
        this.m_newState = this.m_subject.getProperty(this.m_propName);
    }
}
