/*
 * Names the four reserved built-in node shape types and pairs each with a non-presentable
 * registered shape built from its shape class.
 */
package oracle.bm.diagrammer.shape;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import oracle.bm.diagrammer.registry.RBaseShape;
import oracle.bm.diagrammer.registry.RegisteredShape;

/**
 * Defines shape types of diagram nodes used to construct specific built in
 * shapes (and specific built in RDiagrams).
 *
 */
public interface ShapeTypes
{
    public static final String s_TEXTTYPE            = "TEXT";

    public static final String s_LISTTYPE            = "LIST";

    public static final String s_FORMATTEDTYPE       = "FORMATTED";

    public static final String s_IMAGETYPE           = "IMAGE";

  public static final RegisteredShape s_TEXTTYPE_RS = new RBaseShape.NonPresentableShape( TextShape.class );
    
    public static final RegisteredShape s_LISTTYPE_RS = new RBaseShape.NonPresentableShape( ListShape.class );
    
    /**
     * The "FORMATTED" type maps to the multi-line text shape class.
     */
    public static final RegisteredShape s_FORMATTEDTYPE_RS = new RBaseShape.NonPresentableShape( MutliLineTextShape.class );
    public static final RegisteredShape s_IMAGETYPE_RS = new RBaseShape.NonPresentableShape( ImageShape.class );
    
    /**
     * Lists the four type names. The list is unmodifiable, so any add or remove throws
     * UnsupportedOperationException.
     */
    public static final List s_RESERVED_TYPES = Collections.unmodifiableList( Arrays.asList( new String[]{ 
    	s_TEXTTYPE, s_LISTTYPE, s_FORMATTEDTYPE, s_IMAGETYPE } ) );

}
