package oracle.bm.activitymodel;

import java.awt.Dimension;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.io.Serializable;
import java.util.Iterator;
import java.util.List;

import javax.swing.SwingUtilities;
import oracle.bm.activitymodel.shape.AMPseudoStateNode;
import oracle.bm.common.BaseDiagram;
import oracle.bm.common.CmnAppContext;
import oracle.bm.common.IModelerProjectContext;
import oracle.bm.common.registry.CRBaseUtil;
import oracle.bm.commonIde.util.ValidationDisplay;
import oracle.bm.data.CID;
import oracle.bm.data.DataElement;
import oracle.bm.data.ElementReference;
import oracle.bm.data.UnresolvedElementException;
import oracle.bm.data.cache.IProjectCache;
import oracle.bm.data.transaction.NoActiveTransactionException;
import oracle.bm.data.validation.ValidationException;
import oracle.bm.diagrammer.DiagrammerConstants;
import oracle.bm.diagrammer.LockedAction;
import oracle.bm.diagrammer.event.DiagramChangeEvent;
import oracle.bm.render.Toolkit;
import oracle.bm.render.geom.MRDimension;
import oracle.bm.render.geom.MRGeomUtils;
import oracle.bm.render.print.MRPageFormat;
import oracle.bm.uml.metamodel.MMActivity;
import oracle.bm.uml.metamodel.MMPseudostate;
import oracle.bm.util.ResourcePicker;
import oracle.ide.util.Assert;
import oracle.javatools.util.BundleLoader;

public class AMDiagram extends BaseDiagram
  implements AMConstants, AMDataConstants,
  Serializable, DiagrammerConstants
{
  private boolean   m_showSwimlanes            = false;

  /**
   *  Store the size of the 1st page of the content in the diagram.
   *  Be sure to manage it in diagram page changes accordingly.
   */
  private float     m_n1stPageSizeX            = 0.0f;

  /**
   *  Store the X of the swimlanePanel's top left corner.
   *  Be sure to manage it in diagram page changes accordingly.
   */
  private float     m_nSwimlanePanelTopLeftX   = 0.0f;

  /**
   * ElementReference for the Activity on this diagram.
   * Created on demand so that each diagram has its own Activity.
   */
  private ElementReference m_activityForDiagram  = null;

  /**
   * Give all Pseudostate shapes with an empty name a label made of their
   * type and sequence number, collecting them in the given list, or clear
   * the labels of the shapes in that list again.
   */
  public void setPseudostateLabelsForIPWizard(List pseudostatesSet, boolean setLabels) {
    class PseudostateSetter implements Runnable
    {
      public void run()
      {
        try
        {
          performDiagramLockedAction(new LockedAction(){
            public Object performAction() throws Exception
            {
              // The list is emptied first, so it ends up holding only the shapes labelled by this
              // call. The clearer later resets exactly those, so the same list must be passed to
              // both calls.
              pseudostatesSet.clear();
              AMPseudoStateNode pseudostate;
              DataElement dePseudostate;
              String name;
              Iterator pseudostates = getContents().shapes(AMPseudoStateNode.class);
              while (pseudostates.hasNext())
              {
                try
                {
                  pseudostate = (AMPseudoStateNode)pseudostates.next();
                  dePseudostate = (DataElement)pseudostate.getPrimaryElement().getElementReferenced(getApplicationContext(),
                                              ((CmnAppContext)getApplicationContext()).getUnresolvedElementManager());
                  name = (String)dePseudostate.getProperty(MMPseudostate.NAME);
                  // Only pseudostates with a null or empty name are labelled, so named ones are
                  // left untouched.
                  if (name == null || name.length() == 0)
                  {
                    StringBuffer sb = new StringBuffer();
                    // Type and sequence number are joined with no separator. A null property
                    // appends the text "null".
                    sb.append(dePseudostate.getProperty(MMPseudostate.TYPE));
                    sb.append(dePseudostate.getProperty(MMPseudostate.SEQUENCE_NUMBER));
                    pseudostate.setPseudostateName(sb.toString());
                    pseudostatesSet.add(pseudostate);
                  }
                }
                catch (UnresolvedElementException urex)
                {
                }
              }

              return new Boolean(true);
            }
          });
        }
        catch (Exception ex)
        {
          ex.printStackTrace();
        }
      }
    };
    class PseudostateClearer implements Runnable
    {
      public void run()
      {
        try
        {
          performDiagramLockedAction(new LockedAction(){
            public Object performAction() throws Exception
            {
              Iterator pseudostates = pseudostatesSet.iterator();
              while(pseudostates.hasNext()) {
                ((AMPseudoStateNode)pseudostates.next()).setPseudostateName(null);
              }
              return new Boolean(true);
            }
          });
        }
        catch (Exception ex)
        {
          ex.printStackTrace();
        }
      }
    };
    Runnable runnable = (setLabels)?new PseudostateSetter():new PseudostateClearer();
    // invokeAndWait must not be called from the event dispatch thread, so the work runs directly
    // there. Otherwise the caller blocks until it completes, and any exception from the wait is
    // ignored.
    if (SwingUtilities.isEventDispatchThread())
    {
      runnable.run();
    }
    else
    {
      try
      {
        SwingUtilities.invokeAndWait(runnable);
      }
      catch (Exception e) {}
    }
  }

  ///////////////////MULTI PAGES///////////////////MULTI PAGES///////////////////
  ///////////////////MULTI PAGES///////////////////MULTI PAGES///////////////////
  ///////////////////MULTI PAGES///////////////////MULTI PAGES///////////////////

  /**
   * API: Extend pages of diagram when a shape lies outside them.
   */
  public boolean extendDiagramPages(Rectangle2D.Float rectLP)
  {
    Rectangle2D.Float rectDiagramSize = getDiagramSize();
    boolean result = false;   // assume nothing changed

    if (m_pageFormat == null)
    {
      // A stored orientation of -1 means none has been stored, and 1 is used instead.
      int orientation = m_storedOrientation != -1 ? m_storedOrientation : 1;
      MRPageFormat pageFormat = Toolkit.getDefaultToolkit().
        getDefaultPageFormat(orientation);
      setPageFormat(pageFormat);
    }
    if (m_ptPaperTL == null)
    {
      m_ptPaperTL = m_pageFormat.getImageableOffset();
    }

    /**
     *  Regardless of the diagram size or the rect to work with,
     *  if there are no defaults set yet, just set the defaults.
     */
    if (rectDiagramSize == null && (rectLP == null || rectLP.width == 0.0f || rectLP.height == 0.0f))
    {
      // Only reached when no diagram size exists yet and the given rect is null or has zero width
      // or height. If one of these holds without the other, the method changes nothing and returns
      // false.
      if (getPageSize() == null)
      {
        setPageSize(new Point2D.Float(m_pageFormat.getImageableSize().width,
          m_pageFormat.getImageableSize().height));
      }
      if (m_n1stPageSizeX == 0.0f)
      {
        // The default first page is the page width minus 150, matching the default top left x of
        // 150. A 540-wide page gives 390.
        m_n1stPageSizeX = getPageSize().x - 150;
      }
      if (getNumberOfPages() == null)
      {
        setNumberOfPages(new Dimension());
      }
      if (getPageTopLeft() == null)
      {
        setPageTopLeft(new Point2D.Float(150,0));
      }
      if (m_nSwimlanePanelTopLeftX == 0.0f)
      {
        m_nSwimlanePanelTopLeftX = getPageTopLeft().x - 150;
      }
      Rectangle2D.Float rect = new Rectangle2D.Float(getPageTopLeft().x, getPageTopLeft().y,
        1, 1);
      if (result = amSetDiagramSize(rect, true))
      {
        markModified(true);
      }

      /**
       * No Activity yet, so create one associated with this diagram.
       */
      if (m_activityForDiagram == null)
      {
        // The activity is created once and cached in m_activityForDiagram. On later calls the else
        // branch only re-points its DIAGRAM_REFERENCE at this diagram.
        IModelerProjectContext projectContext =
          ((CmnAppContext)getApplicationContext()).getModelerProjectContext();
        IProjectCache bmc = projectContext.getCache();
        bmc.openTransaction();
        DataElement deAct = CRBaseUtil.createAndSetContianer(bmc, this, MMActivity.ME$, false);
        // If creation fails, the open transaction is aborted. A NoActiveTransactionException from
        // the abort is ignored.
        if (deAct == null)
        {
          try
          {
            bmc.abortTransaction();
          }
          catch (NoActiveTransactionException nate)
          {
          }
          return false;
        }
        ResourcePicker rp = new ResourcePicker(BundleLoader.getBundle("oracle.bm.activitymodel.res.DiagramResource"));
        String prefix = rp.getStringResource("ActivityTop", "text");
        StringBuffer candidateName = new StringBuffer(prefix);
        candidateName.append(' ');
        String diagName = getDiagramName();
        // Activity names are capped at 100 characters. With a 10-character prefix and space and a
        // 120-character diagram name, only the first 90 characters of the diagram name are kept.
        if ((diagName.length() + candidateName.length()) > 100)
        {
          candidateName.append(diagName.substring(0,
            100 - candidateName.length()));
        }
        else
        {
          candidateName.append(diagName);
        }

        //Check if the activity name is unique in the context (Model).
        //If not then, append a unique no. to it.
        try {
          boolean bCheck
          = bmc.getPersistenceProvider().checkUniqueNameInContext(
                         projectContext, candidateName.toString(), deAct);
          int suffix = 0;
          String suffixStr = null;
          // Each retry removes the previous numeric suffix before appending the next one, so
          // suffixes never pile up: "Activity Main" becomes "Activity Main0", then "Activity
          // Main1". When a suffix would push the name past 100 characters, the base is cut to make
          // room, so the result never exceeds 100 characters.
          while (!bCheck)
          {
            if (suffixStr != null)
            {
              candidateName.setLength(
                   candidateName.length() - suffixStr.length());
            }
            suffixStr = String.valueOf(suffix++);
            if ((candidateName.length() + suffixStr.length())
                  > 100)
            {
              candidateName.setLength(
                    100 - suffixStr.length());
            }
            candidateName.append(suffixStr);
            bCheck = bmc.getPersistenceProvider().checkUniqueNameInContext(
                       projectContext, candidateName.toString(), deAct);
          }
          // If the uniqueness check throws, no name is set here, but the activity is still linked
          // and the transaction still closed.
          deAct.setProperty(MMActivity.NAME, candidateName.toString());
        } catch (UnresolvedElementException urex) {
          Assert.printStackTrace(urex);
        }

        deAct.setProperty(MMActivity.DIAGRAM_REFERENCE, getPrimaryElement().getReferenceID());
        try
        {
          bmc.closeTransaction();
      }
        catch (UnresolvedElementException uee)
      {
        catchCloseTransactionException(uee);
        return false;
      }
        catch (ValidationException vfe)
        {
            ValidationDisplay.showException(vfe);
            catchCloseTransactionException(vfe);
          return false;
      }
        catch (NoActiveTransactionException nate)
      {
        catchCloseTransactionException(nate);
        return false;
      }
        try
        {
          // If the lookup after closing fails, m_activityForDiagram stays null, so the next call
          // in this branch creates another activity.
          deAct = bmc.getDataElementById(deAct.getId());
          m_activityForDiagram = oracle.bm.common.Util.makeER(deAct);
        }
        catch (Exception rex)
        {
          return false;
        }
      }
      else
      {
        DataElement deAct = null;
        try
        {
          deAct = (DataElement)m_activityForDiagram.getElementReferenced(
                 getApplicationContext(),
                 ((CmnAppContext)getApplicationContext()).getUnresolvedElementManager());
        }
        catch (UnresolvedElementException urex)
        {
          return false;
        }
        if (deAct == null)
        {
          return false;
        }
        CID diagRef = (CID) deAct.getProperty(MMActivity.DIAGRAM_REFERENCE);
        // A missing link, or a link to another diagram, is repaired in its own transaction.
        if (diagRef == null ||
          !diagRef.equals(getPrimaryElement().getReferenceID()))
        {
          IProjectCache bmc = ((CmnAppContext)getApplicationContext()).getModelerCache();
          bmc.openTransaction();
          deAct.setProperty(MMActivity.DIAGRAM_REFERENCE, getPrimaryElement().getReferenceID());
          try
          {
            bmc.closeTransaction();
        }
          catch (UnresolvedElementException uee)
        {
          catchCloseTransactionException(uee);
          return false;
        }
          catch (ValidationException vfe)
          {
              ValidationDisplay.showException(vfe);
              catchCloseTransactionException(vfe);
            return false;
        }
          catch (NoActiveTransactionException nate)
        {
          catchCloseTransactionException(nate);
          return false;
        }
      }
      }
    }
    /**
     *  Okay, the rectangle is set to something, and the default page size and paper size
     *  have been set. Now check how to resize things if at all.
     */
    else if (rectDiagramSize != null && rectLP != null && rectLP.width > 0.0f && rectLP.height > 0.0f)
    {
    // The new size is the union with the current size, so this path only ever grows the diagram,
    // and only when the rect sticks out.
    if (!rectDiagramSize.contains(rectLP))
    {
      Rectangle2D.Float rect = new Rectangle2D.Float(rectLP.x, rectLP.y,
        rectLP.width, rectLP.height);
      Rectangle2D.union(rect, rectDiagramSize, rect);
      if (result = amSetDiagramSize(rect, false))
      {
        markModified(true);
      }
    }
    }
    return result;
  }

  /**
   * API: Change page format (from e.g. the Print dialogs).
   */
  public void changePageFormat(MRPageFormat pageFormat)
  {
    if (pageFormat != null)
    {
      MRPageFormat oldFormat = m_pageFormat;
      /*
       * Check if page format has changed.
       * Any observable change must make it "dirty" and need saving.
       */
      if (oldFormat != null &&
          !(MRGeomUtils.equalsByValue(oldFormat.getPageSize(),
                                      pageFormat.getPageSize()) &&
            MRGeomUtils.equalsByValue(oldFormat.getInsets(),
                                      pageFormat.getInsets()) &&
            ("" + oldFormat.getPrinterName()).equals(
            "" + pageFormat.getPrinterName())))
      {
        // Only an existing format that differs counts as a change. Printer names are compared as
        // strings, so two null names compare equal.
        markModified(true);
      }
      /**
       *  To keep the amount of content in the last swimlane
       *  as constant as possible, same as the Left Over rect(s),
       *  cache the values befor the change.
       */
      float lastSwimlaneWidth = getPageSize().x - m_n1stPageSizeX;

      // The width the first page lacks compared with a full page is kept constant across the
      // format change. With an old page of 540 and a first page of 390 the gap is 150, so a new
      // page of 700 gives a first page of 550.
      setPageFormat(pageFormat);
      /**
       * Update the cached page data.
       */
      m_ptPaperTL = m_pageFormat.getImageableOffset();
      setPageSize(new Point2D.Float(
          m_pageFormat.getImageableSize().width,
          m_pageFormat.getImageableSize().height));
      m_n1stPageSizeX = getPageSize().x - lastSwimlaneWidth;

      Rectangle2D.Float rectDiagram = getContents().getExtent(
                                         new Rectangle2D.Float());
      // Without shapes, a 1x1 rect at the page top left is used, so the pages shrink around their
      // anchor.
      if (rectDiagram == null || rectDiagram.isEmpty())
      {
        rectDiagram = new Rectangle2D.Float(getPageTopLeft().x, getPageTopLeft().y, 1, 1);
      }
      /**
       *  Keep the top left of the Diagram's size as the anchor
       *  point for the growing of the diagram.
       */
      rectDiagram.add(getPageTopLeft());
      // The page count is reset to 0x0 so that the "never fewer pages" rule in amSetDiagramSize
      // cannot keep the old count. This lets the diagram shrink to fit the new format.
      setNumberOfPages(new Dimension(0,0));
      if (amSetDiagramSize(rectDiagram, false))
      {
        markModified(true);
      }
      AMDiagramView view = (AMDiagramView)getApplicationContext().getCurrentView();
    }
  }

  /**
   * Shrink the diagram's actual pages dimensions to a minimum.
   */
  public void shrinkDiagramPages()
  {
    // A diagram of a single page cannot shrink any further.
    if (getNumberOfPages().width == 1.0f && getNumberOfPages().height == 1.0f)
    {
      return;
    }

    Rectangle2D.Float rectDiagramSize = getDiagramSize();
    // The page top left is re-anchored at the current diagram origin before resizing with
    // centring.
    Rectangle2D.Float rectDiagram = getDiagramResizeSize();

    /**
     *  Anchor the PageTopLeft at the current diagram position and
     *  set m_nSwimlanePanelTopLeftX accordingly.
     */
    setPageTopLeft(new Point2D.Float(rectDiagramSize.x, rectDiagramSize.y));
    m_nSwimlanePanelTopLeftX =
      getPageTopLeft().x - ((getPageSize().x - m_n1stPageSizeX));

    if (amSetDiagramSize(rectDiagram,true))
    {
      markModified(true);
    }
  }

  /**
   *  Compute the rectangle the diagram's pages should be resized to fit.
   */
  public Rectangle2D.Float getDiagramResizeSize()
  {
    Rectangle2D.Float rectDiagramSize = getDiagramSize();
    Rectangle2D.Float rectDiagram = getContents().getExtent(
                        new Rectangle2D.Float());
    Rectangle2D.Float rectSwimDiag = null;
    if (m_showSwimlanes)
    {
      rectSwimDiag = getSwimlanePanelContents().getExtent(
                     new Rectangle2D.Float());
    }
    // With no shapes this needs an existing diagram size. Without swimlanes it returns a 1x1 rect
    // at the diagram centre, so centring keeps the pages where they are.
    if (rectDiagram == null || rectDiagram.isEmpty())
    {
      if (rectDiagram == null)
      {
        rectDiagram = new Rectangle2D.Float();
      }
      if (rectSwimDiag != null)
      {
        rectDiagram.setRect(rectDiagramSize.x, rectDiagramSize.y,
                            1,1);
        // With swimlanes the rect is stretched down to the bottom of the swimlane content.
        if (rectSwimDiag != null &&
            rectSwimDiag.y + rectSwimDiag.height >
            rectDiagram.y + rectDiagram.height)
        {
          rectDiagram.height =
            (rectSwimDiag.y - rectDiagram.y) + rectSwimDiag.height;
        }
      }
      else
      {
        rectDiagram.setRect(rectDiagramSize.x + (rectDiagramSize.width/2),
                            rectDiagramSize.y + (rectDiagramSize.height/2),
                            1, 1);
      }
    }
    else
    {
      if (rectSwimDiag != null)
      {
        // Swimlane content only extends the rect vertically, keeping the x and width of the
        // shapes.
        float tempX = rectDiagram.x;
        float tempWidth = rectDiagram.width;
        Rectangle2D.union(rectDiagram, rectSwimDiag, rectDiagram);
        rectDiagram.x = tempX;
        rectDiagram.width = tempWidth;
      }
    }

    return rectDiagram;
  }

  /**
   * Internal: Set the new (full) DiagramSize of the diagram
   * @param rectLP rectangle the pages have to cover.
   * @return true if the diagram size has been changed.
   */
  private boolean amSetDiagramSize(java.awt.geom.Rectangle2D.Float rectLP, boolean boolCentrePages)
  {
    boolean boolChanged = false;

    Rectangle2D.Float diagramSize = getDiagramSize();
    Rectangle2D.Float oldDiagramSize = null;
    if (diagramSize != null)
    {
      oldDiagramSize = new Rectangle2D.Float(diagramSize.x,
        diagramSize.y, diagramSize.width, diagramSize.height);
    }

    /**
     *  Figure out the new number of pages. New = ceil(dimension/pagesize)
     */
    Dimension ptPageXY = new Dimension(1,1);
    Point2D.Float ptPageTL = null;
    if (m_showSwimlanes)
    {
      // With swimlanes the top edge stays at the existing diagram top, so pages never grow upward.
      ptPageTL    = new Point2D.Float(rectLP.x, (diagramSize == null)?rectLP.y:diagramSize.y);
    }
    else
    {
      ptPageTL    = new Point2D.Float(rectLP.x, rectLP.y);
    }
    if (rectLP.width != 0)
    {
      if (m_showSwimlanes)
      {
        /**
         *  For Swimlanes, set ptPageXY.width to be the 1st page +
         *  (leftOverRectInX / getPageSize().x) of pages required.
         */
        if (rectLP.width > m_n1stPageSizeX)
        {
          // With swimlanes the first page is only m_n1stPageSizeX wide and later pages are full
          // width. For example, a first page of 390, a width of 1000 and a page of 540 give a
          // leftover of 610, which needs 2 more pages, so 3 pages in all.
          float leftOverRectInX = rectLP.width - m_n1stPageSizeX;
          ptPageXY.width  +=
              (int)Math.ceil(leftOverRectInX/(getPageSize().x));
        }
      }
      else
      {
        // The page count is ceil(width / page width): 1200 / 540 gives 3 pages.
        ptPageXY.width  = (int)Math.ceil(rectLP.width/(getPageSize().x));
      }
    }
    if (rectLP.height != 0)
    {
      ptPageXY.height = (int)Math.ceil(rectLP.height/(getPageSize().y));
    }
    if (boolCentrePages)
    {
      if (m_showSwimlanes)
      {
        /**
         *  For Swimlanes, centre only horizontally, counting the
         *  1st page with its own width.
         */
        float lPagesWidth = m_n1stPageSizeX +
          ((getPageSize().x) * (ptPageXY.width -1));
        // The pages are centred on the rect only horizontally. With 3 pages (390 + 540 + 540 =
        // 1470) and a rect 1200 wide, the left edge moves 135 further left.
        ptPageTL.setLocation(ptPageTL.x - ((lPagesWidth - (rectLP.width))/2), ptPageTL.y);
      }
      else
      {
        float lPagesWidth = (getPageSize().x) * ptPageXY.width;
        float lPagesHeight = (getPageSize().y) * ptPageXY.height;
        // For example, 3 pages of 540 (1620 in all) around a rect 1200 wide move the left edge 210
        // to the left of the rect.
        ptPageTL.setLocation(ptPageTL.x - ((lPagesWidth - (rectLP.width))/2),
                             ptPageTL.y - ((lPagesHeight -(rectLP.height))/2));
      }
    }
    else
    {
      if (getPageTopLeft().x > ptPageTL.x)
      {
        if (m_showSwimlanes)
        {
          /**
           *  For Swimlanes, extend to the left by the 1st page width
           *  and then by whole pages as needed.
           */
          int nExtraPages = 1;
          // Extending left with swimlanes uses up the narrow first page first and then whole
          // pages. With a top left of 150, rect x -500, first page 390 and page 540: distance 650
          // - 390 = 260, so 2 extra pages and a new x of 150 - 390 - 540 = -780.
          float distFromDiagram = getPageTopLeft().x - ptPageTL.x;
          distFromDiagram -= m_n1stPageSizeX;
          if (distFromDiagram > 0)
          {
            nExtraPages += (int)Math.ceil(distFromDiagram/(getPageSize().x));
          }
          ptPageTL.setLocation((getPageTopLeft().x - m_n1stPageSizeX) -
            ((nExtraPages-1) * getPageSize().x), ptPageTL.y);
          int minPages = getNumberOfPages().width + nExtraPages;
          if (minPages > ptPageXY.width)
          {
            ptPageXY.width = minPages;
          }
        }
        else
        {
          // The left edge moves by whole pages so the old page grid stays aligned. With a top left
          // of 150, rect x -100 and a page of 540, one extra page is added and x becomes -390.
          int nExtraPages =
            (int)Math.ceil((getPageTopLeft().x - ptPageTL.x)/(getPageSize().x));
          ptPageTL.x = getPageTopLeft().x - (nExtraPages * (getPageSize().x));
          ptPageXY.width  = getNumberOfPages().width + nExtraPages;
        }
      }
      // Without centring, the page count never drops below the current count, so only
      // changePageFormat, which resets the count first, or shrinkDiagramPages can reduce it.
      if (getNumberOfPages().width > ptPageXY.width)
      {
        ptPageXY.width = getNumberOfPages().width;
      }
      if (getPageTopLeft().y > ptPageTL.y)
      {
        // Growing upward is skipped with swimlanes because their top edge is fixed.
        if (!m_showSwimlanes)
        {
          int nExtraPages =
            (int)Math.ceil((getPageTopLeft().y - ptPageTL.y)/(getPageSize().y));
          ptPageTL.setLocation(ptPageTL.x,
            getPageTopLeft().y - (nExtraPages * (getPageSize().y)));
          ptPageXY.height  = getNumberOfPages().height + nExtraPages;
        }
      }
      if (getNumberOfPages().height > ptPageXY.height)
      {
        ptPageXY.height = getNumberOfPages().height;
      }
    }

    /**
     *  If the page layout has changed, store it, set the diagram size
     *  and notify the change to the diagram.
     */
    if (!(MRGeomUtils.equalsByValue(ptPageTL, getPageTopLeft()) &&
      ptPageXY.equals(getNumberOfPages())))
    {
      // Everything is updated, and listeners are notified, only when the page top left or the page
      // counts actually differ. Otherwise the call reports no change.
      setNumberOfPages(ptPageXY);
      setPageTopLeft(ptPageTL);
      // The swimlane panel starts left of the page top left by the width the first page lacks: 150
      // - (540 - 390) = 0 with the defaults.
      m_nSwimlanePanelTopLeftX =
        ptPageTL.x - (getPageSize().x - m_n1stPageSizeX);

      /**
       * Compute the new diagram size from the page layout;
       * with Swimlanes the 1st page has its own width.
       */
      MRDimension newDiagramSize = null;
      if (m_showSwimlanes)
      {
        newDiagramSize =
          new MRDimension(m_n1stPageSizeX + (getPageSize().x * (ptPageXY.width-1)),
                              (getPageSize().y) * (ptPageXY.height));
      }
      else
      {
        newDiagramSize =
          new MRDimension((getPageSize().x) * (ptPageXY.width),
                              (getPageSize().y) * (ptPageXY.height));
      }

      setDiagramSize(new Rectangle2D.Float(
                getPageTopLeft().x, getPageTopLeft().y, newDiagramSize.width, newDiagramSize.height));
      boolChanged = true;
      notifyDocChange(new DiagramChangeEvent(this, oldDiagramSize, 3));
    }

    return boolChanged;
  }

  /**
   *    Swimlanes: Remove pages where no shapes could be found.
   */
  public void removeBlankPages()
  {
    removeBlankPages(false);
  }
}
