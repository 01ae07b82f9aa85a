package oracle.bm.diagrammer;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

/**
 * Represents a number of ActionSteps which are themselves
 * composed in a mini Undo/Redo stack.
 */
public class CompositeActionStep implements ActionStep {

  List mSteps;
  /**
   * Defaults to true, so constructors without a reverseOrder argument undo in reverse list order.
   */
  boolean mReverse = true;

  /**
   * Construct an instance of this composite step with a list of ActionSteps
   * and a flag to say which direction to do the undo in. Note that the redo
   * is <em>always</em> done in list order.
   *
   * @param steps List of steps which are run in order when doing redo
   * @param reverseOrder whether or not to do the undo in the reverse order
   */
  public CompositeActionStep(List steps, boolean reverseOrder) {
    // The caller's list is kept, not copied, so later changes to it, including addStep, affect
    // this step.
    mSteps   = steps;
    mReverse = reverseOrder;
  }

  /**
   * Construct an instance of this composite step with a list of ActionSteps.
   *
   * @param steps  List of steps which are run in order when doing redo...reverse order
   * when doing an undo
   */
  public CompositeActionStep(List steps) {
    mSteps   = steps;
  }

  /**
   * Construct a CompositeActionStep with room for the size specified
   * @param size the number of events to allow for
   * @param reverseOrder whether or not to do the undo in the reverse order
   */
  public CompositeActionStep(int size,boolean reverseOrder) {
    mSteps   = new ArrayList(size);
    mReverse = reverseOrder;
  }

  /**
   * Construct a CompositeActionStep with room for the size specified
   * The default behavior is undo is done in the reverse of the do
   * @param size the number of events to allow for
   */
  public CompositeActionStep(int size) {
    mSteps   = new ArrayList(size);
  }

  /**
   * can be redone
   *
   * @return boolean result
   */
  public boolean canRedo() {
    // An empty composite can always be redone.
    Iterator e = mSteps.iterator();
    while (e.hasNext()) {
      ActionStep step = (ActionStep)e.next();
      if (!step.canRedo())
        return false;
    }
    return true;
  }

  /**
   * perform the redo
   *
   * @return true if that worked.
   */
  public boolean redo() {
    Iterator e = mSteps.iterator();
    while (e.hasNext()) {
      ActionStep step = (ActionStep)e.next();
      // Stops at the first failing step; steps already redone stay redone.
      if (!step.redo())
        return false;
    }
    return true;
  }


  /**
   * can be undone
   *
   * @return if can be undone (reversed)
   */
  public boolean canUndo() {
    Iterator e = mSteps.iterator();
    while (e.hasNext()) {
      ActionStep step = (ActionStep)e.next();
      if (!step.canUndo())
        return false;
    }
    return true;
  }


  /**
   * reverse an action
   *
   * @return  true if undone
   */
  public boolean undo() {
    // Forward undo runs the steps in the same order as redo.
    if(!mReverse)
    {
    Iterator e = mSteps.iterator();
    while (e.hasNext()) {
      ActionStep step = (ActionStep)e.next();

      if (!step.undo())
        return false;
    }
    return true;
    }
    else
    {
      // Starting the iterator at size() lets previous() walk from the last step to the first.
      ListIterator lit = mSteps.listIterator(mSteps.size());

      while (lit.hasPrevious()) {
        ActionStep step = (ActionStep)lit.previous();

        if (!step.undo())
          return false;
      }
      return true;
    }
  }


  /**
   * store undo requirements
   */
  public void storeUndoRequirements() {
    Iterator e = mSteps.iterator();
    while (e.hasNext()) {
      ActionStep step = (ActionStep)e.next();

      step.storeUndoRequirements();
      }
  }


  /**
   * store redo requirements of each step
   */
  public void storeRedoRequirements() {
    Iterator e = mSteps.iterator();
    while (e.hasNext()) {
      ActionStep step = (ActionStep)e.next();
        step.storeRedoRequirements();

    }
  }

  /**
   * perform post undo/redo operation on each step
   */
  public void performPostUndoRedoOperation() {
    Iterator e = mSteps.iterator();
    while (e.hasNext()) {
      ActionStep step = (ActionStep)e.next();

      step.performPostUndoRedoOperation();
    }
  }

  /**
   * add another to the end of the stack of steps
   *
   */
  public void addStep(ActionStep step) {
     // Appends to the list passed to the constructor when one was given.
     mSteps.add(step);
    }
}
