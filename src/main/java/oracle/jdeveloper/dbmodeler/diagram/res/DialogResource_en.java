/*
 * Provides the English bundle by inheriting DialogResource's table and accessor methods unchanged.
 */
package oracle.jdeveloper.dbmodeler.diagram.res;

public class DialogResource_en extends DialogResource
{
}
