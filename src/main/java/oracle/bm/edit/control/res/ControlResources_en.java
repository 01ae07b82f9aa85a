package oracle.bm.edit.control.res;

/**
 * English version of resource bundle for model controls.
 */
public class ControlResources_en extends ControlResources {}
