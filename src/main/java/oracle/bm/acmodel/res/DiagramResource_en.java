package oracle.bm.acmodel.res;

// If there are no localized strings, only en resources, subclass DiagramResource
public class DiagramResource_en extends DiagramResource {}
