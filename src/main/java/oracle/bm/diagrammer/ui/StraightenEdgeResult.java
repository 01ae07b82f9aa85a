/*
 * Holds one option for straightening an edge, whether all its joints are removed, which starts as
 * false and is read and set through the getter and setter.
 */
package oracle.bm.diagrammer.ui;

public class StraightenEdgeResult {
    private Boolean m_removeJoints = Boolean.FALSE;
    public Boolean getRemoveAllJoints() {
       return m_removeJoints;
    }
    public void setRemoveAllJoints(Boolean input) {
        this.m_removeJoints = input;
    }
    
    public StraightenEdgeResult(){
        setRemoveAllJoints( Boolean.FALSE);
    }
    
    public String toString(){
        StringBuffer bf = new StringBuffer( "AlignShapeResult=[");
        bf.append( "remove joints =" );
        // Appends true or false, or null if the setter was given null.
        bf.append( m_removeJoints );
        bf.append( ']');
        return bf.toString();
    }
}
