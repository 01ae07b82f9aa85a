package oracle.bm.edit.field;

/**
 * A shared marker for "no value" in combo box lists, compared by identity; the private constructor
 * prevents other instances outside this class.
 */
public class NullObject
{
  public static NullObject NULL = new NullObject();

  private NullObject() {}
  
  // return an empty space so the combo box displays empty space not null text
  public String toString() 
  {
    return " "; 
  }
}
