// Stand-in for the host's menu section and weight constants of its Java tools.
package oracle.jdeveloper;

/**
 * Sections and weights that place items in the host's menus; lower values come first.
 */
public interface JDeveloperMenuConstants
{
  float SECTION_EDIT_PROPERTIES_CTXT_MENU = 90.0f;
  float SECTION_DEBUG_UI_DEBUG = 50.0f;
  float WEIGHT_DEBUG_UI_DEBUG_PROJECT = 1.0f;
}
