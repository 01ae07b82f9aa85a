/*
 * Declares the shape-type names for pseudostate and transition labels, a registered
 * non-presentable shape wrapping each label class, and a list that marks those two names as
 * reserved types.
 */
package oracle.bm.baseactivitymodel.shape;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import oracle.bm.diagrammer.registry.RBaseShape;
import oracle.bm.diagrammer.registry.RegisteredShape;
import oracle.bm.diagrammer.shape.ShapeTypes;

public interface AMBaseShapeTypes extends ShapeTypes
{

    public static final String s_PSEUDOSTATE_LABELTYPE = "PSEUDOSTATE_LABEL";
    public static final String s_TRANSITION_LABELTYPE = "TRANSITION_LABEL";

    /**
     * Each label class is registered through RBaseShape.NonPresentableShape, one for pseudostate
     * labels and one for transition labels.
     */
    public static final RegisteredShape s_PSEUDOSTATE_LABELTYPE_RS = new RBaseShape.NonPresentableShape(AMBasePseudoStateNode.PseudostateLabelShape.class);
    public static final RegisteredShape s_TRANSITION_LABELTYPE_RS = new RBaseShape.NonPresentableShape(AMBaseTransition.TransitionLabelShape.class);

    /**
     * Interface fields are implicitly final, and the list rejects changes, so the reserved types
     * stay exactly these two names.
     */
    public static List s_RESERVED_TYPES = Collections.unmodifiableList( Arrays.asList(s_PSEUDOSTATE_LABELTYPE,
                                                                                 s_TRANSITION_LABELTYPE));
};
