package oracle.bm.typemodel.util;

/**
 * A wrapper class for a range of lower and upper multiplicity bounds.
 **/
public class MultiplicityRange
   {
   /** Constructor for the MultiplicityRange structure */
   public MultiplicityRange(int low, String high)
      {
        // The field initial values are always replaced here.
        lowValue = low;
        highValue = high;
      }

   /** The minimum bound of the range, i.e. 0..* */
   public int lowValue = 1;

   /** The maximum bound of the range, i.e. '*' represents unbounded */
   public String highValue = "1";
   }
