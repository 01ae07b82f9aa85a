/*
 * English-locale bundle that inherits every base key and value unchanged.
 */
package oracle.bm.uml.propertydialog.channel.res;

public class DialogResources_en extends DialogResources
{
    public DialogResources_en()
    {
        super();
    }
}
