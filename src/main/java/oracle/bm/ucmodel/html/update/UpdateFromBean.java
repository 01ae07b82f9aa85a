/*
 * Declares an empty class with no fields or methods.
 */
package oracle.bm.ucmodel.html.update;

public class UpdateFromBean 
{
}
