package oracle.bm.common;

/**
 * Constants used to identify types of operations on data elements.
 */
public interface Opcode
{
  /** 
   * Identifies the absence of any operation on data elements.
   */
  public static final int s_OP_NOOP = -1;
	
  /** 
   * Identifies the creation of a data element.
   */
  public static final int s_OP_CREATE = 0;
	
  /** 
   * Identifies the deletion of a data element.
   */
  public static final int s_OP_DELETE = 1;
	
  /** 
   * Identifies the update of a data element.
   */
  public static final int s_OP_UPDATE = 2;
  
  /** 
   * Identifies the structure change to a data element (for example, the complete
   * disappearing of any existing content associated with a data element.
   */
  public static final int s_OP_STRUCTURE = 3;
  
  /** 
   * Identifies the cascading deletion of a data element.
   */
  public static final int s_OP_CASCADE_DELETE = 4;
	
  /** 
   * Identifies the type change of a data element.
   */
  public static final int s_OP_TYPE_CHANGE = 5;
  
  /** 
   * Identifies the back reference change where properties of a MetaSource are changed
   * to reflect some external change. The changed source is to be notified immediately
   * after the change takes place for performance reasons.
   */
  public static final int s_OP_BACKREFERENCE = 6;
}
