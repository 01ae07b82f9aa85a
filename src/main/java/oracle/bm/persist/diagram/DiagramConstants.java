package oracle.bm.persist.diagram;

import oracle.bm.persist.Util;

/**
 * Provides definitions that can be used by any persistence handlers.
 */
public interface DiagramConstants
{
  /**
   * Namespace URL path for namespace declarations.
   */
  String s_XMLNS_PATH="http://www.w3.org/2000/xmlns/";

  /**
   * Namespace URL path for elements.
   */
  public static final String s_PATH="http://xmlns.oracle.com/jdeveloper/modeler/diagram";

  /**
   * String that can be used in chosing a Namespace prefix.
   */
  public static final String s_PREFIX="omd";

  /**
   * String constant corresponding to the diagram element.
   */
  public static final String s_DIAGRAM="diagram";

  /**
   * String constant corresponding to the structure element used to describe a reference to an element
   * in a top level element classID tree.
   */
  public static final String s_STRUCTURE="structure";

  /**
   * String constant corresponding to the map of diagram property elements.
   */
  public static final String s_DIAGRAMPROPERTIES="diagramProperty";

  /**
   * String constant corresponding to layer elements.
   */
  public static final String s_LAYER="layer";

  /**
   * String constant corresponding to model elements.
   */
  public static final String s_SHAPE="shape";

  /**
   * String constant corresponding to the pseudo-map of diagram model elements.
   */
  public static final String s_ROOTMAP="shapeMap";

  /**
   * String constant corresponding to the infoMap element.
   */
  public static final String s_INFOMAP="infoMap";
  
  /**
   * String constant corresponding to the infoList element.
   */
  public static final String s_INFOSET="infoList";

  /**
   * String constant corresponding to the infoTuple element.
   */
  public static final String s_INFOTUPLE="infoTuple";

  /**
   * String constant corresponding to the map of element specific graphical properties.
   */
  public static final String s_GRAPHICALPROPERTIES="graphicalProperties";

  /**
   * String constant corresponding to array elements.
   */
  public static final String s_ARRAY="array";

  /**
   * String constant corresponding to dimension element.
   */
  public static final String s_DIMENSION="dimension";

  /**
   * String constant corresponding to insets element.
   */
  public static final String s_INSETS="insets";
  
  /**
   * String constant corresponding to point element.
   */
  public static final String s_POINT="point";
  
  /**
   * String constant corresponding to the rect element.
   */
  public static final String s_RECT="rect";
  
  /**
   * String constant corresponding to the string element.
   */
  public static final String s_STRING="string";
  
  /**
   * String constant corresponding to long element.
   */
  public static final String s_LONG="long";
  
  /**
   * String constant corresponding to integer element.
   */
  public static final String s_INTEGER="integer";

  /**
   * String constant corresponding to float element.
   */
  public static final String s_FLOAT="float";

  /**
   * String constant corresponding to boolean element.
   */
  public static final String s_BOOLEAN="boolean";
  
  /**
   * String constant corresponding to a color element.
   */
  public static final String s_COLOR="color";
  
  /**
   * String constant corresponding to an elemRef element, that is an element that is being used as
   * a graphical property.
   */
  public static final String s_ELEMREF="elemRef";

  /**
   * String constant corresponding to a null element, to be used within arrays, to hold the place of a null
   * value.
   */
  public static final String s_NULL="null";

  /**
   * String constant for elements that specify font properties.
   */
  public static final String s_FONT="font";
  
  /**
   * String constant corresponding to a name attribute.
   */
  public static final String s_NAME="name";
  
  /**
   * String constant corresponding to a value attribute.
   */
  public static final String s_VALUE="value";
  
  /**
   * String constant corresponding to a type attribute.
   */
  public static final String s_TYPE="type";

  /**
   * String constant corresponding to a scalar value.
   */
  public static final String s_SCALAR="scalar";
  
  /**
   * String constant corresponding to a mask value.
   */
  public static final String s_MASK="mask";
  
  /**
   * String constant corresponding to a className value.
   */
  public static final String s_CLASS="class";

  /**
   * String constant for the r/g/b values in a color element.
   */
  public static final String s_RGB="rgb";
  
  /**
   * String constant for the alpha bits in a color element.
   */
  public static final String s_ALPHA="alpha";
  
  /**
   * String constant corresponding to x co-ordinate in a point element.
   */
  public static final String s_X="x";
  
  /**
   * String constant corresponding to y co-ordinate in a point element.
   */
  public static final String s_Y="y";

  /**
   * String constant corresponding to a width in a dimension element.
   */
  public static final String s_WIDTH="width";
  
  /**
   * String constant corresponding to a height in a dimension element.
   */
  public static final String s_HEIGHT="height";

  /**
   * String constant corresponding to a top value in an insets element.
   */
  public static final String s_TOP="top";
  
  /**
   * String constant corresponding to a left value in an insets element.
   */
  public static final String s_LEFT="left";
  
  /**
   * String constant corresponding to a bottom value in an insets element.
   */
  public static final String s_BOTTOM="bottom";
  
  /**
   * String constant corresponding to a right value in an insets element.
   */
  public static final String s_RIGHT="right";

  /**
   * String prefix for bsm constants encoded as hex.
   */
  public static final String s_HEX_PREFIX="0x";

  /**
   * String constant to describe a simple value attribute.
   */
  public static final String s_SVALUE="sValue";

  /**
   * String constant to used to describe a simple type attribute.
   */
  public static final String s_STYPE="sType";
  
  /**
   * String constant to be used for a font size property.
   */
  public static final String s_FONTSIZE="fontSize";

  /**
   * String constant to be used for a font family property.
   */
  public static final String s_FONTFAMILY="fontFamily";

  /**
   * String constant to be used for a font style property.
   */
  public static final String s_FONTSTYLE="fontStyle";
  
  /**
   * String constant to be used for a font weight property.
   */
  public static final String s_FONTWEIGHT="fontWeight";

  /**
   * Concrete class value used to refer to a classID value.
   */
  public static final String s_ER_CLASS_CID="o:b:CID";
  
  /**
   * Concrete class value used to refer to a String value.
   */
  public static final String s_ER_CLASS_STRING="j:l:String";
  
  /**
   * Concrete class value used to refer to a URL value.
   */
  public static final String s_ER_CLASS_URL="j:n:URL";

  /**
   * PI value to be used for diagram version target.
   */
  public static final String s_PI_TARGET_VERSION="Oracle-JDeveloper";

  /**
   * PI value to be used for the diagram release version attribute.
   */
  public static final String s_PI_DIAGRAM_VERSION_ATTRIBUTE="Diagram";
  
  /**
   * PI value to be used for the diagram release version value indicating that the data was written
   * by version 1.0 of the diagram framework.  If a diagram specifies this value then it may be an older
   * format diagram.
   */
  public static final String s_PI_DIAGRAM_VERSION_VALUE_1_0="1.0";
  
  /**
   * PI value to be used for the diagram release version value indicating that the data was written
   * by version 1.1 of the diagram framework.  If a diagram specifies this value then it may
   * be the first generation of new diagrammer diagram.
   */
  public static final String s_PI_DIAGRAM_VERSION_VALUE_1_1="1.1";

  /**
   * PI value to be used for the diagram release version value indicating that the data was written
   * by version 1.1.1 of the diagram framework.  If a diagram specifies this value then it may
   * be the second generation of new diagrammer diagram.
   */
  public static final String s_PI_DIAGRAM_VERSION_VALUE_1_1_1="1.1.1";

  /**
   * PI value to be used for the diagram release version value indicating that the data was written
   * by version 1.1.2 of the diagram framework.  If a diagram specifies this value then it may
   * be the third generation of the new diagrammer diagram.
   */
  public static final String s_PI_DIAGRAM_VERSION_VALUE_1_1_2="1.1.2";

  /**
   * PI value to be used to indicate the current version of diagram format.
   */
  public static final String s_PI_DIAGRAM_VERSION_VALUE_CURRENT=s_PI_DIAGRAM_VERSION_VALUE_1_1_2;

  /**
   * PI data to be used for the first diagram format release.
   */
  public static final String s_PI_DATA_VERSION_1_0=Util.makeStandardVersionAttribute(
    s_PI_DIAGRAM_VERSION_ATTRIBUTE, s_PI_DIAGRAM_VERSION_VALUE_1_0);
  
  /**
   * PI data to be used for the first full flegded diagram format release.
   */
  public static final String s_PI_DATA_VERSION_1_1=Util.makeStandardVersionAttribute(
    s_PI_DIAGRAM_VERSION_ATTRIBUTE, s_PI_DIAGRAM_VERSION_VALUE_1_1);

  /**
   * PI data to be used for the second diagram format release.
   */
  public static final String s_PI_DATA_VERSION_1_1_1=Util.makeStandardVersionAttribute(
    s_PI_DIAGRAM_VERSION_ATTRIBUTE, s_PI_DIAGRAM_VERSION_VALUE_1_1_1);

  /**
   * PI data to be used for the third diagram format release.
   */
  public static final String s_PI_DATA_VERSION_1_1_2=Util.makeStandardVersionAttribute(
    s_PI_DIAGRAM_VERSION_ATTRIBUTE, s_PI_DIAGRAM_VERSION_VALUE_1_1_2);

  /**
   * PI data to be used to indicate the current data version.
   */
  public static final String s_PI_DATA_VERSION_CURRENT=s_PI_DATA_VERSION_1_1_2;
}
