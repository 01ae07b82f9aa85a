// Stand-in for the graph library's manager, a container of graphic objects that is itself a graphic.
package ilog.views;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Holds graphic objects, some of which may be managers themselves, and their selection. Its
 * bounding box is that of its objects; a manager without objects keeps the box it is given (the
 * rectangle returned by boundingBox() is then that box itself, so setting it places the manager).
 * There are no views here, so the redraw calls have nothing to repaint.
 */
public class IlvManager
  extends IlvGraphic
{
  private final List<IlvGraphic> m_objects = new ArrayList<>();
  private final Set<IlvGraphic> m_selected = new LinkedHashSet<>();
  private final IlvRect m_emptyBox = new IlvRect();
  private boolean m_contentsAdjusting;

  public IlvManager()
  {
  }

  /** Adds the graphic to this manager. */
  public void addObject(IlvGraphic obj, boolean redraw)
  {
    if (obj.getGraphicBag() != null && obj.getGraphicBag() != this)
    {
      throw new IllegalArgumentException("The graphic is already in another manager");
    }
    if (obj.getGraphicBag() == null)
    {
      m_objects.add(obj);
      obj.setGraphicBag(this);
    }
  }

  /** The objects of this manager, and with traverse those of the managers inside it too. */
  public IlvGraphicEnumeration getObjects(boolean traverse)
  {
    return enumerate(collect(traverse, false));
  }

  /** The number of objects, counted as by getObjects. */
  public int getCardinal(boolean traverse)
  {
    return collect(traverse, false).size();
  }

  /** Selects or deselects one of the objects (or one inside a manager of this). */
  public void setSelected(IlvGraphic obj, boolean selected, boolean redraw)
  {
    IlvManager bag = obj.getGraphicBag();
    if (bag == null)
    {
      return;
    }
    if (selected)
    {
      bag.m_selected.add(obj);
    }
    else
    {
      bag.m_selected.remove(obj);
    }
  }

  /** The selected objects, and with traverse those selected inside the managers of this too. */
  public IlvGraphicEnumeration getSelectedObjects(boolean traverse)
  {
    return enumerate(collect(traverse, true));
  }

  /** The number of selected objects, counted as by getSelectedObjects. */
  public int getSelectedObjectsCount(boolean traverse)
  {
    return collect(traverse, true).size();
  }

  /** Starts collecting regions to redraw; no views here, so nothing to collect. */
  public void initReDraws()
  {
  }

  /** Marks a region to redraw; no views here, so nothing to mark. */
  public void invalidateRegion(IlvRect region)
  {
  }

  /** Redraws the marked regions; no views here, so nothing to redraw. */
  public void reDrawViews()
  {
  }

  /** Marks that many changes are under way. */
  public void setContentsAdjusting(boolean adjusting)
  {
    m_contentsAdjusting = adjusting;
  }

  /** The bounding box of all objects, transformed by t (null for none). */
  public IlvRect computeBBox(IlvTransformer t)
  {
    return boundingBox(t);
  }

  @Override
  public IlvRect boundingBox(IlvTransformer t)
  {
    if (m_objects.isEmpty())
    {
      return t == null ? m_emptyBox : transformed(m_emptyBox, t);
    }
    IlvRect r = null;
    for (IlvGraphic g : m_objects)
    {
      IlvRect b = g.boundingBox(t);
      if (r == null)
      {
        r = new IlvRect(b.x, b.y, b.width, b.height);
      }
      else
      {
        r.add(b);
      }
    }
    return r;
  }

  @Override
  public void translate(float dx, float dy)
  {
    if (m_objects.isEmpty())
    {
      m_emptyBox.x += dx;
      m_emptyBox.y += dy;
    }
    for (IlvGraphic g : m_objects)
    {
      g.translate(dx, dy);
    }
  }

  /** The objects directly in this manager, in the order they were added. */
  protected List<IlvGraphic> getObjectList()
  {
    return m_objects;
  }

  private List<IlvGraphic> collect(boolean traverse, boolean selectedOnly)
  {
    List<IlvGraphic> result = new ArrayList<>();
    for (IlvGraphic g : m_objects)
    {
      if (!selectedOnly || m_selected.contains(g))
      {
        result.add(g);
      }
      if (traverse && g instanceof IlvManager)
      {
        result.addAll(((IlvManager) g).collect(true, selectedOnly));
      }
    }
    return result;
  }

  private static IlvGraphicEnumeration enumerate(List<IlvGraphic> list)
  {
    Iterator<IlvGraphic> it = list.iterator();
    return new IlvGraphicEnumeration()
    {
      public boolean hasMoreElements()
      {
        return it.hasNext();
      }

      public IlvGraphic nextElement()
      {
        return it.next();
      }
    };
  }
}
