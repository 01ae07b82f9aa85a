/*
 * Diffs old and new snapshots of model beans into ordered UpdateTask lists. The classifier-level
 * generateUpdates first decides whether the classifier itself is added, updated or deleted. It
 * then runs the array-level diff over each reference kind, appending to one shared list, and wraps
 * the result in an UpdateGroup. The array diff pairs beans by exactEqual first and by equals
 * second, and turns the leftovers into ADD and DELETE tasks.
 */
package oracle.bm.ucmodel.html.update;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import oracle.bm.ucmodel.html.bean.TBean;
import oracle.bm.ucmodel.html.bean.TClassifier;
import oracle.bm.ucmodel.html.bean.TReference;
import oracle.bm.ucmodel.html.bean.TScope;
import oracle.bm.ucmodel.html.bean.TUseCase;

/**
 * Utility class to compare old and new TBeans and generate the update tasks
 * between them.
 * @see UpdateGroup
 * @see UpdateTask
 * @see TUseCase
 */
public class Util
{
  /**
   * Appends to the caller's list. Neither array may be null, and two empty arrays add nothing.
   */
  public static void generateUpdates(List taskList, TBean[] oldArray, TBean[] newArray)
  {
    if (oldArray == null)
      throw new IllegalArgumentException("Can't pass in null oldArray");

    if (newArray == null)
      throw new IllegalArgumentException("Can't pass in null newArray");

    if (oldArray.length == 0 && newArray.length == 0)
      return;

    // Mutable copy of the old beans. Each match is removed, so an old bean pairs with at most one
    // new bean, and whatever remains is deleted.
    List oldList = new ArrayList(Arrays.asList(oldArray));
    int size = newArray.length;
    UpdateTask task;
    TBean searchedFor = null;
    List secondPass = new LinkedList();
    // The first pass takes only exactEqual matches, so fully unchanged beans claim their
    // counterparts before a looser equals match can.
    for (int counter = 0; counter < size; counter++)
    {
      TBean current = newArray[counter];
      int searchedIndex = firstPassMatch(current, oldList);
      searchedFor = null;
      if (searchedIndex != -1)
      {
        searchedFor = (TBean) oldList.get(searchedIndex);
        task = createUpdateTask(current, searchedFor);
        if (task != null) taskList.add(task);
        oldList.remove(searchedIndex);
      }
      else
      {
        secondPass.add(current);
      }
    }

    for (Iterator iter = secondPass.iterator(); iter.hasNext();)
    {
      TBean current = (TBean) iter.next();
      // Example: old [A, B], new [B2, C], where B2 equals B but is not exactEqual. The result is
      // UPDATE(B2, B) if minor differences exist, then ADD(C), then DELETE(A).
      int searchedIndex = oldList.indexOf(current);
      searchedFor = null;
      if (searchedIndex != -1)
      {
        searchedFor = (TBean) oldList.get(searchedIndex);
        task = createUpdateTask(current, searchedFor);
        if (task != null) taskList.add(task);
        oldList.remove(searchedIndex);
      }
      else
      {
        task = createAddTask(current);
        if (task != null) taskList.add(task);
      }
    }

    for (Iterator itt = oldList.iterator(); itt.hasNext();)
    {
      TBean old = (TBean) itt.next();
      task = createDeleteTask(old);
      if (task != null) taskList.add(task);
    }
  }

  // update only when TBean.isThereMinorDifferences reports changes
  public static UpdateTask createUpdateTask(TBean current, TBean old)
  {
    UpdateTask task = null;
    // Returns null when nothing differs, and callers then add no task.
    if (old.isThereMinorDifferences(current))
    {
        // Remember, we are generating updates from _OLD_ model
        // to _NEWER_ model.
        task = new UpdateTask(ActionEnumeration.s_UPDATE, current, old);
    }
    return task;
  }

  public static UpdateTask createAddTask(TBean current)
  {
    return new UpdateTask(ActionEnumeration.s_ADD, current, null);
  }

  public static UpdateTask createDeleteTask(TBean old)
  {
    return new UpdateTask(ActionEnumeration.s_DELETE, old, null);
  }

  private static int firstPassMatch(TBean b, List l)
  {
    int size = l.size();
    TBean current = null;
    for (int i = 0; i < size; i++)
    {
      current = (TBean) l.get(i);
      if (current.exactEqual(b)) return i;
    }
    return -1;
  }

  /**
   * A null oldClass means the classifier was added, and a null newClass means it was deleted.
   * Returns null when nothing changed.
   */
  public static UpdateGroup generateUpdates(TClassifier oldClass,
      TClassifier newClass)
  {
    UpdateTask precondition = null;
    UpdateTask postcondition = null;
    UpdateGroup group;

    UpdateTask[] taskArray;
    List taskList = new ArrayList();

    // check the class that might require for special processing
    boolean isUseCase = (oldClass instanceof TUseCase)
        || (newClass instanceof TUseCase);
    boolean isScope = (oldClass instanceof TScope)
        || (newClass instanceof TScope);

    // prepare for old data that might not exist from oldClass to support the
    // case of oldClass == null
    TReference.TScope[] oldscopes = TReference.TScope.s_NO;
    // The s_NO arrays are diffed in place of the old references when oldClass is null.
    TReference.TScopeOf[] oldscopesof = TReference.TScopeOf.s_NO;
    TReference.TSuperType[] oldsupertypes = TReference.TSuperType.s_NO;
    TReference.TExtend[] oldextendtypes = TReference.TExtend.s_NO;
    TReference.TInclude[] oldincludetypes = TReference.TInclude.s_NO;
    TReference.TCommunicate[] oldcommunicatetypes = TReference.TCommunicate.s_NO;
    TReference.TBy[] oldbackreferences = TReference.TBy.s_NO;

    // The classifier's ADD is kept as the precondition rather than in the list, so it precedes all
    // reference tasks.
    if (oldClass == null)
    {
      // new element: added as the precondition of the group
      precondition = new UpdateTask(ActionEnumeration.s_ADD, newClass, null);

    }
    else if (newClass == null)
    {
      // element was deleted: queued as the last task
      postcondition = new UpdateTask(ActionEnumeration.s_DELETE, oldClass, null);

    }
    else
    {
      boolean equals = oldClass.equals(newClass);
      // Same as !equals || isThereMinorDifferences. Any UPDATE queued here is the first task in
      // the list.
      if (!equals || (equals && oldClass.isThereMinorDifferences(newClass)) )
      {
        // both classes exist: update when they differ
        UpdateTask task = new UpdateTask(ActionEnumeration.s_UPDATE, newClass, oldClass);
        taskList.add(task);
      }

      // collect the old references to compare against the new ones
      oldsupertypes = oldClass.getSuperTypes();
      oldscopes = oldClass.getScopes();
      oldbackreferences = oldClass.getBackReferences();

      if (isUseCase)
      {
        TUseCase oldUseCase = (TUseCase) oldClass;
        oldextendtypes = oldUseCase.getExtends();
        oldincludetypes = oldUseCase.getIncludes();
        oldcommunicatetypes = oldUseCase.getCommunicates();
      }

      if (isScope)
      {
        TScope scope = (TScope) oldClass;
        oldscopesof = scope.getScopesOf();
      }
    }

    // skip if it is a delete (or else there are nothing to compare)
    if (newClass != null)
    {
      // When newClass is null these diffs are skipped, so a deleted classifier's references get no
      // DELETE tasks of their own.
      generateUpdates(taskList, oldscopes, newClass.getScopes());
      generateUpdates(taskList, oldsupertypes, newClass.getSuperTypes());
      generateUpdates(taskList, oldbackreferences, newClass.getBackReferences());

      if (isUseCase)
      {
        TUseCase newUseCase = (TUseCase) newClass;

        generateUpdates(taskList, oldextendtypes, newUseCase.getExtends());
        generateUpdates(taskList, oldincludetypes, newUseCase.getIncludes());
        generateUpdates(taskList, oldcommunicatetypes, newUseCase.getCommunicates());
      }

      if (isScope)
      {
        TScope newScope = (TScope) newClass;

        generateUpdates(taskList, oldscopesof, newScope.getScopesOf());
      }
    }

    // safe to add the postConditon task now
    if (postcondition != null)
    {
      // For a deleted classifier, this DELETE is the only task in the list.
      taskList.add(postcondition);
    }

    // no changes: no group
    if (precondition == null && taskList.size() == 0) return null;

    taskArray = (UpdateTask[]) taskList.toArray(new UpdateTask[taskList.size()]);

    // Example: oldClass null and newClass N give parent N, no secondary parent and precondition
    // ADD(N).
    TClassifier groupParent = oldClass;
    TClassifier secondaryParent = newClass;
    if (groupParent == null)
    {
      groupParent = newClass;
      secondaryParent = null;
    }
    group = new UpdateGroup(groupParent, secondaryParent, precondition, taskArray, false);

    return group;
  }
}
