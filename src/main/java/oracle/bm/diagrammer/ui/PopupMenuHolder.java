package oracle.bm.diagrammer.ui;

import oracle.ide.controller.ContextMenu;

/**
 * holder of PopupMenu is the way we decide which classes auto add
 * menus into a shapes or edges PopupMenu. Auto add is the exception
 * not the rule and many standard PopupMenus may be in place before 
 * the auto add code is invovled.
 *
 */
public interface PopupMenuHolder {
    /**
     * Adds the implementor's items to menu; event gives the diagram mouse event.
     */
    public void addPopupItems(ContextMenu menu, PopupMenu event);
}
