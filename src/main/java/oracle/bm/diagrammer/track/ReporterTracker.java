/*
 * Tracker whose three processEvent overrides are empty, so mouse, key and tracker events that
 * reach it go no further and are left unconsumed.
 */
package oracle.bm.diagrammer.track;

import oracle.bm.diagrammer.event.DiagramInputEvent;
import oracle.bm.diagrammer.event.DiagramKeyEvent;
import oracle.bm.diagrammer.event.DiagramMouseEvent;
import oracle.bm.diagrammer.event.DiagramTrackerEvent;

/**
 * Tracker that ignores the events reaching it.
 */
public class ReporterTracker extends ModularTracker
{
   public ReporterTracker(TrackerStack stack)
   {
      super(stack);
   }

   /**
    * No call to the ModularTracker handler, so the event stops here without being consumed.
    */
   @Override
   public void processEvent(DiagramMouseEvent die) throws Exception
   {
   }

   @Override
   public void processEvent(DiagramKeyEvent die) throws Exception
   {
   }

   @Override
   public void processEvent(DiagramTrackerEvent die) throws Exception
   {
   }

   /**
    * Builds text saying whether the event was consumed, then the event's own string form on the
    * next line.
    */
   private void reportEvent(DiagramInputEvent die, int level)
   {
      StringBuffer report = new StringBuffer();
      report.append("Event arrived at bottom of the stack and ");
      if(die.isConsumed())
         report.append(" the event was consumed.");
      else
         report.append(" the event was not consumed.");
      report.append('\n');
      report.append(die);
   }
}
