package oracle.bm.diagrammer;

public interface DiagrammerConstants
{
  //-------------------------------------                                          
  //  important diagram limiting positions and sizes

  float BMJ_MAX_DIAGRAM_POS = 32767.0f;
  /**
   * Diagram positions are limited to plus or minus 32767, the range of a signed 16-bit integer.
   */
  float BMJ_MIN_DIAGRAM_POS = -32767.0f;
  
  // overall size of diagram -- for creating a diagram
  float DEFAULT_DIAGRAM_SIZE_X = 779.0f;
  float DEFAULT_DIAGRAM_SIZE_Y = 1055.0f;
  
  // location of diagram -- for creating a diagram
  float DEFAULT_DIAGRAM_TOP_LEFT_X = 16307.0f;
  /**
   * With the default size, a new diagram spans 16307 to 17086 in x and 16167 to 17222 in y, inside
   * the position limits.
   */
  float DEFAULT_DIAGRAM_TOP_LEFT_Y = 16167.0f;

  float BMJ_MAX_SIZE_INT = 32767.0f;
  float BMJ_MIN_SIZE_INT = -32767.0f;

  //-------------------------------------
  // case numbering for hit detection 
  final static int BMJ_HIT_SHAPE = -1;
  final static int BMJ_HIT_NONE = -2;
  final static int BMJ_HIT_GRAB = 0;
  /**
   * Edge hit codes are distinct bits, so the corner codes below are sums, e.g. top-left is 1 + 8 =
   * 9; GRAB and the negative codes are not bits.
   */
  final static int BMJ_HIT_TOP = 1;
  final static int BMJ_HIT_RIGHT = 2;
  final static int BMJ_HIT_BOTTOM = 4;
  final static int BMJ_HIT_LEFT = 8;
  final static int BMJ_HIT_HBAR = 16;
  final static int BMJ_HIT_VBAR = 32;

  // combined hit cases
  final static int BMJ_HIT_TOP_LEFT = BMJ_HIT_TOP + BMJ_HIT_LEFT;
  final static int BMJ_HIT_TOP_RIGHT = BMJ_HIT_TOP + BMJ_HIT_RIGHT;
  final static int BMJ_HIT_BOTTOM_RIGHT = BMJ_HIT_BOTTOM + BMJ_HIT_RIGHT;
  final static int BMJ_HIT_BOTTOM_LEFT = BMJ_HIT_BOTTOM + BMJ_HIT_LEFT;    

  //--------------------------------------
  // action status constants
  public static final int BMJ_ACTION_PENDING = 0;
  public static final int BMJ_ACTION_OK = 1;
  public static final int BMJ_ACTION_CANCEL = 2;

  // generic alignment choice constants
  public static final int BMJ_ALIGN_LEFT = 0;
  public static final int BMJ_ALIGN_RIGHT = 1;
  public static final int BMJ_ALIGN_TOP = 2;
  public static final int BMJ_ALIGN_BOTTOM = 3;                

  // ACTION_STEP_* serve for inserting new shape on diagram
  public static final int ACTION_STEP_RESIZE = 0;
  public static final int ACTION_STEP_GRAPHICAL_PROPERTIES = 1;    
  public static final int ACTION_STEP_VIEW_AS = 2;    
}
