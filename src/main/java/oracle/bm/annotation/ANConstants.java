/*
 * Names the annotation model type string, the same value RCoreDiagramComponent registers.
 */
package oracle.bm.annotation;

public interface ANConstants
{
    /**
    *   Annotation Model Type
    */
    public final static String s_ANNOTATION_MODEL = "oxd_ann";
}
