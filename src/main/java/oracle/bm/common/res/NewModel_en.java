package oracle.bm.common.res;

/*
 * En bundle for dialog NewModelPanel
 */
public class NewModel_en extends NewModel
{
  /**
   * Adds no entries and inherits getContents, so English text is exactly the base table.
   */
  public NewModel_en()
  {
  }
}
