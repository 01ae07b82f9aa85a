/*
 * Display adapter that names a modeler profile by the ConfigName.text entry of a resource bundle
 * named at construction. The bundle is loaded on the first label request and reused after that,
 * and toString returns the same label.
 */
package oracle.bm.addinUtil;

import java.util.ResourceBundle;

import javax.swing.Icon;

import oracle.ide.model.Displayable;
import oracle.javatools.util.BundleLoader;

public class ModelerProfileInfo implements Displayable
{
   private ResourceBundle m_resource = null;
   private String m_bundle;


   public ModelerProfileInfo(String bundle)
   {
   	   m_bundle = bundle;
   }

   private ResourceBundle getResource()
   {
      if ( m_resource == null )
      {
         m_resource = BundleLoader.getBundle( m_bundle );
      }

      return m_resource;
   }

   public String getShortLabel()
   {
       return getResource().getString( "ConfigName.text" );
   }

   /**
    * Only the short label carries text; the long label is empty, and the icon and tooltip are
    * null.
    */
   public String getLongLabel()
   {
      return "";
   }

   public Icon getIcon()
   {
      return null;
   }

   public String getToolTipText()
   {
      return null;
   }

   @Override
   public String toString()
   {
      return getShortLabel();
   }
}
